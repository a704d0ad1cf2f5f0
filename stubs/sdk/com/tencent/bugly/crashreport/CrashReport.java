// Stand-in for Tencent Bugly (an outside crash-reporting service): only the member this app calls.
// Nothing is reported; the call is logged.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reporting off in this build (" + appId + ")");
    }
}
