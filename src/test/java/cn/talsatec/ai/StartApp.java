package cn.talsatec.ai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The start command (see README): starts the stand-in server, points the app at it, grants the
 * permissions as the device's user would, launches the launcher activity and prints what the
 * screen shows until it settles. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = TestSupport.startServer();
        TestSupport.grantPermissions();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        say("launching " + launcher.getName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        List<String> shown = new ArrayList<>();
        int toasts = 0;
        long quietSince = System.currentTimeMillis();
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> texts = TestSupport.visibleTexts(activity.getWindow().getDecorView());
            if (!texts.equals(shown)) {
                shown = texts;
                say("screen shows " + texts);
                quietSince = System.currentTimeMillis();
            }
            while (toasts < ShadowToast.shownToastCount()) {
                toasts++;
                say("toast: " + TestSupport.latestToast());
                quietSince = System.currentTimeMillis();
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                say("next activity: " + next.getComponent().getClassName());
                quietSince = System.currentTimeMillis();
            }
            if (activity.isFinishing() && System.currentTimeMillis() - quietSince > 1000) {
                say(launcher.getSimpleName() + " finished");
                break;
            }
            if (System.currentTimeMillis() - quietSince > 5000) {
                say("settled");
                break;
            }
            Thread.sleep(50);
        }
        server.stop();
    }

    private static void say(String line) {
        System.out.println("[app] " + line);
    }
}
