/*
 * Tests ExpandActivity, the list of songs in a group. It is started as the extension tab starts
 * it, with group 1 and a title. The first test loads pages while scrolling until the end row
 * shows. It then checks that tapping one song opens the share-to-unlock dialog and that tapping
 * the first song starts PlaySongActivity. The second test checks that destroying the activity
 * unregisters it from EventBus.
 */
package cn.talsatec.ai.ui.activity.expand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.ui.activity.playsong.PlaySongActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ExpandActivityTest {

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

    @Test
    public void theGroupPagesInMoreSongsUntilTheLastAndTheyPlay() {
        // As AppRouter.showExpandActivity starts it from the extension tab's "more".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpandActivity.class)
                .putExtra("group_id", 1).putExtra("title", "英文儿歌");
        ExpandActivity activity = Robolectric.buildActivity(ExpandActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The first page holds at least 10 songs.
        TestSupport.waitFor("the first page", () -> list.getAdapter().getItemCount() >= 10);

        // Scrolling to the end asks for the next page, until the last one shows the end row.
        TestSupport.waitFor("the end of the list", () -> {
            int last = list.getAdapter().getItemCount() - 1;
            list.scrollToPosition(last);
            RecyclerView.ViewHolder end = list.findViewHolderForAdapterPosition(last);
            return end != null && end.itemView.findViewById(R.id.load_more_load_end_view) != null
                    && end.itemView.findViewById(R.id.load_more_load_end_view).getVisibility() == View.VISIBLE;
        });
        // Position 12 is the end row, so 12 songs were loaded and 11 is the last song.
        assertEquals(13, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(11);
        assertEquals("Jingle Bells", ((TextView) last.itemView.findViewById(R.id.title_text)).getText().toString());

        // Tapping this song opens the dialog tagged expand_dialog instead of playing it.
        TestSupport.tap(last.itemView.findViewById(R.id.expand_img));
        assertEquals("分享解锁", ((TextView) activity.getSupportFragmentManager().findFragmentByTag("expand_dialog")
                .getView().findViewById(R.id.title_tv)).getText().toString());
        list.scrollToPosition(0);
        TestSupport.waitFor("the first row", () -> list.findViewHolderForAdapterPosition(0) != null);
        TestSupport.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.expand_img));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaySongActivity.class.getName(), play.getComponent().getClassName());
        // The first song plays, passing its part id 101.
        assertEquals(101, play.getIntExtra("mPartId", 0));
    }

    @Test
    public void aClosedSongListNoLongerTakesShareEvents() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpandActivity.class)
                .putExtra("group_id", 1).putExtra("title", "英文儿歌");
        // The activity is set up and then destroyed, so the check below runs after onDestroy.
        ExpandActivity activity = Robolectric.buildActivity(ExpandActivity.class, intent).setup().destroy().get();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }
}
