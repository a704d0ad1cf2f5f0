/*
 * Robolectric tests of the screen shown after a lesson's preview or review step, and of where its
 * next button leads. Each test starts the server from TestSupport, signs in and builds the
 * activity with lesson 101 and an isPreview flag. On a preview end, the test expects the reward to
 * be recorded, the deduction route to be asked about lesson 101, a JoinClassEvent to be posted and
 * PreLoad.buttonClickIndex to move on by one. On other steps, the test expects
 * PreLoad.buttonBeanList and buttonClickIndex to pick the next map screen, so each test sets that
 * static state before building the screen.
 */
package cn.talsatec.ai.ui.activity.preview.finish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.event.JoinClassEvent;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.model.level3.ButtonBean;
import cn.talsatec.ai.ui.activity.gameloading.GameLoadActivity;
import cn.talsatec.ai.ui.activity.lesson.reviewPicture.reviewLoading.ReviewLoadingActivity;
import cn.talsatec.ai.ui.activity.report.ReportActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PreviewOrReviewEndActivityTest {

    private StandInServer server;
    /**
     * Set only by onJoinClass. JUnit makes a new instance for each test, so it starts null and
     * stays null unless the screen posts the event.
     */
    private JoinClassEvent joinClass;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000001", "abc123456");
        // Registering before any activity is built means an event posted while the screen starts
        // up is still caught.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus outlives each test, so unregistering keeps this instance from
        // collecting events from later tests.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onJoinClass(JoinClassEvent event) {
        joinClass = event;
    }

    private PreviewOrReviewEndActivity start(boolean isPreview) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewOrReviewEndActivity.class)
                .putExtra("lesson_id", 101).putExtra("isPreview", isPreview);
        return Robolectric.buildActivity(PreviewOrReviewEndActivity.class, intent).setup().get();
    }

    @Test
    public void afterThePreviewItsRewardIsGivenAndNextAsksForTheClassOnTheMap() {
        // The child passed the first card of lesson 101 (five stars, five coins).
        DataManager.getInstance().getPictureReward(10101, "{\"status\":1,\"result\":{\"score\":\"9.5\"}}")
                .toBlocking().first();
        // The lesson hours belong to the course endpoints; here the class only has to be asked for.
        String[] deducted = new String[1];
        // The route handler is a lambda and cannot reassign a local, so the lessonId it receives
        // goes into a one-element array.
        server.route("/client/lesson/deduction", call -> {
            deducted[0] = call.param("lessonId");
            JsonObject deduction = new JsonObject();
            deduction.addProperty("deductionState", 1);
            return deduction;
        });
        // Index 0 is the map's first button, and the tap below is expected to advance it to 1.
        PreLoad.buttonClickIndex = 0;

        PreviewOrReviewEndActivity activity = start(true);
        TestSupport.waitFor("the preview reward", () -> server.state.getAsJsonObject("previewRewarded").has("1001/101"));
        // The card alone gave five coins, so a total of 6 shows that the preview reward added one
        // more.
        assertEquals(6, DataManager.getInstance().getUserRewardAmount(101).toBlocking().first().getData().intValue());

        TestSupport.tap(activity.findViewById(R.id.ll_next));
        TestSupport.waitFor("the class", () -> joinClass != null);
        assertEquals("101", deducted[0]);
        assertEquals(1, PreLoad.buttonClickIndex);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterAnotherStepNextOpensTheMapsNextButton() {
        // The map's buttons: preview, class, mouth words, picture book, games, report.
        PreLoad.buttonBeanList = new Gson().fromJson(
                "[{buttonType:1},{buttonType:2},{buttonType:3},{buttonType:4},{buttonType:5},{buttonType:6}]",
                new TypeToken<List<ButtonBean>>() { }.getType());
        // Entry done - 2 is the screen expected after the button at index done has finished. Index
        // 2 leads to index 3, the picture book (ReviewLoadingActivity); 3 leads to the games; 4
        // leads to the report; 5, the last button, leads to no screen at all.
        Class<?>[] expected = {ReviewLoadingActivity.class, GameLoadActivity.class, ReportActivity.class, null};
        for (int done = 2; done <= 5; done++) {
            PreLoad.buttonClickIndex = done;
            PreviewOrReviewEndActivity activity = start(false);

            TestSupport.tap(activity.findViewById(R.id.ll_next));

            Intent next = shadowOf(activity).getNextStartedActivity();
            Class<?> screen = expected[done - 2];
            if (screen == null) {
                assertNull(next);
            } else {
                assertNotNull("after button " + done, next);
                assertEquals(screen.getName(), next.getComponent().getClassName());
                assertEquals(101, next.getIntExtra("lesson_id", -1));
            }
            // Even when nothing is started, the tap still closes the screen.
            assertTrue(activity.isFinishing());
        }
        // None of these non-preview paths posts the class event.
        assertNull(joinClass);
    }
}
