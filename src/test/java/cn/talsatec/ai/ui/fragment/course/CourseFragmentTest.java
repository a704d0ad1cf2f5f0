/*
 * Tests the course tab of the main screen. It covers the groups and recommended lesson shown after
 * sign-in, where each card and service entry leads, a cached home page lacking groups, and the
 * switch between the not-logged-in, no-network and content views. openCourseTab builds a
 * MainActivity, selects the course tab, idles the main looper so the fragment is attached, and
 * keeps the fragment's root view in tab. Every controller opened is kept in opened, so tearDown
 * can pause, stop and destroy each one before stopping the server. tap returns the next started
 * intent, so one line checks both the tap and where it led.
 */
package cn.talsatec.ai.ui.fragment.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.model.lesson.MainCourseModel;
import cn.talsatec.ai.model.lesson.MainLessonItem;
import cn.talsatec.ai.model.lesson.RecommendLesson;
import cn.talsatec.ai.ui.activity.lesson.all.LessonListActivity;
import cn.talsatec.ai.ui.activity.main.MainActivity;
import cn.talsatec.ai.ui.activity.map.MapActivity;
import cn.talsatec.ai.ui.activity.service.classmaster.ClassMasterActivity;
import cn.talsatec.ai.ui.activity.service.wechat.WeChatOfficialAccountActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CourseFragmentTest {

    private StandInServer server;
    private MainActivity main;
    private View tab;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Its tabs stay on the app's event bus until it is destroyed, and would reload at every
        // later test's sign-in.
        for (ActivityController<MainActivity> screen : opened) {
            screen.pause().stop().destroy();
        }
        // The server stops only after every screen that could still call it has been destroyed.
        server.stop();
    }

    /**
     * Holds every MainActivity controller the current test opened; a test may open several, as
     * notLoggedInAndNoNetworkShowTheirOwnViews opens two.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    private void openCourseTab() {
        opened.add(Robolectric.buildActivity(MainActivity.class).setup());
        // main always points at the newest screen, so later taps and lookups go to it rather than
        // to an earlier one.
        main = opened.get(opened.size() - 1).get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.tab_course);
        // Idling the main looper lets the pending fragment transaction run, so the lookup by tag
        // below can find the tab fragment.
        shadowOf(Looper.getMainLooper()).idle();
        // The tab fragment's tag is its menu item id written as a string.
        tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_course)).getView();
    }

    private Intent tap(View view) {
        TestSupport.tap(view);
        // getNextStartedActivity removes the intent it returns and gives null when the tap started
        // nothing, so each tap's result is read exactly once.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theCourseTabShowsTheGroupsAndTheRecommendedLesson() {
        TestSupport.signIn("13800000001", "abc123456");
        openCourseTab();
        ViewGroup cards = tab.findViewById(R.id.ll_course);
        // The test waits until the server's reply has produced two group cards instead of sleeping
        // a fixed time.
        TestSupport.waitFor("the course groups", () -> cards.getChildCount() == 2);

        List<String> texts = TestSupport.visibleTexts(tab);
        // The whole list is passed as the failure message, so a missing text shows everything that
        // was visible.
        assertTrue(texts.toString(), texts.containsAll(List.of("自然拼读一阶 Lesson 1", "字母 Aa",
                "自然拼读(4-6岁)", "听音会读，见词能拼", "进阶英语(6-9岁)", "情景对话，开口表达")));

        Intent group = tap(cards.getChildAt(0));
        assertEquals(LessonListActivity.class.getName(), group.getComponent().getClassName());
        // The first card passes its MainLessonItem whole in the intent, here with id 7.
        assertEquals(7, ((MainLessonItem) group.getSerializableExtra("MainLessonItem")).getId());

        Intent map = tap(tab.findViewById(R.id.view_recommend));
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The -1 defaults make a missing extra fail the check rather than match a real id.
        assertEquals(101, map.getIntExtra("lesson_id", -1));
        assertEquals(9, map.getIntExtra("group_id", -1));

        Intent recommended = tap(tab.findViewById(R.id.course_recommend));
        assertEquals(7, ((RecommendLesson) recommended.getSerializableExtra("RecommendLesson")).getParentGroupId());
        assertEquals(ClassMasterActivity.class.getName(),
                tap(tab.findViewById(R.id.course_service_master)).getComponent().getClassName());
        assertEquals(WeChatOfficialAccountActivity.class.getName(),
                tap(tab.findViewById(R.id.course_service_wechat)).getComponent().getClassName());
    }

    @Test
    public void aCachedHomePageWithoutGroupsGivesWayToTheFetchedGroups() {
        // The course model kept from an earlier reply whose home page had no group list.
        PreLoad.setMainCourseModel(new Gson().fromJson("{\"homePageResp\":{}}", MainCourseModel.class));
        TestSupport.signIn("13800000001", "abc123456");
        openCourseTab();
        ViewGroup cards = tab.findViewById(R.id.ll_course);
        TestSupport.waitFor("the course groups", () -> cards.getChildCount() == 2);
    }

    @Test
    public void notLoggedInAndNoNetworkShowTheirOwnViews() {
        // No sign-in has happened yet, so the tab must show not_login_view and hide the content.
        openCourseTab();
        assertTrue(tab.findViewById(R.id.not_login_view).isShown());
        assertFalse(tab.findViewById(R.id.content_view).isShown());

        TestSupport.signIn("13800000001", "abc123456");
        // A second screen is opened after sign-in; it is also kept in opened, and main now points
        // to it.
        openCourseTab();
        TestSupport.waitFor("the course groups", () -> tab.findViewById(R.id.content_view).isShown());

        ConnectivityManager manager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so the same connection can be restored later in the
        // test.
        NetworkInfo wifi = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        // Both the network info and the default-network flag are cleared, and the connectivity
        // broadcast below prompts the tab to check again.
        shadowOf(manager).setDefaultNetworkActive(false);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.waitFor("the no-network view", () -> tab.findViewById(R.id.not_network_view).isShown());
        assertFalse(tab.findViewById(R.id.content_view).isShown());
        // The network settings link must start the wireless settings action.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, tap(tab.findViewById(R.id.tv_setting_network)).getAction());

        shadowOf(manager).setActiveNetworkInfo(wifi);
        shadowOf(manager).setDefaultNetworkActive(true);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Besides restoring the saved info and the default flag, the active network is given
        // NET_CAPABILITY_INTERNET before the broadcast, so each of these connectivity signals
        // reads as online.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), internet);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.waitFor("the course again", () -> tab.findViewById(R.id.content_view).isShown());
        assertFalse(tab.findViewById(R.id.not_network_view).isShown());
    }
}
