/*
 * Provides a click throttle, which keeps the time of the last accepted click in a static field,
 * and a check of running processes that reports whether this app's process is in the foreground.
 */
package cn.talsatec.ai.util;

import android.app.ActivityManager;
import android.content.Context;

import cn.talsatec.ai.APPApplication;

import java.util.List;

public class Check {

    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 800;

    /**
     * 避免快速点击错误
     * @return True is fast click. false for not.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // A click within 800 ms of the last accepted click counts as fast and leaves lastClickTime
        // unchanged. Example: a click accepted at 1000 makes a click at 1500 fast, and a click at
        // 1900 (900 ms later) is accepted.
        if ((curClickTime - lastClickTime) <= MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            lastClickTime = curClickTime;
        }

        return flag;
    }

    /**
     * Whether the app is in the foreground.
     * @return true for in front
     */
    public static boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) APPApplication.context().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = APPApplication.context().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        // getRunningAppProcesses can return null; that case is reported as not in the foreground.
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
