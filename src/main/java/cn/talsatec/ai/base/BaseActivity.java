/*
 * Shared activity base that, at creation, keeps the screen on, enables the decor drawing cache and
 * sets a transparent status bar with dark icons. It also provides a reusable loading dialog,
 * click-binding helpers, back-stack handling, permission hooks and log upload. onDestroy releases
 * views registered through the bindOnClickLister overloads and through mGlideViewList. putOss and
 * putErrorLogOss each start a thread that takes one log file, checks its age from the timestamp in
 * its name, copies it to a temp file, uploads that copy to OSS and deletes both files on success.
 */
package cn.talsatec.ai.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.BuildConfig;
import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.ui.activity.main.MainActivity;
import cn.talsatec.ai.util.DensityUtil;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.UtilHelpers;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bumptech.glide.Glide;
import com.common.uitl.DateTimeUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.talsatec.logutil.CombineLog;
import com.talsatec.logutil.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BaseActivity extends BaseSuperActivity {

    private boolean isFirstFocus = true;
    /**
     * Built lazily by showLoadDialog and then reused for the life of the activity; later calls
     * only change its text and never rebuild it.
     */
    public Dialog mDialog;
    protected ImmersionBar mImmersionBar;
    /**
     * Views added here have their Glide requests cleared in onDestroy; this class never adds to
     * the list, so subclasses must.
     */
    protected List<View> mGlideViewList = new ArrayList<>();
    /**
     * Each view that a bindOnClickLister overload gives a listener is recorded here, so onDestroy
     * can set that listener back to null.
     */
    protected List<View> mOnClickListenerList = new ArrayList<>();
    public abstract int getContentLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the decor view keep a drawing cache, which getActivityBitmap builds and reads when
        // it is given this activity.
        getWindow().getDecorView().setDrawingCacheEnabled(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mImmersionBar = ImmersionBar.with(this);
        // The chain only records settings; nothing reaches the window until init() below, so any
        // brand-specific settings must be added before that call.
        mImmersionBar.transparentStatusBar().statusBarDarkFont(true).flymeOSStatusBarFontColor(R.color.black)
                .keyboardEnable(false).navigationBarEnable(false);
        if ("Xiaomi".equalsIgnoreCase(UtilHelpers.getDeviceBrand()) || "ZTE".equalsIgnoreCase(UtilHelpers.getDeviceBrand())) {
        } else if ("MEIZU".equalsIgnoreCase(UtilHelpers.getDeviceBrand())) {
        }
        mImmersionBar.init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && isFirstFocus) {
            isFirstFocus = false;
        }
    }

    /**
     * 获取activity截图bitmap
     */
    public static Bitmap getActivityBitmap(Activity activity) {
        // Works on whatever activity is passed in: it rebuilds the decor view's drawing cache and
        // returns it, and the result can be null if no cache could be made.
        View view = activity.getWindow().getDecorView();
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public void showLoadDialog(final String tips) {
        // The first call creates a dialog that the back key and outside touches cannot cancel;
        // later calls reuse it and change its text through dialogTvContent.
        if (mDialog == null) {
            mDialog = getLoadingDialog(this, tips);
            mDialog.setCancelable(false);
        } else {
            dialogTvContent.setText(tips);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Holds the text view of whichever dialog getLoadingDialog built most recently; showLoadDialog
     * relies on it pointing into mDialog, so calling getLoadingDialog directly for another dialog
     * repoints it.
     */
    TextView dialogTvContent;

    /**
     * Inflates dialog_new_loading into a new AlertDialogStyle dialog fixed at 96 by 96 dp,
     * converted to pixels by DensityUtil; null or empty tips hide the text view instead of showing
     * blank text.
     */
    public Dialog getLoadingDialog(Context context, String tips) {
        Dialog loadingDialog = new Dialog(context, R.style.AlertDialogStyle);
        View v = LayoutInflater.from(context).inflate(
                R.layout.dialog_new_loading, null);
        dialogTvContent = v.findViewById(R.id.tv_note);
        if (TextUtils.isEmpty(tips)) {
            dialogTvContent.setVisibility(View.GONE);
        } else {
            dialogTvContent.setText(tips);
        }
        loadingDialog.setContentView(v, new ViewGroup.LayoutParams(
                DensityUtil.dp2px(context, 96), DensityUtil
                .dp2px(context, 96)));
        return loadingDialog;
    }

    public void dismissLoadDialog() {
        // Does nothing if the dialog was never built or is already hidden; the dialog object is
        // kept so the next showLoadDialog call can reuse it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 设置activity全屏(去掉状态栏)
     */
    public void fullScreen() {
        // Must run before the content view is set, because requestWindowFeature throws once
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private Boolean windowIsTranslucent;

    protected boolean getWindowIsTranslucent() {
        // Reads the theme attribute once and caches it; null means it has not been read yet, and a
        // theme without the attribute yields false.
        if (windowIsTranslucent == null) {
            TypedArray a = obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
            windowIsTranslucent = a.getBoolean(0, false);
            a.recycle();
        }
        return windowIsTranslucent;
    }

    /**
     * 设置屏幕常亮
     */
    public void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With two or more fragment entries, the top one is popped synchronously here; with one
        // entry or none, the default back handling runs instead.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStackImmediate();
            fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears Glide loads and click listeners from the registered views before calling super,
        // then empties both lists so the activity drops its references to those views.
        for (View view : mGlideViewList) {
            Glide.with(this).clear(view);
        }
        mGlideViewList.clear();
        for (View childView : mOnClickListenerList){
            childView.setOnClickListener(null);
        }
        mOnClickListenerList.clear();

        super.onDestroy();
    }

    protected boolean isVisible(View view) {
        // Only VISIBLE counts, so INVISIBLE and GONE both give false; the parents' visibility is
        // not checked.
        return view.getVisibility() == View.VISIBLE;
    }

    public boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean isInstalled = false;
        // getPackageInfo throws NameNotFoundException for a package it cannot see, and that
        // exception is treated as the not-installed result.
        try {
            packageManager.getPackageInfo(packageName, 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * 设置点击事件
     */
    public void bindOnClickLister(View rootView, View.OnClickListener listener, int... viewIds) {
        // Looks up each id under rootView; ids not found there are skipped and not recorded.
        for (int viewId : viewIds) {
            View view = rootView.findViewById(viewId);
            if (view != null) {
                view.setOnClickListener(listener);
                mOnClickListenerList.add(view);
            }
        }
    }

    public void bindOnClickLister(View.OnClickListener listener, int... viewIds) {
        for (int viewId : viewIds) {
            View v = findViewById(viewId);
            if (v != null) {
                v.setOnClickListener(listener);
                mOnClickListenerList.add(v);
            }
        }
    }

    public void bindOnClickLister(View.OnClickListener listener, View... views) {
        // Unlike the id overloads, this one has no null check, so a null entry in views throws
        // NullPointerException.
        for (View view : views) {
            view.setOnClickListener(listener);
            mOnClickListenerList.add(view);
        }
    }

    public void onBack(final View view) {
        // This listener is not added to mOnClickListenerList, so onDestroy leaves it on the view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 上传oss
     */
    public void putOss(int tpye, int roomId, boolean isError) {
        // Returns at once; all file and network work runs on a new thread, and its outcome shows
        // only in logs.
        Log.w("oss_log", "上传日志");
        new Thread(() -> {
            String mPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "cn.talsatec.ai_class_android";
            String mLogPath = mPath + File.separatorChar + "logger";
            File file = new File(mLogPath);
            if (!file.exists()) {
                return;
            }
            // Only fs[0] is handled per call, and listFiles does not guarantee any order, so the
            // file system decides which file goes first and the rest wait for later calls.
            File[] fs = file.listFiles();
            if (fs != null && fs.length > 0) {
                File f = fs[0];
                String fileName = f.getName();
                if (fileName.endsWith(".csv")) {
                    // Removes a 5-character prefix and the 4-character .csv suffix to leave the
                    // timestamp text; a name shorter than 9 characters makes substring throw,
                    // nothing catches it, and the thread ends.
                    fileName = fileName.substring(5, fileName.length() - 4);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSS");
                    Date date = null;
                    try {
                        date = sdf.parse(fileName);
                        Date curDate = new Date();
                        long diff = curDate.getTime() - date.getTime();
                        // Integer division truncates, so minute > 1 needs at least 120000 ms: a
                        // file 119 s old gives 1 and is skipped, and a future timestamp gives a
                        // negative value and is skipped too.
                        long minute = diff / 60000;
                        // 大于一分钟的日志才上传
                        if (minute > 1) {
                            // The upload is sent from this copy. copy appends, so any earlier
                            // temp_log.csv is removed first.
                            File tempLog = new File(mPath, "temp_log.csv");
                            tempLog.delete();
                            try {
                                // If copying fails, the thread returns and the original file stays
                                // in place for a later call.
                                copy(f, tempLog);
                            } catch (IOException e) {
                                CombineLog.d("oss_log", "复制日志文件Fail");
                                return;
                            }
                            CombineLog.d("oss_log", "开始上传日志");
                            // The OSS SDK's auth provider fetches temporary STS credentials from
                            // this app server path whenever a request needs them.
                            String server = APPApplication.getUrl() + "client/oss/sts";
                            OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(server);
                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                            conf.setSocketTimeout(15 * 1000); // socket超时15秒
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
                            // The object key uses the upload time, not the time parsed from the
                            // file name.
                            String dateName = sdf.format(curDate);
                            OSS oss = new OSSClient(getApplicationContext(),
                                    "http://oss-cn-shenzhen.aliyuncs.com",
                                    credentialProvider, conf);
                            // The key is class/app/android, then build type, version name and the
                            // SPUtil.getPhoneNum() value, then C.PATCH plus logs_, the time and
                            // .log.
                            String objectKey = String.format("class/app/android/%s/%s/%s/%s", BuildConfig.BUILD_TYPE,
                                    BuildConfig.VERSION_NAME,
                                    SPUtil.getPhoneNum(),
                                    C.PATCH + "logs_" + dateName + ".log");

                            Log.w("oss_log", objectKey);
                            // 构造上传请求
                            PutObjectRequest put = new PutObjectRequest(C.SELECT_BUCKET, objectKey, tempLog.getAbsolutePath());
                            try {
                                // putObject blocks until the upload ends, which is why this work
                                // runs off the main thread.
                                oss.putObject(put);
                                Log.w("oss_log", "上传日志成功");
                                // The delete call inside this log line is the one that removes the
                                // file, and its result is what gets logged.
                                Log.w("oss_log", "删除文件" + f.delete());
                                f.delete();
                                tempLog.delete();
                            } catch (ClientException e) {
                                e.printStackTrace();
                                Logger.w("OSS上传日志本地异常" + e.getMessage());
                            } catch (ServiceException e) {
                                CombineLog.d("oss_log", "OSS上传日志服务器异常" + e.getStatusCode() + e.getMessage());
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        Log.w("oss_log", "上传日志失败111" + e.getMessage());
                    }
                } else {
                    Log.w("oss_log", "上传日志失败222");
                }
            }
        }).start();
    }

    public void putErrorLogOss(int tpye, int roomId, boolean isError) {
        // Follows the same flow as putOss, but reads the autologger folder, strips a 9-character
        // name prefix, wraps the copy in head and foot text, and can report the upload to the
        // server.
        Log.w("oss_log2", "上传日志");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String mPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "cn.talsatec.ai_class_android";
                String mLogPath = mPath + File.separatorChar + "autologger";
                File file = new File(mLogPath);
                if (!file.exists()) {
                    return;
                }
                File[] fs = file.listFiles();
                if (fs != null && fs.length > 0) {
                    File f = fs[0];
                    String fileName = f.getName();
                    if (fileName.endsWith(".csv")) {
                        // A .csv name shorter than 13 characters makes this substring throw;
                        // nothing catches it, and the thread ends.
                        fileName = fileName.substring(9, fileName.length() - 4);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSS");
                        Date date = null;
                        try {
                            date = sdf.parse(fileName);
                            Date curDate = new Date();
                            long diff = curDate.getTime() - date.getTime();
                            long minute = diff / 60000;
                            // 大于一分钟的日志才上传
                            if (minute > 1) {
                                File tempLog = new File(mPath, "temp_autolog.csv");
                                // Order matters: all three steps append, so head, body and foot
                                // land in that sequence, and deleting the temp file first keeps
                                // out content from an earlier attempt. writeHead and writeFoot
                                // swallow their own IOExceptions, so only a failed copy reaches
                                // the catch.
                                tempLog.delete();
                                try {
                                    writeHead(tempLog);
                                    copy(f, tempLog);
                                    writeFoot(tempLog);

                                } catch (IOException e) {
                                    CombineLog.d("oss_log", "复制日志文件Fail");
                                    return;
                                }
                                CombineLog.d("oss_log", "开始上传日志");
                                String server = APPApplication.getUrl() + "client/oss/sts";
                                OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(server);
                                ClientConfiguration conf = new ClientConfiguration();
                                conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                                conf.setSocketTimeout(15 * 1000); // socket超时15秒
                                conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                                conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
                                String dateName = sdf.format(curDate);
                                OSS oss = new OSSClient(getApplicationContext(),
                                        "http://oss-cn-shenzhen.aliyuncs.com",
                                        credentialProvider, conf);
                                String objectKey = String.format("class/app/android/%s/%s/%s/%s", BuildConfig.BUILD_TYPE,
                                        BuildConfig.VERSION_NAME,
                                        SPUtil.getPhoneNum(),
                                        C.PATCH + "autologs_" + dateName + ".log");

                                Log.w("oss_log", objectKey);
                                // 构造上传请求
                                PutObjectRequest put = new PutObjectRequest(C.SELECT_BUCKET, objectKey, tempLog.getAbsolutePath());
                                try {
                                    // roomId 0 skips the server report. Otherwise the report is
                                    // subscribed after the upload succeeds,
                                    // with isError true sent as 2 and false as 1.
                                    oss.putObject(put);
                                    if (roomId == 0) {
                                        //不访问后台
                                    } else {
                                        DataManager.getInstance().putOss(tpye, roomId, objectKey, isError ? 2 : 1)
                                                .subscribe(new SimpleSubscriber<Void>() {
                                                    @Override
                                                    public void onNext(Void aVoid) {
                                                        Log.w("oss_log2", "上传日志告知服务器成功");
                                                        CombineLog.d("oss_log", "上传日志告知服务器成功");
                                                    }
                                                });
                                    }

                                    Log.w("oss_log2", "上传日志成功");
                                    Log.w("oss_log2", "删除文件" + f.delete());

                                    f.delete();
                                    tempLog.delete();

                                } catch (ClientException e) {
                                    // As in putOss, a failure leaves both files in place, and no
                                    // server report is made because putObject threw first.
                                    e.printStackTrace();
                                    Logger.w("OSS上传日志本地异常" + e.getMessage());
                                } catch (ServiceException e) {
                                    CombineLog.d("oss_log", "OSS上传日志服务器异常" + e.getStatusCode() + e.getMessage());
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            Log.w("oss_log2", "上传日志失败111" + e.getMessage());
                        }
                    } else {
                        Log.w("oss_log2", "上传日志失败222");
                    }
                }
            }
        }).start();
    }

    public synchronized void writeToFile(File file, String text) {
        // Synchronized on this activity, so calls on the same instance never interleave. Append
        // mode creates the file if needed, and any IOException is dropped after a quiet close, so
        // callers cannot tell that a write failed.
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            writer.append(text);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException err) {
                    // ignore
                }
            }
        }
    }

    private void writeHead(File asrPath) {
        // Writes the opening of a JSON-like wrapper: an object with log_type and a data array
        // whose first entry marks the start with the current time. Keys and values keep their
        // exact spacing, such as "data " and " 0000 ".
        writeToFile(asrPath, "{\r" +
                "   \"log_type\" :\" android \",\r" +
                "   \"data \" : [\n" +
                "   {\n" +
                "       \"code \":\" 0000 \",\n" +
                "       \"info\":\"上传文件开始\",\n" +
                "       \"level\":\"info\",\n" +
                "       \"time\":\"" + DateTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss:SSS") + "\"\n" +
                "   }");
    }

    private void writeFoot(File asrPath) {
        // Closes the data array and the object that writeHead opened, so it only makes sense after
        // writeHead and the copied body.
        writeToFile(asrPath, "  ]\r" +
                "}");
    }

    private void copy(File src, File dst) throws IOException {
        // Appends src to dst in 1 KB chunks; because dst opens in append mode, callers delete it
        // first, and try-with-resources closes both streams even if a read or write throws.
        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst, true)) {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    /**
     * 获取权限
     *
     * @param obj 区分权限并回调，区分不同权限
     * @param permissions 组权限
     */
    protected void getPermission(final Object obj, String... permissions) {
        // obj is an opaque tag handed back unchanged to the hooks, so a subclass can tell several
        // requests apart; request folds all the permissions into one Boolean that is true only
        // when every one is granted.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(permissions)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Boolean granted) {
                        if (granted) {
                            // 当所有权限都允许之后，返回true
                            onGrantPermission(obj);
                        } else {
                            // 只要有一个权限禁止，返回false，不会继续申请其他权限了
                            onNotGrantPermission(obj);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    protected void onGrantPermission(Object obj) {

    }

    protected void onNotGrantPermission(Object obj) {

    }

    protected void hideSoftKeyboard(View view){
        // Any view attached to this window works, since only its window token is used;
        // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(null != imm) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void exitApp() {
        // Starts MainActivity with the boolean extra exit set to true; this method does not finish
        // the current activity.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("exit", true);
        startActivity(intent);
    }
}
