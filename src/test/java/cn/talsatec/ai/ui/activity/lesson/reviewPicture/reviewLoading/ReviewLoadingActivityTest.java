/*
 * Drives the review loading screen under Robolectric and checks which screen it starts next and
 * which extras it passes on. Each test starts its own server in setUp, signs in, hands that server
 * to ReviewDevice, and stops it in tearDown. The first test follows lesson 101 through three
 * screens: loading, then the video player, then the read-aloud book. Lesson coins stay at 0 five
 * seconds into the video and reach 2 once the player starts the book. The second test shows that
 * lesson 102, whose book has no video, goes straight to the book.
 */
package cn.talsatec.ai.ui.activity.lesson.reviewPicture.reviewLoading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.download.NewVideoDownloadManager;
import cn.talsatec.ai.executor.ThreadPool;
import cn.talsatec.ai.model.lesson.PictureBookModel;
import cn.talsatec.ai.model.lesson.ReviewVideoModel;
import cn.talsatec.ai.ui.activity.lesson.ReviewDevice;
import cn.talsatec.ai.ui.activity.lesson.reviewPicture.aloud.ReviewPictureAloudActivity;
import cn.talsatec.ai.ui.activity.review.video.ReviewVideoActivity;
import cn.talsatec.ai.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReviewLoadingActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        // The server has to be running before ReviewDevice.setUp, which is given it below.
        server = TestSupport.startServer();
        TestSupport.grantPermissions();
        TestSupport.signIn("13800000001", "abc123456");
        ReviewDevice.setUp(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theBookAndItsVideoAreLoadedThenTheVideoPlaysWithItsRewardAndTheBookOpens() {
        // The name is built from group 7, lesson 101 and video 30101, the same ids the screen is
        // opened with below.
        String video = FileUtils.getInstance().getFormatName("7", "101", "30101");
        // Removing any copy left on disk by an earlier run means the screen cannot start the
        // player until this run's download has written the file.
        new File(FileUtils.getInstance().path, video).delete();
        // The map runs the video downloads, then its button 4 opens the loading screen.
        ThreadPool.getInstance().execute(NewVideoDownloadManager.getInstance());
        // Extras lesson_id 101 and group_id 7 match the ids that the deleted video name was built
        // from.
        ReviewLoadingActivity loading = Robolectric.buildActivity(ReviewLoadingActivity.class,
                new Intent().putExtra("lesson_id", 101).putExtra("group_id", 7)).setup().get();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        ReviewDevice.runUntil(loading, "the book and its video", () -> shadowOf(loading).peekNextStartedActivity() != null);

        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(ReviewVideoActivity.class.getName(), next.getComponent().getClassName());
        // The label is read only after the next screen has started, so it shows the final progress
        // and not an intermediate value.
        assertEquals("资源加载中（100%）", ((TextView) loading.findViewById(R.id.tv_loading)).getText().toString());
        // The player gets the video under "model" and the book under "model_2".
        assertEquals(30101, ((ReviewVideoModel) next.getSerializableExtra("model")).getVideoId());
        PictureBookModel book = (PictureBookModel) next.getSerializableExtra("model_2");
        assertEquals("I see a red ball.", book.getContents().get(1).getContent());

        // The downloaded video lasts eight seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FileUtils.getInstance().getFilePath(video)),
                new ShadowMediaPlayer.MediaInfo(8000, 0));
        // The player is built from the exact intent the loading screen started, so it sees the
        // same two models.
        ReviewVideoActivity player = Robolectric.buildActivity(ReviewVideoActivity.class, next).setup().get();
        TextView played = player.findViewById(R.id.video_start_tv);
        // Waiting for the end label to read 00:08 shows the player has taken the 8000 ms length
        // registered above before any play time is checked.
        ReviewDevice.runUntil(player, "the video's length", () -> "00:08".contentEquals(
                ((TextView) player.findViewById(R.id.video_end_tv)).getText()));
        ReviewDevice.runUntil(player, "five seconds played", () -> "00:05".contentEquals(played.getText()));
        // Five seconds into an eight-second video, no coins have been credited yet.
        assertEquals(0, ReviewDevice.lessonCoins());
        ReviewDevice.runUntil(player, "the end of the video", () -> shadowOf(player).peekNextStartedActivity() != null);

        next = shadowOf(player).getNextStartedActivity();
        assertEquals(ReviewPictureAloudActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("lesson_id", -1));
        // The player forwards the book it received as "model_2" under the name "model", and the
        // book has 4 content entries.
        assertEquals(4, ((PictureBookModel) next.getSerializableExtra("model")).getContents().size());
        // The coins go from 0 to 2 only between the five-second mark and the player starting the
        // book screen.
        assertEquals(2, ReviewDevice.lessonCoins());
    }

    @Test
    public void aBookWithoutAVideoIsOpenedOnceItsPicturesAreLoaded() {
        ReviewLoadingActivity loading = Robolectric.buildActivity(ReviewLoadingActivity.class,
                new Intent().putExtra("lesson_id", 102).putExtra("group_id", 7)).setup().get();
        // No file is deleted and no download runs here, so only the book has to arrive before the
        // screen moves on.
        ReviewDevice.runUntil(loading, "the book", () -> shadowOf(loading).peekNextStartedActivity() != null);

        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(ReviewPictureAloudActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getIntExtra("lesson_id", -1));
        // With no video screen in between, the book arrives directly under "model".
        assertEquals("The pig can dig.", ((PictureBookModel) next.getSerializableExtra("model")).getContents().get(1).getContent());
    }
}
