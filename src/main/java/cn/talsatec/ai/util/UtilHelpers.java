/*
 * Static helpers for activities and input: hiding the soft keyboard and the navigation bar,
 * checking phone, code and digit input, MD5 and hex encoding, device and version details, the
 * clipboard, audio upload paths and date formatting. The keyboard helpers work from window
 * geometry: isSoftShowing compares the visible frame with the decor view's height, and
 * hideNavigatorOnSoftwareKeyboard acts only when it returns true.
 */
package cn.talsatec.ai.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.talsatec.ai.APPApplication;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class UtilHelpers {

	public static void hideKeyboard(MotionEvent ev, View currentFocus, Activity activity) {
		// Notice that we need to make sure the soft keyboard is up and click
		// on the edit box outside other control box
		try {
			// Acts only when an EditText has focus; other views, or no focus, leave the keyboard
			// alone.
			if (currentFocus != null && currentFocus instanceof EditText) {
				int[] location = new int[] { 0, 0 };
				currentFocus.getLocationInWindow(location);
				int left = location[0];
				int top = location[1];
				int right = left + currentFocus.getWidth();
				int bottom = top + currentFocus.getHeight();

				// A touch outside the field's rectangle hides the keyboard; for example, a field
				// at left 100 and 200 wide ends at 300, so a raw X of 350 hides it.
				if (ev.getRawX() < left || ev.getRawX() > right || ev.getY() < top || ev.getRawY() > bottom) {

					// Hide the soft keyboard
					IBinder token = currentFocus.getWindowToken();
					InputMethodManager inputMethod = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethod.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		} catch (Exception e) {
			// Any failure is only printed, so the caller never sees an exception.
			e.printStackTrace();
		}
	}

	public static void hideNavigatorOnSoftwareKeyboard(final Activity context) {
		if (isSoftShowing(context)) {
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one, such as the main thread; the flags are applied 50 ms later.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
				}
			}, 50);
		}
	}

	public static boolean isSoftShowing(Activity context) {
		// 获取当屏幕内容的高度
		int screenHeight = context.getWindow().getDecorView().getHeight();
		// 获取View可见区域的bottom
		Rect rect = new Rect();
		context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

		// The keyboard counts as showing when the visible bottom is above two-thirds of the
		// height; for example, a height of 1800 gives 1200, so a bottom of 1000 returns true.
		return screenHeight * 2 / 3 > rect.bottom;
	}

	public static boolean isMobileNumber(String strPhone) {
		boolean isValid = false;
		if (null != strPhone && !"".equals(strPhone)) {
			// Needs exactly 11 digits starting with 1; "13800000000" passes, while a leading "+"
			// or any spaces fail.
			String expression = "^1\\d{10}$";
			isValid = strPhone.matches(expression); 
			return isValid;
		}
		return isValid;
	}



	public static boolean isVerifyCode(String strVerifyCode) {
		boolean isValid = false;
		if (null != strVerifyCode && !"".equals(strVerifyCode)) {
			// matches() must cover the whole string, so only exactly six digits pass; "1234567"
			// fails.
			String expression = "\\d{6}$";
			isValid = strVerifyCode.matches(expression);
			return isValid;
		}
		return isValid;
	}


	public static boolean isPromotionCode(String strVerifyCode) {
		boolean isValid = false;
		if (null != strVerifyCode && !"".equals(strVerifyCode)) {
			// Only the length is checked, 6 to 10 characters of any kind.
			if (strVerifyCode.length() >= 6 && strVerifyCode.length() <= 10) {
				return true;
			} else return false;
		}
		return isValid;
	}

	/**
	 * 判断输入的是否为单个数字 0-9
	 */
	public static boolean isNumber(String str) {
		String reg = "[0-9]";
		// A null argument throws NullPointerException; "10" returns false.
		return str.matches(reg);
	}

	/**
	 * 计算字符串的MD5，返回32位小写十六进制串，失败时返回空串
	 */
	public static String md5Encode32(String strPassword) {
		try {
			// 计算MD5
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] crypt = md.digest(strPassword.getBytes("UTF-8"));

			// 数字转16进制
			StringBuilder hexString = new StringBuilder(crypt.length * 2);
			for (byte b : crypt) {
				// Bytes below 0x10 get a leading zero so each byte gives two characters; for
				// example, 0x0a becomes "0a".
				if ((b & 0xFF) < 0x10) {
					hexString.append("0");
				}
				hexString.append(Integer.toHexString(b & 0xFF));
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			return "";
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	public static String getSystemModel() {
		return Build.MODEL;
	}

	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	public static String getDevice() {
		return getDeviceBrand() + " " + getSystemModel();
	}

	/**
	 * 获取App 版本号
	 */
	public static String getAppVersionCode() {
		int versionCode = 0;
		try {
			// On any failure versionCode stays 0, so the method returns "0".
			versionCode = APPApplication.context().getPackageManager().getPackageInfo(APPApplication.context().getPackageName(), 0).versionCode;
		} catch (Exception e) {
		}
		return versionCode + "";
	}

	/**
	 * 获取App 版本 name
	 */
	public static String getAppVersionName() {
		String versionName = null;
		try {
			versionName = APPApplication.context().getPackageManager().getPackageInfo(APPApplication.context().getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		// Returns null if the package lookup fails.
		return versionName;
	}

	/**
	 * 此方法用来把字符串放入手机剪切板
	 */
	public static void putTextIntoClip(Context context, String text) {
		ClipboardManager clipService = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("HSFAppDemoClip", text);
		clipService.setPrimaryClip(clipData);
	}

	// 生成音频文件路径：mdd_audio/年/月/日/编号/随机UUID.m4a
	public static String getAudioUrl(int phoneNum) {
		StringBuffer sb = new StringBuffer();
		// Uses the default locale and time zone; for example, phoneNum 42 gives
		// mdd_audio/<year>/<month>/<day>/42/<uuid>.m4a.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/");
		sb.append("mdd_audio/");
		sb.append(sdf.format(new Date()));
		sb.append(phoneNum).append("/").append(UUID.randomUUID().toString()).append(".m4a");
		return sb.toString();
	}

	/**
	 * Builds the same path as getAudioUrl but ends in .wav.
	 */
	public static String getAudioWAVUrl(int phoneNum) {
		StringBuffer sb = new StringBuffer();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/");
		sb.append("mdd_audio/");
		sb.append(sdf.format(new Date()));
		sb.append(phoneNum).append("/").append(UUID.randomUUID().toString()).append(".wav");
		return sb.toString();
	}

	/**
	 * Turns each byte into two lower-case hex characters and also prints each value to standard
	 * output; for example, {-1, 5} gives "ff05".
	 */
	public static String bytesTohex(byte[] bytes) {
		StringBuilder tempStr = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			boolean signal = bytes[i] < 0;
			int temp = bytes[i] & 0xFF;
			if (signal)
				temp = temp | 0x80;
			System.out.println(temp & (0xFF));
			String tempHex = Integer.toHexString(temp & (0xFF));

			if (tempHex.length() == 1)
				tempStr.append("0");
			tempStr.append(tempHex.toLowerCase());
		}
		return tempStr.toString();
	}
	/**
	 * A new formatter replaces this field on every call to getDateToString.
	 */
	private static SimpleDateFormat sf = null;

	public static String getDateToString(long milSecond) {
		Date date = new Date(milSecond);
		// Formats in the device's default time zone using the pattern yyyy-MM-dd HH:mm:ss.
		sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sf.format(date);
	}

}
