// Stand-in for the app maker's own log library com.talsatec.logutil (never published to a
// registry): only the members this app calls.
package com.talsatec.logutil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps coded warnings and errors (from LogUtils) in every disk adapter added.
 */
public class AutoLogger {
    private static final List<AutoDiskLogAdapter> ADAPTERS = new CopyOnWriteArrayList<>();

    public static void addLogAdapter(AutoDiskLogAdapter adapter) {
        ADAPTERS.add(adapter);
    }

    static void log(String level, String code, String message) {
        LoggerDataBean entry = new LoggerDataBean(code, message, level, LogFile.now());
        for (AutoDiskLogAdapter adapter : ADAPTERS) {
            adapter.log(entry);
        }
    }
}
