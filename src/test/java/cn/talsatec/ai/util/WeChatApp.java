package cn.talsatec.ai.util;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.robolectric.RuntimeEnvironment;

/** Plays the WeChat app: its package is installed, and it reads the share requests handed to it. */
public final class WeChatApp {

    private WeChatApp() {
    }

    public static void install() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** The next share request the app started WeChat with, or null. */
    public static SendMessageToWX.Req nextRequest() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !"com.tencent.mm".equals(intent.getComponent().getPackageName()));
        if (intent == null) {
            return null;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(intent.getExtras());
        return req;
    }
}
