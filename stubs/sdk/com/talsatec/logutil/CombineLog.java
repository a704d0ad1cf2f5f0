// Stand-in for the app maker's own log library com.talsatec.logutil (never published to a
// registry): only the members this app calls.
package com.talsatec.logutil;

import android.util.Log;

/**
 * Logs to android.util.Log under the tag, and through Logger to its disk log.
 */
public class CombineLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
        Logger.write("D", tag + " " + message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
        Logger.write("I", tag + " " + message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
        Logger.write("W", tag + " " + message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
        Logger.write("E", tag + " " + message);
    }

    public static void json(String json) {
        d("json", json);
    }
}
