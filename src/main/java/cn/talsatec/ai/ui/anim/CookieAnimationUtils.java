package cn.talsatec.ai.ui.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Animations of the recording prompts.
 */
public class CookieAnimationUtils {

    private static final long TIPS_FADE_MS = 300;
    private static final long TIPS_SHOW_MS = 2000;

    /**
     * A pulse of the speaker image that repeats until the set is ended.
     */
    public static AnimatorSet getRecordMCAnim(ImageView imageView) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, View.SCALE_X, 1f, 1.15f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 1f, 1.15f, 1f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(800);
        return set;
    }

    /**
     * Fades the "please record" tips in, keeps them for two seconds and fades them out again.
     */
    public static void getRecordTipsAnim(RelativeLayout tipsLayout) {
        tipsLayout.animate().cancel();
        tipsLayout.setAlpha(0f);
        tipsLayout.setVisibility(View.VISIBLE);
        tipsLayout.animate().alpha(1f).setStartDelay(0).setDuration(TIPS_FADE_MS).withEndAction(() ->
                tipsLayout.animate().alpha(0f).setStartDelay(TIPS_SHOW_MS).setDuration(TIPS_FADE_MS)
                        .withEndAction(() -> tipsLayout.setVisibility(View.GONE)).start()).start();
    }
}
