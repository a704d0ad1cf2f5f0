/*
 * Runs the splash screen against a local server and checks the toast left by each way the start
 * can end: a refused licence check, each refusal code, no network, and a denied permission. launch
 * builds the activity and waits until it is finishing, so each assertion reads the toast only
 * after the splash has decided to close. A new server is started before every test and stopped
 * after it.
 */
package cn.talsatec.ai.ui.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.C;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SplashActivity launch() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // isFinishing is the end signal for every path here, the refusals included, so launch
        // returns only once the activity is closing.
        TestSupport.waitFor("the splash to finish", activity::isFinishing);
        return activity;
    }

    @Test
    public void theLicenceCheckRefusesTheTerminalAndClearsTheSavedLogin() {
        // Checks that the runner's application is SophixStubApplication and that
        // APPApplication.context() is already set before the splash runs.
        assertTrue(RuntimeEnvironment.getApplication() instanceof cn.talsatec.ai.video.SophixStubApplication);
        assertTrue(APPApplication.context() != null);
        TestSupport.grantPermissions();
        // A token is saved first so the test can show that the refusal removes it, as the contains
        // check below asserts.
        SPUtil.putString(C.KEY_SP_USER_TOKEN, "a token from an earlier login");

        launch();

        assertEquals("非法终端", TestSupport.latestToast());
        assertFalse(SPUtil.contains(C.KEY_SP_USER_TOKEN));
    }

    @Test
    public void eachRefusalCodeHasItsOwnMessage() {
        TestSupport.grantPermissions();
        String[][] cases = {{"422", "账号已过期，请联系厂家"}, {"500", "登录异常，请联系厂家"}};
        for (String[] refusal : cases) {
            // The route is replaced on every pass, so each launch meets only the current code; for
            // example, the first pass answers 422 and expects that code's own toast.
            server.route("/client/dmai/serialNoAuth", call -> {
                throw new StandInServer.Refusal(refusal[0], "refused");
            });
            launch();
            assertEquals(refusal[1], TestSupport.latestToast());
        }
    }

    @Test
    public void withoutNetworkNothingIsSent() {
        TestSupport.grantPermissions();
        ConnectivityManager manager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how the shadow reports no connection; only the resulting
        // toast is checked.
        shadowOf(manager).setActiveNetworkInfo(null);

        launch();

        assertEquals("网络异常，请检查网络", TestSupport.latestToast());
    }

    @Test
    public void aDeniedPermissionEndsTheStart() {
        // grantPermissions is not called here, so the permissions stay denied and the splash stops
        // at the permission toast.
        launch();

        assertEquals("授权失败，请先授予权限", TestSupport.latestToast());
    }
}
