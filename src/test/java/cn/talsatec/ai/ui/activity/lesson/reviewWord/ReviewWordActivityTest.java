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
import cn.talsatec.ai.ui.activity.preview.finish.PreviewOrReviewEndActivity;
import cn.talsatec.ai.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReviewWordActivityTest {

    private StandInServer server;
    private ActivityController<ReviewWordActivity> controller;
    private ReviewWordActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.grantPermissions();
        TestSupport.signIn("13800000001", "abc123456");
        ReviewDevice.setUp(server);
        for (String id : new String[]{"10101", "10102", "10103"}) {
            new File(FileUtils.getInstance().path, FileUtils.getInstance().getWordVideoFormatName(id)).delete();
        }
        // The map's button 3 opens the screen with the lesson id.
        controller = Robolectric.buildActivity(ReviewWordActivity.class, new Intent().putExtra("lesson_id", 101))
                .setup();
        activity = controller.get();
        ReviewDevice.runUntil(activity, "the word videos",
                () -> ((ViewPager) activity.findViewById(R.id.review_words_vp)).getAdapter().getCount() == 3);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the word is recorded, then hands the screen its score, as the scoring stream does. */
    private void answer(String word, int score) {
        ReviewDevice.runUntil(activity, "recording " + word,
                () -> ReviewDevice.recorded(activity));
        assertEquals(word, text(R.id.tv_progress));
        activity.mddListener.onGetMddResult(ReviewDevice.scored(score));
    }

    @Test
    public void eachWordVideoIsDownloadedPlayedAndScoredThenTheStepFinishedPageOpens() throws Exception {
        File video = new File(FileUtils.getInstance().getFilePath(FileUtils.getInstance().getWordVideoFormatName("10101")));
        assertTrue(new String(Files.readAllBytes(video.toPath())).endsWith("clip 10101"));
        assertEquals("0", text(R.id.tv_cookie_num));

        answer("1/3", 95);
        answer("2/3", 90);
        answer("3/3", 85);
        ReviewDevice.runUntil(activity, "the step finished page", () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewOrReviewEndActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("lesson_id", -1));
        assertFalse(next.getBooleanExtra("isPreview", true));
        assertEquals("14", text(R.id.tv_cookie_num));
        TestSupport.waitFor("the lesson state", () -> server.state.getAsJsonObject("lessonStates").has("1001/101"));
        assertEquals("[13]", server.state.getAsJsonObject("lessonStates").get("1001/101").toString());
        assertEquals(14, server.state.getAsJsonObject("lessonRewards").get("1001/101").getAsInt());
    }

    @Test
    public void onlyAPassingScoreEarnsCookiesAndAWordIsTriedTwiceAtMost() {
        answer("1/3", 30);
        answer("1/3", 50);
        ReviewDevice.runUntil(activity, "the next word", () -> text(R.id.tv_progress).equals("2/3"));
        assertEquals("0", text(R.id.tv_cookie_num));
        assertEquals(0, server.state.getAsJsonObject("lessonRewards").get("1001/101").getAsInt());
        answer("2/3", 70);
        ReviewDevice.runUntil(activity, "the cookies", () -> text(R.id.tv_cookie_num).equals("4"));
        assertEquals(4, server.state.getAsJsonObject("lessonRewards").get("1001/101").getAsInt());
    }
}
