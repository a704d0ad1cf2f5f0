package cn.talsatec.ai;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.HttpRequests;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.LoginModel;
import cn.talsatec.ai.util.SPUtil;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Starts the stand-in server, points the app at it, signs in and waits for replies. */
public final class TestSupport {

    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE
    };

    private TestSupport() {
    }

    /**
     * A fresh stand-in server; the app's saved state is cleared, its address added to
     * HttpRequests.serverUrlList and selected with SPUtil, as the start command does.
     */
    public static StandInServer startServer() {
        // An event that a background thread of an earlier test posted for the main thread just as
        // that test ended lost its hand-over message with that test's main looper, and the app's
        // event bus still waits for it: hand it over now, or no such event reaches the main thread.
        Handler mainThreadEvents = ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster");
        mainThreadEvents.sendMessage(mainThreadEvents.obtainMessage());
        shadowOf(Looper.getMainLooper()).idle();
        StandInServer server = StandInServer.start();
        SPUtil.sp.edit().clear().commit();
        HttpRequests.serverUrlList.add(server.url());
        SPUtil.switchBaseUrlIndex(HttpRequests.serverUrlList.size() - 1);
        HttpRequests.resetNetwork();
        C.MDD_SERVER_URL = server.url() + "mdd/chunk";
        return server;
    }

    /** Grants the permissions the app asks for, as the device's user would. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    /** Signs in with the password login and saves the LoginModel the stand-in issued. */
    public static LoginModel signIn(String mobile, String password) {
        HttpResult<LoginModel> result = DataManager.getInstance()
                .mobileLogin(mobile, password, "", "2").toBlocking().first();
        if (!result.isSuccessful()) {
            throw new AssertionError("sign-in refused: " + result.getErrMsg());
        }
        SPUtil.saveLoginToken(result.getData());
        return result.getData();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks the view after the 800 ms in which the app drops a second click (util.Check). */
    public static void tap(View view) {
        try {
            Thread.sleep(810);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String latestToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** The texts of the visible text views under root, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
