/*
 * Tests reading lesson 101's picture book aloud. open() fetches the book from the server and
 * passes it with the lesson id, as the screens before it do. ReviewDevice's scorer tells when the
 * screen is recording and hands it a score. The first test lets the device speak for each page and
 * captures the server log over the whole book, then checks the end page, the scored and rewarded
 * pages, the coins and the lesson's step; the second feeds scores by hand to show that a failing
 * score repeats the page.
 */
package cn.talsatec.ai.ui.activity.lesson.reviewPicture.aloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.ui.activity.lesson.ReviewDevice;
import cn.talsatec.ai.ui.activity.preview.finish.PreviewOrReviewEndActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReviewPictureAloudActivityTest {

    private StandInServer server;
    /**
     * Returned by ReviewDevice.setUp: it reports recording and delivers the score that a test
     * chooses.
     */
    private ReviewDevice.Scorer scorer;
    private ActivityController<ReviewPictureAloudActivity> controller;
    private ReviewPictureAloudActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.grantPermissions();
        TestSupport.signIn("13800000001", "abc123456");
        scorer = ReviewDevice.setUp(server);
    }

    /** Opens the book as the loading screen (or the review video after it) does with the book it fetched. */
    private void open() {
        Intent intent = new Intent().putExtra("lesson_id", 101)
                .putExtra("model", DataManager.getInstance().pictureBook(101).toBlocking().first().getData());
        controller = Robolectric.buildActivity(ReviewPictureAloudActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Paused, stopped and destroyed in the order of a real lifecycle.
        controller.pause().stop().destroy();
        server.stop();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the page, read out first, is recorded; then has the scoring stream give the screen its score. */
    private void readAloud(String page, String content, String score) {
        // Waits until recording starts, checks the page number and its sentence, gives the score,
        // then waits until recording has stopped.
        ReviewDevice.runUntil(activity, "recording page " + page, scorer::recording);
        assertEquals(page, text(R.id.tv_progress));
        assertEquals(content, text(R.id.item_tv));
        scorer.score(score);
        ReviewDevice.runUntil(activity, "the score of page " + page, () -> !scorer.recording());
    }

    @Test
    public void eachPageIsReadOutRecordedAndScoredThenTheStepFinishedPageOpens() {
        // The child reads each page for two seconds; the scorer scores it from the audio (10 of 10).
        ReviewDevice.speak(server, 2000);
        // The log covers opening and reading the whole book, so every score and reward request is
        // in it.
        String log = ReviewDevice.serverLog(() -> {
            open();
            ReviewDevice.runUntil(activity, "the step finished page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        });

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewOrReviewEndActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("lesson_id", -1));
        assertFalse(next.getBooleanExtra("isPreview", true));
        ReviewDevice.assertScoredAndRewarded(log, "A Red Ball", "I see a red ball.", "The cat has the ball.",
                "The ant sits on the ball.");
        // Five stars and five coins a page.
        assertEquals("20", text(R.id.tv_cookie_num));
        TestSupport.waitFor("the lesson state", () -> server.state.getAsJsonObject("lessonSteps").has("1001/101"));
        assertEquals("[14]", server.state.getAsJsonObject("lessonSteps").get("1001/101").toString());
        // The server's count of coins for the lesson matches the screen.
        assertEquals(20, ReviewDevice.lessonCoins());
    }

    @Test
    public void aFailingScoreEarnsNothingAndThePageIsReadAgain() {
        open();
        // 4.0 earns nothing, so the same page comes back.
        readAloud("1/4", "A Red Ball", "4.0");
        // 6.5 passes, the page moves on to 2/4, and the screen and the server both show 3 coins
        // for it.
        readAloud("1/4", "A Red Ball", "6.5");
        ReviewDevice.runUntil(activity, "the next page", () -> text(R.id.tv_progress).equals("2/4"));
        assertEquals("3", text(R.id.tv_cookie_num));
        assertEquals(3, ReviewDevice.lessonCoins());
    }
}
