// Stand-in for the com.zchu.log logger (not served by any registry): only the member this app
// calls. It logs through android.util.Log.
package com.zchu.log;

import android.util.Log;

public class Logger {
    public static void e(Throwable throwable) {
        Log.e("Logger", Log.getStackTraceString(throwable));
    }
}
