/*
 * Tests the main screen: the bottom navigation across four tabs, exiting only on a second back
 * press within two seconds, and logout when the event bus posts LoginMiss. Each test signs in,
 * then builds the activity through a controller. That controller lets tearDown take the activity
 * through pause, stop and destroy before the server stops.
 */
package cn.talsatec.ai.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.event.LoginMiss;
import cn.talsatec.ai.util.SPUtil;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StandInServer server;
    /**
     * Kept so tearDown can run the lifecycle to destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000001", "abc123456");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Its tabs stay on the app's event bus until it is destroyed, and would reload at every
        // later test's sign-in.
        controller.pause().stop().destroy();
        server.stop();
    }

    private Fragment tab(int id) {
        // Each tab fragment is tagged with its menu item id, and stays null until that tab is
        // first shown.
        return activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(id));
    }

    @Test
    public void theBottomNavigationSwitchesTheFourTabs() {
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        int[] tabs = {R.id.tab_course, R.id.tab_expand, R.id.tab_mine, R.id.tab_home};
        for (int id : tabs) {
            navigation.setSelectedItemId(id);
            // The switch is awaited, since the tab only becomes visible after its fragment
            // transaction has run.
            TestSupport.waitFor("tab " + id, () -> tab(id) != null && tab(id).isVisible());
            for (int other : tabs) {
                // Every other tab must either not exist yet or be hidden.
                assertTrue(other == id || tab(other) == null || tab(other).isHidden());
            }
        }
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() throws InterruptedException {
        activity.onBackPressed();
        // The first press only shows the toast and does not finish.
        assertEquals("再按一次退出", TestSupport.latestToast());
        assertFalse(activity.isFinishing());

        // Clearing the toasts makes the next check see a newly shown toast rather than the first
        // one.
        ShadowToast.reset();
        // Waiting 2100 ms, longer than two seconds, makes the next press count as a first press
        // again.
        Thread.sleep(2100);
        activity.onBackPressed();
        assertEquals("再按一次退出", TestSupport.latestToast());
        assertFalse(activity.isFinishing());

        // This press follows the previous one at once, within two seconds, so the activity
        // finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLostSessionLogsOutAndReopensTheMainScreen() {
        // The event carries the message that the screen later shows as its toast.
        EventBus.getDefault().post(new LoginMiss("登录已失效，请重新登录"));
        TestSupport.waitFor("the logout", () -> activity.isFinishing());

        assertFalse(SPUtil.isLoginSuccess());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The screen signs out, finishes itself and starts a new main screen.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", TestSupport.latestToast());
    }
}
