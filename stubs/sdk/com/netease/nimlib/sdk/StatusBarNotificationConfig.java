// Stand-in for the NetEase NIM SDK (the served build needs its native library): only the types
// this app uses.
package com.netease.nimlib.sdk;

import android.app.Activity;

import java.io.Serializable;

/**
 * Notification settings: the activity a tapped notification opens.
 */
public class StatusBarNotificationConfig implements Serializable {
    public Class<? extends Activity> notificationEntrance;
}
