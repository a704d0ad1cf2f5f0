// Stand-in for the app maker's own log library com.talsatec.logutil (never published to a
// registry): only the members this app calls.
package com.talsatec.logutil;

import android.util.Log;

/**
 * Console logging through android.util.Log; warning and error also keep a coded entry through
 * AutoLogger.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void warning(String code, String message) {
        Log.w(TAG, code + " " + message);
        AutoLogger.log("warning", code, message);
    }

    public static void error(Object code, String message) {
        Log.e(TAG, code + " " + message);
        AutoLogger.log("error", String.valueOf(code), message);
    }
}
