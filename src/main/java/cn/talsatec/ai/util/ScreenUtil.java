/*
 * Reads display sizes from a Context's resources or an Activity's display, the status-bar height
 * from the platform's status_bar_height dimen, and the screen-size class from the configuration.
 * The dp form of the status-bar height goes through DensityUtil, and no method keeps state.
 */
package cn.talsatec.ai.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import cn.talsatec.ai.APPApplication;

/**
 * Screen sizes, status-bar height and tablet detection.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        // Resource metrics, which unlike the real metrics read below can leave the system bars
        // out.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Full height of the display in px, system bars included.
     */
    public static int getAllScreenHeightPixels(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static float getStatusBarHeightPx(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when no such dimen exists, so the height is then 0 px.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Status-bar height in dp.
     */
    public static float getStatusBarHeight(Context context) {
        return DensityUtil.px2dp(context, getStatusBarHeightPx(context));
    }

    /**
     * True for large and extra-large screens.
     */
    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits, whose values rise from small to extra-large.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTablet() {
        // Same check on the application context's configuration.
        return isTablet(APPApplication.context());
    }

    public static boolean isPad(Context context) {
        return isTablet(context);
    }
}
