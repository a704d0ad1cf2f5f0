/*
 * Tests the home tab: what the first load fetches and keeps, the package rows and where they lead,
 * the kept packages shown offline, the update dialog in three version cases, and the customer
 * service switch. setUp signs in and keeps the LoginModel, so the package page URL can be checked
 * with its token. openHome builds a new MainActivity, gets the home fragment by its tab tag and
 * waits for two packages. Every screen it opens is destroyed in tearDown before the server stops.
 * Server replies are changed by editing server.state before a screen opens.
 */
package cn.talsatec.ai.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.model.LoginModel;
import cn.talsatec.ai.model.user.ListNameModel;
import cn.talsatec.ai.ui.activity.h5.H5Activity;
import cn.talsatec.ai.ui.activity.main.MainActivity;
import cn.talsatec.ai.ui.activity.message.MessageActivity;
import cn.talsatec.ai.ui.activity.service.onlineSevice.OnlineServiceActivity;
import cn.talsatec.ai.util.AdUtil;
import cn.talsatec.ai.util.MMKVUtils;
import cn.talsatec.ai.util.SPUtil;

import com.tencent.mmkv.MMKV;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private StandInServer server;
    private LoginModel login;
    private MainActivity activity;
    private HomeFragment home;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        login = TestSupport.signIn("13800000001", "abc123456");
    }

    @After
    public void tearDown() {
        // Its tabs stay on the app's event bus until it is destroyed, and would reload at every
        // later test's sign-in.
        for (ActivityController<MainActivity> screen : opened) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    /** Opens the main screen, whose first tab is the home, and waits for its package list. */
    private void openHome() {
        opened.add(Robolectric.buildActivity(MainActivity.class).setup());
        activity = opened.get(opened.size() - 1).get();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_home));
        // home.list is read directly; two entries mean the package reply has been applied.
        TestSupport.waitFor("the packages", () -> home.list.size() == 2);
    }

    /** The row of the package at position (the list's first row is the header). */
    private View packageRow(int position) {
        RecyclerView list = home.getView().findViewById(R.id.lesson_list);
        // A zero measure and a fixed 1080 by 4000 layout make the list create holders for its
        // rows, which findViewHolderForAdapterPosition needs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // The 1 skips the header row; for example, package 0 is adapter position 1.
        return list.findViewHolderForAdapterPosition(position + 1).itemView;
    }

    private DialogFragment updateDialog() {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog app update");
    }

    @Test
    public void theHomeListsAndKeepsThePackagesAndATapOpensThePackagePage() {
        // The token is cleared first, so the wait below passes only once a fresh value has been
        // stored.
        C.MDD_SERVER_TOKEN = "";
        openHome();
        // The three values arrive from separate calls, so one wait covers the token, the nickname
        // update marker and an ad whose H5 link points at this server.
        TestSupport.waitFor("the banner, the sys config and the names", () -> "Bearer mdd-chunk-token".equals(C.MDD_SERVER_TOKEN)
                && "names-1".equals(SPUtil.getString(C.LIST_NICK_NAME_UPDATE_KEY))
                && AdUtil.getAdModelList("guid").stream().anyMatch(ad -> ad.getH5Url().startsWith(server.url())));

        assertEquals(List.of("自然拼读入门", "送绘本一套", "¥99/10节"), TestSupport.visibleTexts(packageRow(0)));
        // The packages are also kept in MMKV; the offline test below shows them from there.
        assertEquals(2, MMKVUtils.getHomeData().getDatas().size());
        assertEquals(1, ((Banner) home.getView().getRootView().findViewById(R.id.banner)).getRealCount());
        // The nickname list is stored as a parcelable in the default MMKV and holds eight names.
        assertEquals(8, MMKV.defaultMMKV().decodeParcelable(C.LIST_NICK_NAME, ListNameModel.class).getResult().size());

        TestSupport.tap(packageRow(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        // The package page URL is built from the user id, the package id and the token returned by
        // sign-in.
        assertEquals(server.url() + "h5/package/detail?userId=1001&packageId=12&token=" + login.getAuthToken(),
                next.getStringExtra("url"));
        assertEquals(12, next.getIntExtra("packageId", 0));

        TestSupport.tap(home.getView().getRootView().findViewById(R.id.home_how_to));
        assertEquals(server.url() + "h5/guide", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void withoutNetworkTheHomeShowsTheKeptPackagesAndRefusesTaps() {
        openHome();
        // The first screen is finished and the server stopped, so the second open cannot fetch
        // anything.
        activity.finish();
        server.stop();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // The two packages this open waits for come from what the first open kept, because the
        // server is down and there is no network.
        openHome();
        TestSupport.tap(packageRow(0));

        assertEquals("网络已断开，请先检查网络", TestSupport.latestToast());
        // The refused tap shows the network toast and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theUpdateDialogFollowsTheVersion() throws InterruptedException {
        // The app is 1.5.2: a newer release asks, one below the lowest served forces, none stays silent.
        String[][] cases = {{"1.6.0", "1.5.0", "optional"}, {"1.6.0", "1.6.0", "forced"}, {"1.5.2", "1.5.0", "none"}};
        for (String[] c : cases) {
            // The release values are written into server.state before each open, so each pass sees
            // only its own case; for example, the second pass has minVersion 1.6.0, above the
            // app's version, and expects the forced dialog.
            server.state.getAsJsonObject("appRelease").addProperty("newVersion", c[0]);
            server.state.getAsJsonObject("appRelease").addProperty("minVersion", c[1]);
            openHome();
            if ("none".equals(c[2])) {
                // A silent case has no event to wait for, so the test sleeps 500 ms and runs a
                // waitFor that passes at once, then checks that no dialog exists.
                Thread.sleep(500);
                TestSupport.waitFor("the version reply", () -> true);
                assertNull(updateDialog());
                continue;
            }
            TestSupport.waitFor("the update dialog", () -> updateDialog() != null);
            View dialog = updateDialog().getDialog().findViewById(R.id.btn_ok).getRootView();
            // A forced update hides the cancel button, while an optional one keeps it visible.
            assertEquals("forced".equals(c[2]) ? View.GONE : View.VISIBLE,
                    dialog.findViewById(R.id.btn_cancel).getVisibility());
            TestSupport.tap(dialog.findViewById(R.id.btn_ok));
            // OK opens the market page for this app's own package name.
            assertEquals("market://details?id=" + activity.getPackageName(),
                    shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void customerServiceOpensQiyuOnlyWhenTheSwitchIsOne() {
        openHome();
        // While the switch is unset, both service entries open OnlineServiceActivity.
        TestSupport.tap(home.getView().findViewById(R.id.customer_service));
        assertEquals(OnlineServiceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestSupport.tap(home.getView().getRootView().findViewById(R.id.home_online_service));
        assertEquals(OnlineServiceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestSupport.tap(home.getView().findViewById(R.id.btn_message));
        assertEquals(MessageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The switch is set to 1 in the sys config reply, and a new screen is opened so the app
        // fetches and stores it; the wait checks the stored value.
        server.state.getAsJsonObject("sysConfig").addProperty("CUSTOMER_SERVICE_SWITCH", "1");
        openHome();
        TestSupport.waitFor("the switch", () -> "1".equals(SPUtil.getString("CUSTOMER_SERVICE_SWITCH")));
        TestSupport.tap(home.getView().findViewById(R.id.customer_service));
        TestSupport.tap(home.getView().getRootView().findViewById(R.id.home_online_service));
        // With the switch at 1 neither tap starts an activity, and exactly two log lines across
        // the whole test mention customer service.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, ShadowLog.getLogs().stream().filter(log -> log.msg.contains("customer service")).count());
    }
}
