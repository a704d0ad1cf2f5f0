// Stand-in for Umeng analytics (an outside statistics service): only the members this app calls.
// Nothing is sent.
package com.umeng.analytics;

public class MobclickAgent {
    public static void onPageStart(String viewName) {
    }

    public static void onPageEnd(String viewName) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onEvent(android.content.Context context, String eventId) {
    }
}
