// Stand-in for the app maker's own log library com.talsatec.logutil (never published to a
// registry): only the members this app calls.
package com.talsatec.logutil;

/**
 * Writes AutoLogger's coded entries to autologger/autologs_<time>.csv as JSON objects, each
 * preceded by a comma, so that the app's upload can wrap them in its head and foot as one array.
 */
public class AutoDiskLogAdapter {
    private final LogFile file = new LogFile("autologger", "autologs_");

    void log(LoggerDataBean entry) {
        file.append(",\n" + entry.toJson());
    }
}
