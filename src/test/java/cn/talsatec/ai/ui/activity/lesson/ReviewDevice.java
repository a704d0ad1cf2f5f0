package cn.talsatec.ai.ui.activity.lesson;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.model.mdd.MddObject;
import cn.talsatec.ai.util.FileUtils;
import cn.talsatec.stream.MddResult;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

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
     * gives no audio and the scoring stream finds no scorer (it ends without a result): the test
     * hands each screen the scoring result instead, as the stream does, so that the review screens
     * are tested apart from the scorer.
     */
    public static void setUp(StandInServer server) {
        C.MDD_SERVER_URL = server.url() + "no-scorer";
        // Where recordings go, as the app's start (SplashActivity) sets it.
        FileUtils.setRootDir(RuntimeEnvironment.getApplication());
        // Frames come as time passes, so an endless animation does not run the clock on by itself.
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                return 0;
            }
        });
    }

    /** Whether the screen is recording and its scoring stream has ended. */
    public static boolean recorded(Activity activity) {
        return activity.findViewById(R.id.micro_phone_img).getVisibility() == View.VISIBLE
                && cn.talsatec.stream.C.isGameOver;
    }

    /** A scoring result with the given score of 100. */
    public static MddResult scored(int score) {
        MddObject result = new MddObject();
        result.setScore(String.valueOf(score));
        return new MddResult(result);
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
