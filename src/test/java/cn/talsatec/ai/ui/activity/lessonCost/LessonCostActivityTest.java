/*
 * Tests the lesson hours screen: its three tabs (all, obtain and cost), the balance, and redeeming
 * codes behind a parent check. rows() finds the tab fragment by the type in its arguments, waits
 * until its list has bound a first row, and reads the title and amount of each shown row. redeem()
 * taps activate, passes the parent check, fills the dialog tagged with the redeem title, taps
 * send, and returns the dialog's result view. The second test redeems once, then reopens the
 * screen and shows that used and unknown codes are refused with the server's text while the
 * balance stays 15.
 */
package cn.talsatec.ai.ui.activity.lessonCost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.ui.dialog.ParentCheck;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LessonCostActivityTest {

    private StandInServer server;
    private LessonCostActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000001", "abc123456");
        activity = Robolectric.buildActivity(LessonCostActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The rows (title and amount) of the tab of the given type, once its first page arrived. */
    private List<String> rows(String type) {
        // Tabs are matched by their BUNDLE_LESSON_COST_TYPE argument, not by position;
        // findFirst().get() throws if no tab of that type has been created.
        LessonCostFragment tab = (LessonCostFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LessonCostFragment
                        && type.equals(f.getArguments().getString(LessonCostFragment.BUNDLE_LESSON_COST_TYPE)))
                .findFirst().get();
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        // Waiting for a bound view holder at position 0, not just a non-zero count, makes sure the
        // children read below exist.
        TestSupport.waitFor("the " + type + " page", () -> list.getAdapter().getItemCount() > 0
                && list.findViewHolderForAdapterPosition(0) != null);
        List<String> rows = new ArrayList<>();
        // Only the rows laid out as children are read, so a list longer than the screen would
        // return fewer rows than the adapter holds.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.item_title)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.item_cost)).getText());
        }
        return rows;
    }

    private String balance() {
        return ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString();
    }

    /** Passes the parent check, types the code into the redeem dialog and sends it. */
    private TextView redeem(String code) {
        TestSupport.tap(activity.findViewById(R.id.tv_activate));
        // The parent check that the activate tap brings up is passed here, before the redeem
        // dialog can appear.
        ParentCheck.answer(activity, null);
        TestSupport.waitFor("the redeem dialog", () -> activity.getSupportFragmentManager()
                .findFragmentByTag("兑换课时码") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("兑换课时码");
        ((EditText) dialog.getView().findViewById(R.id.et_code)).setText(code);
        // The result view is taken before sending, so the caller can wait on it after the reply.
        TextView result = dialog.getView().findViewById(R.id.tv_result);
        TestSupport.tap(dialog.getView().findViewById(R.id.dialog_btn));
        return result;
    }

    @Test
    public void theLessonHoursPageShowsTheBalanceAndWhatWasObtainedAndSpent() {
        // The newest entries come first: two lessons of -1 each, then the +12 package, which is
        // where the balance of 10 comes from (12 - 1 - 1).
        assertEquals(List.of("上课消耗 -1", "上课消耗 -1", "购买自然拼读课程包 +12"), rows("all"));
        assertEquals("10", balance());
        assertEquals(List.of("购买自然拼读课程包 +12"), rows("obtain"));
        ((ViewPager) activity.findViewById(R.id.vp_lesson_cost)).setCurrentItem(2);
        assertEquals(List.of("上课消耗 -1", "上课消耗 -1"), rows("cost"));
    }

    @Test
    public void aPromotionCodeAddsItsHoursOnceAndOtherCodesAreRefusedWithTheServersMessage() {
        // Waiting for the first page means the balance has loaded before a code is redeemed.
        rows("all");
        redeem("KS100001");
        TestSupport.waitFor("the success alert",
                () -> activity.getSupportFragmentManager().findFragmentByTag("兑换成功") != null);
        // 10 + 5 = 15, both on screen and in the server's account for user 1001.
        assertEquals("15", balance());
        assertEquals(15, server.find("accounts", "userId", "1001").get("balance").getAsInt());
        TestSupport.tap(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("兑换成功"))
                .getView().findViewById(R.id.dialog_btn));
        // Closing the success alert finishes the activity, so a new one is built to check the
        // list.
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(LessonCostActivity.class).setup().get();
        // The redemption is now the newest row, at the top of the all tab.
        assertEquals("兑换课时码 +5", rows("all").get(0));
        // KS100001 has just been used and KS100002 is refused as used too; KS999999 is refused as
        // unknown.
        String[][] refusals = {{"KS100001", "该兑换码已被使用"}, {"KS100002", "该兑换码已被使用"},
                {"KS999999", "兑换码不存在，请检查后重新输入"}};
        for (String[] refusal : refusals) {
            TextView result = redeem(refusal[0]);
            TestSupport.waitFor("the refusal", () -> result.isShown());
            assertEquals(refusal[1], result.getText().toString());
            // Hiding the result again makes the next wait see only the next refusal, not the
            // previous text still showing.
            result.setVisibility(android.view.View.GONE);
        }
        assertEquals("15", balance());
    }
}
