package cn.talsatec.ai.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import cn.talsatec.ai.ui.activity.lesson.lessonClass.EndCallable;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Reward animations. The view shows while its animation plays and hides when it ends, then end is
 * called (it may be null). Nothing to show (no star, no cookie) calls end at once.
 */
public class LottieAnimationUtils {

    private static final int MAX_STARS = 5;
    private static final String STAR_ANIMATION = "lottie/star/data.json";
    private static final String COOKIE_ANIMATION = "lottie/cookie/data.json";

    /**
     * Lights starCount of the five stars: the star animation plays up to starCount / 5 of its
     * length.
     */
    public static void playAnimationStarWith(LottieAnimationView view, int starCount, EndCallable end) {
        if (starCount <= 0) {
            onEnd(end);
            return;
        }
        view.setAnimation(STAR_ANIMATION);
        view.setMinAndMaxProgress(0f, Math.min(starCount, MAX_STARS) / (float) MAX_STARS);
        play(view, end);
    }

    /**
     * Plays the falling cookies of a reward of count cookies.
     */
    public static void playAnimationCookiesWith(LottieAnimationView view, int count, EndCallable end) {
        if (count <= 0) {
            onEnd(end);
            return;
        }
        view.setAnimation(COOKIE_ANIMATION);
        play(view, end);
    }

    private static void play(LottieAnimationView view, EndCallable end) {
        view.removeAllAnimatorListeners();
        view.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.removeAnimatorListener(this);
                view.setVisibility(View.INVISIBLE);
                onEnd(end);
            }
        });
        view.setVisibility(View.VISIBLE);
        view.setProgress(0f);
        view.playAnimation();
    }

    private static void onEnd(EndCallable end) {
        if (end != null) {
            end.onEnd();
        }
    }
}
