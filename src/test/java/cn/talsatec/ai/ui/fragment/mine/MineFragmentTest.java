/*
 * Tests the mine tab. It covers the profile card filled after sign-in, a nickname edit that shows
 * without a new login, where each entry and link leads, the parent check before the gift shop, and
 * the login and network rules for entries. setUp opens the main screen on the mine tab without
 * signing in, waits until the gift activity list has loaded, then finds the tab fragment by its
 * tag. signIn waits for the course count to read 10 as the sign that the profile has loaded. tap
 * returns the next started intent, or null when nothing started.
 */
package cn.talsatec.ai.ui.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.ui.activity.cookies.CookiesActivity;
import cn.talsatec.ai.ui.activity.coupon.CouponActivity;
import cn.talsatec.ai.ui.activity.error.ErrorActivity;
import cn.talsatec.ai.ui.activity.h5.H5Activity;
import cn.talsatec.ai.ui.activity.lesson.honor.HonorActivity;
import cn.talsatec.ai.ui.activity.lessonCost.LessonCostActivity;
import cn.talsatec.ai.ui.activity.main.MainActivity;
import cn.talsatec.ai.ui.activity.register.main.EditPersonInfoActivity;
import cn.talsatec.ai.ui.dialog.ParentCheck;
import cn.talsatec.ai.util.AdUtil;
import cn.talsatec.ai.util.SPUtil;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private StandInServer server;
    private MainActivity main;
    private MineFragment mine;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // The home tab loads the H5 links of the mine tab from the server's activity list.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.tab_mine);
        // A non-empty gift list shows the activity list has arrived, which the link entries below
        // depend on.
        TestSupport.waitFor("the activity list", () -> !AdUtil.getAdModelList("gift").isEmpty());
        mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_mine));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) mine.getView().findViewById(id)).getText().toString();
    }

    private void signIn() {
        TestSupport.signIn("13800000001", "abc123456");
        // The course count reads -- before sign-in and 10 after it, so it also serves as the load
        // signal.
        TestSupport.waitFor("the profile", () -> text(R.id.tv_course_count).equals("10"));
    }

    private Intent tap(int id) {
        TestSupport.tap(mine.getView().findViewById(id));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void signingInFillsTheProfileCardFromTheUserCentre() {
        assertEquals("--", text(R.id.tv_course_count));
        assertTrue(mine.getView().findViewById(R.id.not_login_view).isShown());

        signIn();

        assertEquals("120", text(R.id.tv_interactive_count));
        assertEquals("5", text(R.id.tv_study_day_count));
        assertEquals("0", text(R.id.tv_level_amount));
        assertEquals("7岁", text(R.id.tv_age));
        assertEquals("Tom", text(R.id.tv_nick_name));
    }

    @Test
    public void aSavedNicknameShowsOnTheTabWithoutANewLogin() {
        signIn();
        // The saved sex value of 1 comes from the sign-in and is checked before any editing.
        assertEquals(1, SPUtil.getInt(C.KEY_SP_USER_SEX));
        // Robolectric only records the started intent, so the one from the edit entry is used to
        // build EditPersonInfoActivity directly.
        EditPersonInfoActivity editor = Robolectric.buildActivity(EditPersonInfoActivity.class, tap(R.id.ll_edit_info)).setup().get();
        ((EditText) editor.findViewById(R.id.et_nick_name)).setText("Jack");
        TestSupport.tap(editor.findViewById(R.id.btn_save));
        // The editor finishing marks the save as done; after that the tab must show Jack without
        // another sign-in.
        TestSupport.waitFor("the save", editor::isFinishing);
        TestSupport.waitFor("the new nickname", () -> text(R.id.tv_nick_name).equals("Jack"));
    }

    @Test
    public void eachEntryOpensItsScreenAndTheLinksTheirPages() {
        signIn();
        // Each pair holds a view id and the activity class that tapping it must start.
        Object[][] entries = {{R.id.ll_cookies, CookiesActivity.class}, {R.id.ll_lesson_cost, LessonCostActivity.class},
                {R.id.mine_coupon, CouponActivity.class}, {R.id.ll_honor, HonorActivity.class},
                {R.id.mine_error, ErrorActivity.class}};
        for (Object[] entry : entries) {
            assertEquals(((Class<?>) entry[1]).getName(), tap((Integer) entry[0]).getComponent().getClassName());
        }
        int[] links = {R.id.mine_logistics, R.id.mine_address, R.id.mine_polite_invitation};
        // pages lines up with links by index; each link must open H5Activity at h5/ followed by
        // that page name.
        String[] pages = {"order", "address", "center"};
        for (int i = 0; i < links.length; i++) {
            Intent page = tap(links[i]);
            assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
            assertEquals(server.url() + "h5/" + pages[i], page.getStringExtra("url"));
        }
    }

    @Test
    public void theGiftShopOpensOnlyAfterTheParentCheck() {
        signIn();
        // The gift shop tap starts nothing and brings up the parent check first.
        assertNull(tap(R.id.mine_gift_shop));

        // A wrong answer of 1 gives the retry toast and opens nothing; answering with null then
        // computes the product from the question, which opens the gift page.
        ParentCheck.answer(main, "1");
        assertEquals("回答错误，请重新计算", TestSupport.latestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        ParentCheck.answer(main, null);
        assertEquals(server.url() + "h5/gift", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void entriesNeedTheNetworkAndALogin() {
        Intent next = tap(R.id.ll_cookies);
        // Before sign-in the tap may start nothing or some other screen, but never the cookies
        // screen.
        assertTrue(next == null || !CookiesActivity.class.getName().equals(next.getComponent().getClassName()));

        signIn();
        ConnectivityManager manager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Once signed in, dropping the active network makes the same entry refuse with the network
        // toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertNull(tap(R.id.ll_cookies));
        assertEquals("网络已断开，请先检查网络", TestSupport.latestToast());
    }
}
