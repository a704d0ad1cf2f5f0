/*
 * Shows short toasts, centered on screen, through one static Toast. Each show method first cancels
 * and drops the current toast, so a new Toast is built on every call, and it inflates a custom
 * layout for the text or text plus icon. showToast and showWrapTextToast ignore empty messages.
 * debugShow has an empty body, so nullWarningOnDebug displays nothing.
 */
package cn.talsatec.ai.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.R;

public class ToastUtil {
    private static Toast sToast;
    public static boolean isShow = true; // 是否显示Toast

    public static void debugShow(String str) {
    }

    public static void nullWarningOnDebug(String fieldName) {
        debugShow(fieldName + "是空值");
    }

    /**
     * 显示吐司文本框
     */
    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        showWrapTextToast(msg);
    }

    public static void showImageSuccessToast(String msg) {
        showImageToast(msg, R.mipmap.toast_succeed);
    }

    public static void showImageToast(String msg, int imgId) {
        // cancelToast leaves sToast null, so the check below always builds a new Toast; the
        // LENGTH_LONG given to makeText is then replaced by LENGTH_SHORT.
        cancelToast();
        if (sToast == null)
            sToast = Toast.makeText(APPApplication.context(), msg, Toast.LENGTH_LONG);
        // Inflated with no parent, so the view gets its size only when the Toast lays it out.
        View view = LayoutInflater.from(APPApplication.context()).inflate(R.layout.layout_toast_image, null);
        ImageView iv = view.findViewById(R.id.toast_img);
        iv.setImageResource(imgId);
        TextView tv = view.findViewById(R.id.toast_tv);
        tv.setText(msg);
        sToast.setView(view);
        sToast.setDuration(Toast.LENGTH_SHORT);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.show();
    }

    /**
     * Same steps as the overload above, but leaves toast_img with whatever image the layout sets
     * by default.
     */
    public static void showImageToast(String msg) {
        cancelToast();
        if (sToast == null)
            sToast = Toast.makeText(APPApplication.context(), msg, Toast.LENGTH_LONG);
        View view = LayoutInflater.from(APPApplication.context()).inflate(R.layout.layout_toast_image, null);
        TextView tv = view.findViewById(R.id.toast_tv);
        tv.setText(msg);
        sToast.setView(view);
        sToast.setDuration(Toast.LENGTH_SHORT);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.show();
    }

    /**
     * 显示自适应宽高的吐司
     */
    public static void showWrapTextToast(String msg) {
        // An empty or null message returns before cancelToast, so a toast already on screen keeps
        // showing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        cancelToast();
        if (sToast == null)
            sToast = Toast.makeText(APPApplication.context(), msg, Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(APPApplication.context()).inflate(R.layout.layout_toast_wrap_text, null);
        TextView tv = view.findViewById(R.id.toast_tv);
        tv.setText(msg);
        sToast.setView(view);
        sToast.setDuration(Toast.LENGTH_SHORT);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.show();
    }

    /**
     * 取消Toast
     */
    public static void cancelToast() {
        if (null != sToast) {
            sToast.cancel();
            sToast = null;
        }
    }
}
