// Stand-in for KOOM (not served by any registry; the real one dumps the heap natively): only the
// members this app calls. This build takes no heap dumps, so the uploader is kept but never
// handed a report.
package com.kwai.koom.javaoom;

import android.app.Application;

import com.kwai.koom.javaoom.report.HeapReportUploader;

public class KOOM {
    private static KOOM sInstance;
    private HeapReportUploader heapReportUploader;

    public static void init(Application application) {
        sInstance = new KOOM();
    }

    public static KOOM getInstance() {
        return sInstance;
    }

    public void setHeapReportUploader(HeapReportUploader uploader) {
        this.heapReportUploader = uploader;
    }
}
