// Stand-in for the app maker's own log library com.talsatec.logutil (never published to a
// registry): only the members this app calls.
package com.talsatec.logutil;

/**
 * Writes Logger's messages to logger/logs_<time>.csv, one "time,level,message" line each.
 */
public class DiskLogAdapter {
    private final LogFile file = new LogFile("logger", "logs_");

    void log(String level, String message) {
        file.append(LogFile.now() + "," + level + "," + String.valueOf(message).replace('\n', ' ') + "\n");
    }
}
