package cn.talsatec.ai.ui.activity.lesson;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.media.AudioRecord;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import cn.talsatec.ai.C;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.util.FileUtils;
import cn.talsatec.stream.UploadRunnableTest;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import standin.StandInServer;

/**
 * Plays the device's part for the review screens: how long sounds and videos last, a microphone,
 * the surface a video view gets once it shows, and time passing on the main looper.
 */
public final class ReviewDevice {

    private static final Set<SurfaceHolder> CREATED = Collections.newSetFromMap(new WeakHashMap<>());

    private ReviewDevice() {
    }

    /**
     * Every sound and video lasts a second unless the test registers it otherwise. The microphone
     * hears silence and the scoring stream goes to a Scorer that scores each recording with the
     * score the test hands it, so that the review screens' rules are tested apart from the scorer
     * (speak() brings the scorer back).
     */
    public static Scorer setUp(StandInServer server) {
        Scorer scorer = new Scorer();
        server.route("/scored-by-the-test", scorer);
        C.MDD_SERVER_URL = server.url() + "scored-by-the-test";
        // Where recordings go, as the app's start (SplashActivity) sets it.
        FileUtils.setRootDir(RuntimeEnvironment.getApplication());
        // Frames come as time passes, so an endless animation does not run the clock on by itself.
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowAudioRecord.setSource(UploadRunnableTest.microphone(0, 0));
        return scorer;
    }

    /**
     * The scoring stream in the stand-in scorer's protocol (ScoringEndpoints), with the scores the
     * test hands it: a recording's registration is answered with the user_id, its patches with
     * err_code 3000 and its last patch (length -1) with a result of the next score handed, whatever
     * was said (with none handed, the stream ends without a result).
     */
    public static final class Scorer implements StandInServer.Route {
        private final Queue<String> scores = new ConcurrentLinkedQueue<>();
        private final AtomicInteger registered = new AtomicInteger();
        private final AtomicInteger ended = new AtomicInteger();

        @Override
        public Object handle(StandInServer.Call call) {
            if (call.header("offset") == null) {
                registered.incrementAndGet();
                return new StandInServer.Raw(call.header("user_id").getBytes(StandardCharsets.UTF_8), "text/plain");
            }
            JsonObject answer = new JsonObject();
            if ("-1".equals(call.header("length"))) {
                ended.incrementAndGet();
                if (!scores.isEmpty()) {
                    answer.addProperty("score", scores.remove());
                    return StandInServer.Raw.json(answer);
                }
            }
            answer.addProperty("err_code", 3000);
            answer.addProperty("err_info", "received");
            return StandInServer.Raw.json(answer);
        }

        /** Whether a recording is being streamed and has not ended. */
        public boolean recording() {
            return registered.get() > ended.get();
        }

        /** The score of 10 that the recording being streamed gets when it ends. */
        public void score(String score) {
            scores.add(score);
        }
    }

    /** The lesson's coins, as the screens ask for them. */
    public static int lessonCoins() {
        return DataManager.getInstance().getUserRewardAmount(101).toBlocking().first().getData();
    }

    /**
     * The child says each sentence: every recording hears a tone for toneMs, then silence, in real
     * time; the scoring stream goes to the stand-in's scorer.
     */
    public static void speak(StandInServer server, int toneMs) {
        C.MDD_SERVER_URL = server.url() + "mdd/chunk";
        Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> microphones = new ConcurrentHashMap<>();
        ShadowAudioRecord.setSourceProvider(record ->
                microphones.computeIfAbsent(record, r -> UploadRunnableTest.microphone(toneMs, 8000)));
    }

    /** Runs during with the stand-in's log kept, and answers the log. */
    public static String serverLog(Runnable during) {
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            during.run();
        } finally {
            System.setOut(console);
        }
        console.print(log.toString(StandardCharsets.UTF_8));
        return log.toString(StandardCharsets.UTF_8);
    }

    /**
     * Asserts from the stand-in's log that the scorer was given each text (the word_name of the
     * stream) in turn, and that each score it answered is the one the screen sent on for a reward.
     */
    public static void assertScoredAndRewarded(String log, String... texts) {
        Map<String, String> sentences = new HashMap<>();
        List<String> scored = new ArrayList<>();
        List<String> rewarded = new ArrayList<>();
        for (String line : log.split("\n")) {
            Matcher m;
            if ((m = Pattern.compile("scoring (\\S+): \"(.*)\"$").matcher(line)).find()) {
                sentences.put(m.group(1), m.group(2));
            } else if ((m = Pattern.compile("scored (\\S+): (\\S+)$").matcher(line)).find()) {
                scored.add(sentences.get(m.group(1)) + " " + m.group(2));
            } else if ((m = Pattern.compile("score (\\S+) for (.*): \\d+ stars").matcher(line)).find()) {
                rewarded.add(m.group(2) + " " + m.group(1));
            }
        }
        assertEquals(Arrays.asList(texts), scored.stream().map(s -> s.substring(0, s.lastIndexOf(' '))).collect(Collectors.toList()));
        assertEquals(scored, rewarded);
    }

    /**
     * Lets the main looper's time pass, 20 ms a step, until the condition holds; fails after 30 s.
     * A video view that shows gets its surface.
     */
    public static void runUntil(Activity activity, String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            createSurfaces(activity.getWindow().getDecorView());
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void createSurfaces(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof SurfaceView) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            if (CREATED.add(holder)) {
                for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf((SurfaceView) view)
                        .getFakeSurfaceHolder().getCallbacks())) {
                    callback.surfaceCreated(holder);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
