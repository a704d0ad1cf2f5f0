/*
 * Robolectric tests of the learning-record screen's first tab, signed in once with an account that
 * has finished a lesson and once with an account that has none. firstTab gets the tab's fragment
 * through the ViewPager adapter. It then waits until the first page has been handled, either as
 * the empty layout or as a list with items, before the tests read any views.
 */
package cn.talsatec.ai.ui.activity.record.group;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.ui.activity.report.group.ReportListActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RecordListActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The first tab ("全部") once its first page has been handled. */
    private static View firstTab(RecordListActivity activity) {
        ViewPager pager = activity.findViewById(R.id.view_page);
        // Position 0 is the first tab; the cast relies on the pager's adapter serving fragments.
        Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        // Either result counts as handled: the empty layout leaving GONE, or the adapter holding
        // at least one item.
        TestSupport.waitFor("the first page", () -> tab.getView().findViewById(R.id.fragment_null_layout)
                .getVisibility() != View.GONE || ((RecyclerView) tab.getView().findViewById(R.id.recycler_view))
                .getAdapter().getItemCount() > 0);
        return tab.getView();
    }

    @Test
    public void theLearningRecordsListTheFinishedLessons() {
        TestSupport.signIn("13800000001", "abc123456");
        // Finishing lesson 801 through the report list test's helper gives this account exactly
        // one record, checked below as one row.
        ReportListActivityTest.finishLesson(801);

        View tab = firstTab(Robolectric.buildActivity(RecordListActivity.class).setup().get());
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // The adapter can hold items before rows are laid out, so the child count is waited for
        // separately from firstTab.
        TestSupport.waitFor("the row", () -> list.getChildCount() == 1);

        assertEquals("Colors", ((TextView) list.getChildAt(0).findViewById(R.id.item_title_tv)).getText().toString());
        assertEquals("学科进阶   Lesson 1", ((TextView) list.getChildAt(0).findViewById(R.id.item_info_tv)).getText().toString());
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.item_cost_tv)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.fragment_null_layout).getVisibility());
    }

    @Test
    public void anAccountWithoutFinishedLessonsSeesTheEmptyState() {
        TestSupport.signIn("13800000002", "abc123456");

        View tab = firstTab(Robolectric.buildActivity(RecordListActivity.class).setup().get());

        // With nothing finished, the empty layout is shown and the adapter holds no items at all.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.fragment_null_layout).getVisibility());
        assertEquals(0, ((RecyclerView) tab.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
