// Stand-in for the app maker's own log library com.talsatec.logutil (never published to a
// registry): only the members this app calls.
package com.talsatec.logutil;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One log file in a folder of the app's directory on external storage, where the app's log upload
 * looks for it: cn.talsatec.ai_class_android/<folder>/<prefix><yyyyMMdd_HHmmssSS>.csv. Text is
 * appended; once the upload has deleted the file, the next text starts a new one.
 */
class LogFile {
    private static final String APP_DIR = "cn.talsatec.ai_class_android";

    private final String folder;
    private final String prefix;
    private File file;

    LogFile(String folder, String prefix) {
        this.folder = folder;
        this.prefix = prefix;
    }

    synchronized void append(String text) {
        if (file == null || !file.exists()) {
            File dir = new File(Environment.getExternalStorageDirectory(), APP_DIR + File.separator + folder);
            dir.mkdirs();
            String stamp = new SimpleDateFormat("yyyyMMdd_HHmmssSS", Locale.US).format(new Date());
            file = new File(dir, prefix + stamp + ".csv");
        }
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(text);
        } catch (IOException e) {
            Log.w("LogFile", "cannot write " + file, e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US).format(new Date());
    }
}
