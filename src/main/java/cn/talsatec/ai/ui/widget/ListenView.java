/*
 * Pulses a background image and runs a RecordView while a WAV file plays. startPlayVideo waits one
 * second, plays the WAV file from FileUtils through the shared AssetPlayerManager, and registers a
 * listener that stops the pulse when playback completes or stops. It then calls anima to start the
 * pulse and the recording view. The scaleAnimation field also serves as the running flag: anima
 * returns at once while it is set, and the listener clears it so the next playback can pulse
 * again.
 */
package cn.talsatec.ai.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import cn.talsatec.ai.R;
import cn.talsatec.ai.toolbox.AssetPlayerManager;
import cn.talsatec.ai.util.FileUtils;

import java.util.ArrayList;

/*
声波
 */
public class ListenView extends ConstraintLayout {

    private ImageView ivListenBg;

    private RecordView recordView;
    boolean startPlay = false;

    /**
     * Set in the run that anima posts, and set back to null by either player callback.
     */
    ScaleAnimation scaleAnimation;

    public ListenView(Context context) {
        this(context, null);
    }

    public ListenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_listen, this, true);
        ivListenBg = view.findViewById(R.id.iv_listen_bg);
        recordView = view.findViewById(R.id.record_view);
    }

    public void anima(int second, ArrayList<Integer> list) {
        if (scaleAnimation != null) return;
        // Posting to the image view puts the pivot calculation after layout, when getWidth and
        // getHeight no longer return 0.
        ivListenBg.post(new Runnable() {
            @Override
            public void run() {
                // Scales from 1.0 to 1.18 about the image center, in absolute pixels. With REVERSE
                // mode and INFINITE repeats it grows for 800 ms, shrinks for 800 ms, and keeps
                // pulsing until it is cancelled.
                scaleAnimation = new ScaleAnimation(1.0f, 1.18f, 1.0f, 1.18f, Animation.ABSOLUTE, ivListenBg.getWidth() / 2,
                        Animation.ABSOLUTE,
                        ivListenBg.getHeight() / 2);
                Log.v("xxx", "run:" + ivListenBg.getWidth() / 2 + " " + ivListenBg.getHeight() / 2);
                scaleAnimation.setDuration(800);
                scaleAnimation.setRepeatCount(Animation.INFINITE);
                scaleAnimation.setRepeatMode(Animation.REVERSE);
                ivListenBg.startAnimation(scaleAnimation);
            }
        });

        // second is turned into milliseconds, so 5 becomes 5000. The finish callback does nothing,
        // so only the player listener ends the pulse.
        recordView.startRecord(second * 1000, list, new RecordView.OnFinishListener() {
            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Kept in a field so that onCompleted can unregister the same instance that was registered.
     */
    private AssetPlayerManager.OnCompletedListener onCompletedListener;
    ArrayList<Integer> list;
    int time;

    /**
     * startPlay, list and time are stored before the delay. The delayed runnable reads the
     * parameters it captured.
     */
    public void startPlayVideo(String nonCriticalPath, ArrayList<Integer> list, int time) {
        startPlay = true;
        this.list = list;
        this.time = time;
        // Playback starts one second later, posted so that the calling (UI) thread is not blocked.
        // A screen that was left in that second plays nothing, as its stop would have ended it.
        postDelayed(() -> {
            LifecycleOwner screen = ViewTreeLifecycleOwner.get(this);
            // When no lifecycle owner is found in the view tree, the check is skipped and playback
            // goes ahead.
            if (screen != null && !screen.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) return;
            AssetPlayerManager.getInstance().playshortAudioFromLocal(FileUtils.getInstance().getWAVFile());
            // Created after playback starts. Both callbacks cancel scaleAnimation, set it to null
            // and clear the image's animation, so a later startPlayVideo can pulse again.
            onCompletedListener = new AssetPlayerManager.OnCompletedListener() {
                @Override
                public void onCompleted(String filePath) {
                    if (scaleAnimation != null) {
                        scaleAnimation.cancel();
                        scaleAnimation = null;
                    }
                    if (ivListenBg != null) ivListenBg.clearAnimation();
                    // Completion and stop both unregister this listener.
                    if (onCompletedListener != null)
                        AssetPlayerManager.getInstance().removeCompletedListener(onCompletedListener);
                }

                @Override
                public void onStop(String filePath) {
                    if (scaleAnimation != null) {
                        scaleAnimation.cancel();
                        scaleAnimation = null;
                    }
                    if (ivListenBg != null) ivListenBg.clearAnimation();
                    // Inside the anonymous class, this is the same object that was stored in
                    // onCompletedListener and registered.
                    AssetPlayerManager.getInstance().removeCompletedListener(this);
                }
            };
            AssetPlayerManager.getInstance().addOnCompletedListener(onCompletedListener);

            // Starts the pulse and the recording view only after playback has been requested, and
            // after the listener is registered to stop them.
            anima(time, list);
        }, 1000);
    }


    public void reset() {
    }

    public interface StartPlayVoideLister {
        void onCompleted();

        void onStop();
    }
}
