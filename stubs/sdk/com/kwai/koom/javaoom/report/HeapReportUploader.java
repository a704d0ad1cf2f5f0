// Stand-in for KOOM (not served by any registry; the real one dumps the heap natively): only the
// members this app uses.
package com.kwai.koom.javaoom.report;

import java.io.File;

/**
 * Receives each heap report file.
 */
public interface HeapReportUploader {
    void upload(File file);
}
