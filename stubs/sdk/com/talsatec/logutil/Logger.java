// Stand-in for the app maker's own log library com.talsatec.logutil (never published to a
// registry): only the members this app calls.
package com.talsatec.logutil;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Logs to android.util.Log and to every disk adapter added.
 */
public class Logger {
    private static final String TAG = "Logger";
    private static final List<DiskLogAdapter> ADAPTERS = new CopyOnWriteArrayList<>();

    public static void addLogAdapter(DiskLogAdapter adapter) {
        ADAPTERS.add(adapter);
    }

    public static void d(String message) {
        Log.d(TAG, message);
        write("D", message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
        write("I", message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
        write("W", message);
    }

    static void write(String level, String message) {
        for (DiskLogAdapter adapter : ADAPTERS) {
            adapter.log(level, message);
        }
    }
}
