/*
 * Robolectric tests for the song player screen. setUp signs in, fetches the first page of the
 * group's parts from the server, and opens the screen on the second part with the whole page as
 * mData. Tests check the VideoView's URI and state through its shadow. They read rows from rv_song
 * via song(), which scrolls to a position and waits until its holder is bound. The tests cover the
 * first play and switching songs, unlocking a locked song through the share dialog, and paging the
 * strip to its end.
 */
package cn.talsatec.ai.ui.activity.playsong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.bean.ExpandItemBean;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.util.WeChatApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlaySongActivityTest {

    private StandInServer server;
    private ActivityController<PlaySongActivity> controller;
    private PlaySongActivity activity;
    private RecyclerView strip;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000001", "abc123456");
        // As the extension tab starts it (AppRouter.showPlaySongActivity) for the group's second
        // song, with the group's first page of parts.
        ArrayList<ExpandItemBean> parts = new ArrayList<>(DataManager.getInstance().pageList(1, 1, 10)
                .toBlocking().first().getData().getDatas());
        // The page comes from pageList(1, 1, 10), read blocking and copied into an ArrayList so it
        // fits putParcelableArrayListExtra. Index 1, the second part, supplies the starting video,
        // part id and cover.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaySongActivity.class)
                .putExtra("group_id", 1).putExtra("playUrl", parts.get(1).getVideoUrl())
                .putExtra("mPartId", parts.get(1).getPartId()).putExtra("img_url", parts.get(1).getCoverUrl())
                .putParcelableArrayListExtra("mData", parts);
        controller = Robolectric.buildActivity(PlaySongActivity.class, intent).setup();
        activity = controller.get();
        strip = activity.findViewById(R.id.rv_song);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ShadowVideoView video() {
        return shadowOf((VideoView) activity.findViewById(R.id.vv));
    }

    /**
     * Rows off screen have no view holder, so this scrolls first and waits until the row is bound.
     */
    private View song(int position) {
        strip.scrollToPosition(position);
        TestSupport.waitFor("song " + position, () -> strip.findViewHolderForAdapterPosition(position) != null);
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theChosenSongPlaysWithTheGroupsLyricLinesBelow() {
        // The second part's video, 102, is already started when the screen opens.
        assertEquals(server.url() + "static/expand/102.mp4", video().getVideoURIString());
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        assertEquals("Twinkle Twinkle Little Star", ((TextView) song(0).findViewById(R.id.tv_lyric)).getText().toString());
        // The other songs are dimmed, the playing one is not.
        assertEquals(View.GONE, song(1).findViewById(R.id.rl_black).getVisibility());
        assertEquals(View.VISIBLE, song(0).findViewById(R.id.rl_black).getVisibility());
        // Row 2 shows a lock icon.
        assertEquals(View.VISIBLE, song(2).findViewById(R.id.img_lock).getVisibility());

        // Tapping row 0 switches the video to the first part's file.
        TestSupport.tap(song(0).findViewById(R.id.cl_item));
        assertEquals(server.url() + "static/expand/101.mp4", video().getVideoURIString());
    }

    @Test
    public void aLockedSongUnlocksAndPlaysAfterTheWeChatShare() {
        // Installed before the tap. The share request sent to it is read back with nextRequest
        // below.
        WeChatApp.install();
        TestSupport.tap(song(2).findViewById(R.id.cl_item));
        // Tapping a locked song pauses the video and shows the share offer dialog.
        assertEquals(ShadowVideoView.PAUSE, video().getCurrentVideoState());
        DialogFragment offer = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogShareToWX");
        TestSupport.tap(offer.getView().findViewById(R.id.dialog_btn));
        // The unlock comes after the share, so each poll advances the main looper by 100 ms and
        // checks the lock icon again.
        TestSupport.waitFor("the share", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return song(2).findViewById(R.id.img_lock).getVisibility() == View.GONE;
        });
        assertEquals("Old MacDonald", WeChatApp.nextRequest().message.title);

        // After a pause and a resume, the screen shows the unlock dialog and plays the third
        // part's video.
        controller.pause().resume();

        assertEquals("解锁成功", ((TextView) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("DialogUnlockSuccess")).getView().findViewById(R.id.title_tv)).getText().toString());
        assertEquals(server.url() + "static/expand/103.mp4", video().getVideoURIString());
    }

    @Test
    public void theStripPagesInTheRestOfTheGroupUntilTheEnd() {
        // Scrolling to the current last row makes the strip load its next page. The wait repeats
        // until the last row shows its end view.
        TestSupport.waitFor("the end of the strip", () -> {
            int last = strip.getAdapter().getItemCount() - 1;
            View end = song(last).findViewById(R.id.load_more_load_end_view);
            return end != null && end.getVisibility() == View.VISIBLE;
        });
        // 13 items in all: index 11 is still a song, and the final item holds the end view.
        assertEquals(13, strip.getAdapter().getItemCount());
        assertEquals("Jingle Bells", ((TextView) song(11).findViewById(R.id.tv_lyric)).getText().toString());
    }
}
