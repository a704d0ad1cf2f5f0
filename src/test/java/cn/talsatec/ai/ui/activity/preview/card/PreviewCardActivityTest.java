/*
 * Robolectric tests for the preview cards of lesson 101: each card is read out, the child's
 * recording is scored, and coins are given. setUp makes every sound last 300 ms. It also gives
 * each new AudioRecord a microphone that speaks or stays silent according to speaks, indexed by
 * recording order. microphones collects these, so its size counts the recordings made. play()
 * drives the paused main looper in step with real time, because the recordings and server replies
 * run on real threads. start() fetches the cards from the server and opens the screen as the map
 * does.
 */
package cn.talsatec.ai.ui.activity.preview.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioRecord;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.model.preview.PreviewCard;
import cn.talsatec.ai.ui.activity.preview.finish.PreviewOrReviewEndActivity;
import cn.talsatec.ai.util.FileUtils;
import cn.talsatec.stream.C;
import cn.talsatec.stream.UploadRunnableTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.Serializable;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PreviewCardActivityTest {

    private StandInServer server;
    /** What the child says at each recording: a second of voice (true) or nothing (false). */
    private boolean[] speaks = {true, true, true};
    /** The microphone of each recording the app made. */
    private final Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> microphones = new ConcurrentHashMap<>();

    /**
     * Runs the app's clock along with the real one (the microphone and the server work in real
     * time) until the condition holds; fails after a minute.
     */
    public static void play(String what, BooleanSupplier condition) {
        long start = System.currentTimeMillis();
        long last = start;
        // Each round sleeps 20 ms, then advances the main looper by exactly the real time since
        // the last round. This keeps the app's clock from running ahead of the real one.
        while (!condition.getAsBoolean()) {
            // The timeout checks the time reached at the previous round, so a wait can run about
            // one round past the minute.
            if (last - start > 60_000) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure.
                throw new AssertionError(e);
            }
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
    }

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000001", "abc123456");
        FileUtils.setRootDir(RuntimeEnvironment.getApplication()); // as the splash screen does
        // Frames and animations follow the app's clock, which play() runs along with the real one.
        ShadowChoreographer.setPaused(true);
        // Every sound (readings, prompts, the child's recording) plays for 300 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // computeIfAbsent keeps one microphone per AudioRecord. at is the count before adding, so
        // the first record gets speaks[0]. Records past the end of the array stay silent: with
        // speaks of length 3, a fourth record gets 0 ms of voice.
        ShadowAudioRecord.setSourceProvider(record -> microphones.computeIfAbsent(record, r -> {
            int at = microphones.size();
            return UploadRunnableTest.microphone(at < speaks.length && speaks[at] ? 1000 : 0, 8000);
        }));
    }

    @After
    public void tearDown() {
        C.isGameOver = true;
        server.stop();
    }

    /** Opens the cards of lesson 101 as the map does with its preview reply. */
    private PreviewCardActivity start() {
        // The same picture list the map receives, read blocking from the server.
        List<PreviewCard> cards = DataManager.getInstance().getPreviewResList(101).toBlocking().first()
                .getData().getPictureList();
        // model_cookie is 0, so getCookieCount counts only the coins from this run.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewCardActivity.class)
                .putExtra("lesson_id", 101)
                .putExtra("model", (Serializable) cards)
                .putExtra("model_cookie", 0);
        return Robolectric.buildActivity(PreviewCardActivity.class, intent).setup().get();
    }

    @Test
    public void eachSpokenCardIsScoredAndRewardedAndThePreviewEndsOnTheFinishedPage() {
        PreviewCardActivity activity = start();
        // Waits until the first card's view exists.
        play("the first card", () -> activity.findViewById(R.id.item_tv) != null);
        assertEquals("apple", ((TextView) activity.findViewById(R.id.item_tv)).getText().toString());

        // The whole preview runs by itself. Every recording here is voiced, so each card passes on
        // its first try.
        play("the finished page", () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewOrReviewEndActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isPreview", false));
        assertTrue(activity.isFinishing());
        // Three recordings for three cards, so no card was recorded a second time.
        assertEquals(3, microphones.size());
        // Five stars, and so five coins, a card.
        assertEquals(15, activity.getCookieCount());
        // The server's lessonSteps state must list step 11 under the key "1001/101".
        TestSupport.waitFor("the finished step", () ->
                server.state.getAsJsonObject("lessonSteps").toString().contains("\"1001/101\":[11]"));
    }

    @Test
    public void aCardIsRecordedAgainAfterALowScoreUntilItPassesOrWasTriedTwice() {
        // In recording order: card 1 silent, card 1 again with voice, card 2 silent, card 2 again
        // silent.
        speaks = new boolean[]{false, true, false, false};
        PreviewCardActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.view_pager);

        // Card 1 failed, was recorded again with voice and passed: two recordings and five coins.
        play("the second card", () -> pager.getCurrentItem() == 1);
        assertEquals(2, microphones.size());
        assertEquals(5, activity.getCookieCount());

        // Card 2 failed twice and the pager moves on without new coins: four recordings, still
        // five coins.
        play("the third card", () -> pager.getCurrentItem() == 2);
        assertEquals(4, microphones.size());
        assertEquals(5, activity.getCookieCount());
    }
}

