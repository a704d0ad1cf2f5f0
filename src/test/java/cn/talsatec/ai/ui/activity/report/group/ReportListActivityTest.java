/*
 * Exercises the growth-report list screen against a local test server. Each test first finishes
 * lessons through the same report-sync call the app makes, then builds ReportListActivity and
 * reads the RecyclerView inside each ViewPager tab. setUp starts the server and signs in before
 * any activity exists, so the list requests run with a session. tearDown stops the server after
 * every test.
 */
package cn.talsatec.ai.ui.activity.report.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.ui.activity.report.ReportActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReportListActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000001", "abc123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Sits the lesson anew and finishes the sitting as the app's report sync does at the end of a lesson. */
    public static int finishLesson(int lessonId) {
        // The lesson resource call is awaited synchronously, and its room response supplies the
        // userSchId that identifies this sitting. Each call makes a new sitting, which is why
        // finishing lesson 101 twice yields two rows.
        int userSchId = DataManager.getInstance().getLessonRes(lessonId, true).toBlocking().first().getData()
                .getResRoomRsp().getUserSchId();
        HashMap<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);
        map.put("userSchId", userSchId);
        map.put("rewardAmount", 0);
        map.put("isCachePush", 1);
        // The sync must report success, so a failed sync stops the test here rather than later as
        // a missing row.
        assertTrue(DataManager.getInstance().reportSync(map).toBlocking().first().isSuccessful());
        return userSchId;
    }

    /** The list of the tab at position, once it has loaded. */
    private static RecyclerView list(ReportListActivity activity, int position, int rows) {
        ViewPager pager = activity.findViewById(R.id.view_page);
        // instantiateItem is how the tab's fragment is reached; its view must already exist, since
        // getView() is dereferenced on the next line.
        Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        // The lists load asynchronously, so this polls until the adapter holds exactly the
        // expected number of items; reading the list earlier could see it empty or partial.
        TestSupport.waitFor(rows + " rows", () -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    @Test
    public void theGrowthReportsListTheFinishedLessonsByGroupAndARowOpensItsReport() {
        finishLesson(101);
        // Keeps the userSchId of the lesson 801 sitting, which is later compared with the extra on
        // the intent that its row starts.
        int colors = finishLesson(801);
        finishLesson(101);
        ReportListActivity activity = Robolectric.buildActivity(ReportListActivity.class).setup().get();

        // Three sittings are finished, so the first tab shows 3 rows. The second tab shows only
        // the 2 sittings of lesson 101, so lesson 801 is not in that tab's group.
        RecyclerView all = list(activity, 0, 3);
        RecyclerView natural = list(activity, 1, 2);

        // An item count is not the same as laid-out children, and getChildAt needs the rows
        // attached, so this waits for 2 children.
        TestSupport.waitFor("rows laid out", () -> natural.getChildCount() == 2);
        assertEquals("Letter Aa", ((TextView) natural.getChildAt(0).findViewById(R.id.item_title_tv)).getText().toString());
        assertEquals("自然拼读   Lesson 1", ((TextView) natural.getChildAt(0).findViewById(R.id.item_info_tv)).getText().toString());
        // Lesson 801 was finished second of three, so it sits at index 1 whether the list runs
        // newest or oldest first.
        assertEquals("Colors", ((TextView) all.getChildAt(1).findViewById(R.id.item_title_tv)).getText().toString());

        TestSupport.tap(all.getChildAt(1).findViewById(R.id.item_layout));
        // getNextStartedActivity removes the recorded intent as it returns it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(801, next.getIntExtra("lesson_id", -1));
        assertEquals(colors, next.getIntExtra("user_sch_id", -1));
    }

    @Test
    public void eachTabShowsItsRowsAfterGoingRoundTheTabs() {
        finishLesson(101);
        finishLesson(801);
        ReportListActivity activity = Robolectric.buildActivity(ReportListActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Visits tabs 0, 1 and 2, then tab 0 again. With lessons 101 and 801 finished, tab 0
        // expects 2 rows and tabs 1 and 2 expect one each; the revisit checks that tab 0 still
        // shows its rows after the other tabs were shown.
        for (int position : new int[] {0, 1, 2, 0}) {
            tabs.getTabAt(position).select();
            list(activity, position, position == 0 ? 2 : 1);
        }
    }

    @Test
    public void pagingStopsAfterAShortPage() {
        // Sixteen sittings is one more than the 15 rows the first load shows, so exactly one row
        // is left for a second page.
        for (int i = 1; i <= 16; i++) {
            finishLesson(101);
        }
        ReportListActivity activity = Robolectric.buildActivity(ReportListActivity.class).setup().get();
        RecyclerView all = list(activity, 0, 15);

        // Scrolls far past the end to trigger the next page, which holds the single remaining row.
        all.scrollBy(0, 100_000);
        list(activity, 0, 16);
        // Scrolling back up and then down again gives the list another chance to request a page.
        // Because the last page was short, the count must stay 16.
        all.scrollBy(0, -100_000);
        all.scrollBy(0, 100_000);
        // Nothing signals that no further load will come, so the test waits a fixed second of wall
        // time before checking the count.
        long settled = System.currentTimeMillis() + 1000;
        TestSupport.waitFor("a settled list", () -> System.currentTimeMillis() > settled);

        assertEquals(16, all.getAdapter().getItemCount());
    }
}
