/*
 * Tests CookiesActivity, the coin page: the balance, the history tabs filtered by type,
 * page-by-page loading while scrolling, and the gift shop link behind ParentCheck. setUp signs in
 * and fully sets up the activity. list() finds a tab's CookiesFragment by its type argument and
 * waits until its first page is shown, so the assertions never see an empty list.
 */
package cn.talsatec.ai.ui.activity.cookies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.model.ad.NamedAdModel;
import cn.talsatec.ai.ui.dialog.ParentCheck;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CookiesActivityTest {

    private StandInServer server;
    private CookiesActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000001", "abc123456");
        activity = Robolectric.buildActivity(CookiesActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list of the tab of the given type, once its first page arrived. */
    private RecyclerView list(String type) {
        // findFirst().get() fails the test at once if no tab has that type.
        CookiesFragment tab = (CookiesFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CookiesFragment
                        && type.equals(f.getArguments().getString(CookiesFragment.BUNDLE_COOKIES_TYPE)))
                .findFirst().get();
        TestSupport.waitFor("the first page", () -> tab.getView() != null
                && ((RecyclerView) tab.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        return tab.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Joins a row's title and cost with a space, as in "口语跟读奖励 +10"; the row must already be laid
     * out.
     */
    private static String row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.item_title)).getText() + " "
                + ((TextView) holder.itemView.findViewById(R.id.item_cost)).getText();
    }

    @Test
    public void theCoinsPageShowsTheAccountsCoinsAndItsHistoryNewestFirst() {
        RecyclerView all = list("all");

        assertEquals("120", ((TextView) activity.findViewById(R.id.tv_cookies_num)).getText().toString());
        // A first page holds 15 records, newest first.
        assertEquals(15, all.getAdapter().getItemCount());
        assertEquals("兑换铅笔 -20", row(all, 0));
        assertEquals("口语跟读奖励 +10", row(all, 1));
        RecyclerView obtained = list("obtain");
        assertEquals("口语跟读奖励 +10", row(obtained, 0));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAShortPageEndsThePaging() {
        RecyclerView all = list("all");

        all.scrollToPosition(14);
        // The second page adds only 3 records; being shorter than 15, it marks the end of the
        // history.
        TestSupport.waitFor("the second page", () -> all.getAdapter().getItemCount() == 18);
        scrollToEnd(all);
        assertEquals("课前预习奖励 +10", row(all, 17));

        // After the short page no more pages are asked for, even when the history has grown.
        for (int i = 0; i < 20; i++) {
            // Adds 20 copies of the first record on the server, so a new request would now return
            // rows.
            server.list("rewardRecords").add(server.list("rewardRecords").get(0));
        }
        all.scrollToPosition(0);
        // Running the main looper's pending work lets the scroll back to the top take effect
        // before scrolling to the end again.
        shadowOf(Looper.getMainLooper()).idle();
        scrollToEnd(all);
        try {
            // The pause gives any request time to come back before the count is checked.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(18, all.getAdapter().getItemCount());
    }

    private static void scrollToEnd(RecyclerView list) {
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        // A view holder exists for the last position only once the scroll has laid that row out.
        TestSupport.waitFor("the end of the list", () -> list.findViewHolderForAdapterPosition(last) != null);
    }

    @Test
    public void theGiftShopOpensOnlyAfterTheParentCheck() {
        // Gson accepts the single quotes; the entry's code and URL are what the store button uses.
        List<NamedAdModel> ads = new Gson().fromJson("[{'actCode':'gift','activityRspList':"
                + "[{'name':'礼品商城','h5Url':'" + server.url() + "h5/gift'}]}]", new TypeToken<List<NamedAdModel>>() {
        }.getType());
        PreLoad.setADModel(ads);
        TestSupport.tap(activity.findViewById(R.id.tv_store));
        // Tapping the store alone starts nothing, because the parent check is still open.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Answering the check is what starts the H5 page with the gift URL.
        ParentCheck.answer(activity, null);

        assertEquals(server.url() + "h5/gift", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
