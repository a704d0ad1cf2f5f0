// Stand-in for the QIYu (Unicorn) customer-service SDK (not served by any registry): only the
// members this app uses.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

/**
 * The customer-service chat is an outside service and is not rebuilt: init and opening the chat
 * only log.
 */
public class Unicorn {
    private static final String TAG = "Unicorn";

    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        Log.i(TAG, "init " + appKey);
        return true;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.i(TAG, "customer service \"" + title + "\" requested from " + source.uri
                + "; no chat service in this build");
    }
}
