/*
 * Tests the word review screen for lesson 101. The screen fetches three word videos, records the
 * child saying each word, sends the recording to a scorer that the test controls, and awards
 * cookies and lesson coins according to the score. setUp removes any cached videos for words 10101
 * to 10103, and every test calls open() first. answer() is the exchange with the scorer: wait for
 * recording, check the progress label, give a score, then wait until recording ends. The tests
 * cover a full run, the pass mark and retry limit, and removal of the ListenView listener when
 * leaving mid-playback.
 */
package cn.talsatec.ai.ui.activity.lesson.reviewWord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.ui.activity.lesson.ReviewDevice;
import cn.talsatec.ai.toolbox.AssetPlayerManager;
import cn.talsatec.ai.ui.activity.preview.finish.PreviewOrReviewEndActivity;
import cn.talsatec.ai.ui.widget.ListenView;
import cn.talsatec.ai.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Predicate;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReviewWordActivityTest {

    private StandInServer server;
    /**
     * Returned by ReviewDevice.setUp; the test uses it to see whether the screen is recording and
     * to hand it a score.
     */
    private ReviewDevice.Scorer scorer;
    /**
     * Kept so tearDown and the listener test can move the activity through its lifecycle in order.
     */
    private ActivityController<ReviewWordActivity> controller;
    private ReviewWordActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.grantPermissions();
        TestSupport.signIn("13800000001", "abc123456");
        scorer = ReviewDevice.setUp(server);
        // With the three files gone, the screen has to download each video again during the test.
        for (String id : new String[]{"10101", "10102", "10103"}) {
            new File(FileUtils.getInstance().path, FileUtils.getInstance().getWordVideoFormatName(id)).delete();
        }
    }

    /** Opens the screen as the map's button 3 does, with the lesson id, and waits for the word videos. */
    private void open() {
        controller = Robolectric.buildActivity(ReviewWordActivity.class, new Intent().putExtra("lesson_id", 101))
                .setup();
        activity = controller.get();
        // The pager adapter count becomes 3 only once all three word videos are there.
        ReviewDevice.runUntil(activity, "the word videos",
                () -> ((ViewPager) activity.findViewById(R.id.review_words_vp)).getAdapter().getCount() == 3);
    }

    @After
    public void tearDown() {
        // The activity is destroyed before the server stops, so it is not left running past the
        // test.
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Reads the current text of a TextView on the screen.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the word is recorded, then has the scoring stream give the screen its score. */
    private void answer(String word, String score) {
        ReviewDevice.runUntil(activity, "recording " + word, scorer::recording);
        // The progress label shows the word's position, such as 1/3, so two calls with the same
        // position mean the same word is tried twice.
        assertEquals(word, text(R.id.tv_progress));
        scorer.score(score);
        // Recording ending is the sign that the screen has taken the score and moved on.
        ReviewDevice.runUntil(activity, "the score of " + word, () -> !scorer.recording());
    }

    @Test
    public void eachWordVideoIsDownloadedPlayedAndScoredThenTheStepFinishedPageOpens() throws Exception {
        // The child says each word for a second; the scorer scores it from the audio (10 of 10).
        ReviewDevice.speak(server, 1000);
        // The server log collected while the block runs is what assertScoredAndRewarded checks for
        // each word.
        String log = ReviewDevice.serverLog(() -> {
            open();
            assertEquals("0", text(R.id.tv_cookie_num));
            ReviewDevice.runUntil(activity, "the step finished page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        });
        File video = new File(FileUtils.getInstance().getFilePath(FileUtils.getInstance().getWordVideoFormatName("10101")));
        // The saved file ends with the text the server sends for clip 10101, so the video on disk
        // came from this run's download.
        assertTrue(new String(Files.readAllBytes(video.toPath())).endsWith("clip 10101"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewOrReviewEndActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("lesson_id", -1));
        // The default is true, so this also fails if the extra is missing.
        assertFalse(next.getBooleanExtra("isPreview", true));
        ReviewDevice.assertScoredAndRewarded(log, "apple", "ant", "cat");
        // Five stars and five coins a word.
        assertEquals("15", text(R.id.tv_cookie_num));
        // The lesson state reaches the server after the screen has moved on, so it is polled, not
        // read once.
        TestSupport.waitFor("the lesson state", () -> server.state.getAsJsonObject("lessonSteps").has("1001/101"));
        assertEquals("[13]", server.state.getAsJsonObject("lessonSteps").get("1001/101").toString());
        assertEquals(15, ReviewDevice.lessonCoins());
    }

    @Test
    public void onlyAPassingScoreEarnsCookiesAndAWordIsTriedTwiceAtMost() {
        open();
        // Worked through: 3.0 and then 5.0 on word 1 both earn nothing. After the second try the
        // screen moves to 2/3, so 5.0 is below the pass mark and a word gets at most two tries.
        answer("1/3", "3.0");
        answer("1/3", "5.0");
        ReviewDevice.runUntil(activity, "the next word", () -> text(R.id.tv_progress).equals("2/3"));
        assertEquals("0", text(R.id.tv_cookie_num));
        assertEquals(0, ReviewDevice.lessonCoins());
        // A 7.0 on word 2 passes and earns 4 cookies, with the same 4 credited as lesson coins.
        answer("2/3", "7.0");
        ReviewDevice.runUntil(activity, "the cookies", () -> text(R.id.tv_cookie_num).equals("4"));
        assertEquals(4, ReviewDevice.lessonCoins());
    }

    @Test
    public void leavingWhileTheRecordingPlaysBackLeavesNoListenerOfTheListenViewBehind() {
        open();
        answer("1/3", "3.0");
        // getField returns the manager's own list object, so later checks see listeners as they
        // are added and removed.
        List<?> listeners = ReflectionHelpers.getField(AssetPlayerManager.getInstance(), "listeners");
        // A listener belongs to ListenView when its class is nested inside ListenView.
        Predicate<Object> listenView = listener -> listener.getClass().getEnclosingClass() == ListenView.class;
        ReviewDevice.runUntil(activity, "the recording played back", () -> listeners.stream().anyMatch(listenView));
        // Pausing and stopping alone must take the ListenView listener off the list.
        controller.pause().stop();
        assertFalse(listeners.stream().anyMatch(listenView));
        // Bringing the activity back to resumed lets tearDown's pause, stop and destroy run in
        // their normal order.
        controller.restart().resume();
    }
}
