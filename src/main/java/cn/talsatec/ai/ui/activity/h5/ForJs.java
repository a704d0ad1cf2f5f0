/*
 * Gives JavaScript two @JavascriptInterface methods that show toasts: one with fixed text, one
 * with the passed message.
 */
package cn.talsatec.ai.ui.activity.h5;

import android.webkit.JavascriptInterface;

import cn.talsatec.ai.util.ToastUtil;

public class ForJs {

    @JavascriptInterface
    public void finish(){
        ToastUtil.showToast("这个是android里的方法");
    }

    @JavascriptInterface
    public void fromAndroid(String msg) {
        ToastUtil.showToast(msg);
    }

}
