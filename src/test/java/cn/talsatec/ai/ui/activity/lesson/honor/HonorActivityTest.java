/*
 * Tests claiming an honor against a local server with a signed-in user. The honor wall loads its
 * groups. openFirstGroup() taps the first group, builds the HonorDetailActivity it started and
 * collects its two honor pages by name. The test claims the reached honor, then checks the detail
 * button, the wall's count, the server's reward and a second opening.
 */
package cn.talsatec.ai.ui.activity.lesson.honor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.ui.activity.lesson.honor.detail.HonorDetailActivity;
import cn.talsatec.ai.ui.fragment.lesson.honor.HonorDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HonorActivityTest {

    private StandInServer server;
    private HonorActivity wall;
    private RecyclerView groups;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000001", "abc123456");
        wall = Robolectric.buildActivity(HonorActivity.class).setup().get();
        groups = wall.findViewById(R.id.recycler_view);
        // Waits for the first item to be bound as well, because the tests read
        // groups.getChildAt(0).
        TestSupport.waitFor("the honor wall", () -> groups.getAdapter().getItemCount() > 0
                && groups.findViewHolderForAdapterPosition(0) != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The detail page of the first group, opened from the wall, with its honors by name. */
    private Map<String, View> openFirstGroup() {
        TestSupport.tap(groups.getChildAt(0).findViewById(R.id.item_img));
        Intent intent = shadowOf(wall).getNextStartedActivity();
        assertEquals(HonorDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is only recorded, so the detail activity is built from it by hand.
        HonorDetailActivity detail = Robolectric.buildActivity(HonorDetailActivity.class, intent).setup().get();
        Map<String, View> honors = new LinkedHashMap<>();
        // The map is refilled on each poll and keyed by honor name, so pages already found are
        // replaced, not counted twice; the wait ends at two names.
        TestSupport.waitFor("the honors", () -> {
            detail.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof HonorDetailFragment && f.getView() != null)
                    .forEach(f -> honors.put(text(f.getView(), R.id.item_name_tv), f.getView()));
            return honors.size() == 2;
        });
        return honors;
    }

    @Test
    public void aReachedHonorIsClaimedOnceAndTheWallRefreshes() {
        assertEquals("坚持学习", text(groups.getChildAt(0), R.id.item_tv));
        assertEquals("1", text(groups.getChildAt(0), R.id.achm_tv));
        // Before any claim, the wall's claimed count is 0.
        assertEquals("0", text(wall.getWindow().getDecorView(), R.id.honor_tv));

        Map<String, View> honors = openFirstGroup();
        View reached = honors.get("学习新星");
        assertEquals("已完成", text(reached, R.id.item_progress_tv));
        assertEquals("领取10曲奇", text(reached, R.id.item_btn));
        assertEquals("5/7", text(honors.get("学习之星"), R.id.item_progress_tv));
        // 5 of 7 is not reached yet, so its button is disabled.
        assertFalse(honors.get("学习之星").findViewById(R.id.item_btn).isEnabled());

        TestSupport.tap(reached.findViewById(R.id.item_btn));
        TestSupport.waitFor("the claim", () -> text(reached, R.id.item_btn).equals("已领取"));
        TestSupport.waitFor("the wall to refresh", () -> text(wall.getWindow().getDecorView(), R.id.honor_tv).equals("1"));
        // The claim raises the account's reward on the server to 130, and the wall's count goes
        // from 0 to 1.
        assertEquals(130, server.find("accounts", "userId", "1001").get("reward").getAsInt());

        // Opened again, the honor shows as claimed and can't be claimed a second time.
        honors = openFirstGroup();
        assertEquals("已领取", text(honors.get("学习新星"), R.id.item_btn));
        assertFalse(honors.get("学习新星").findViewById(R.id.item_btn).isEnabled());
    }
}
