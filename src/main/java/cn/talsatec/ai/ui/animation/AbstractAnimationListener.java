/*
 * Animator listener whose start, cancel and repeat callbacks do nothing, so subclasses only have
 * to implement onAnimationEnd, the one abstract method.
 */
package cn.talsatec.ai.ui.animation;

import android.animation.Animator;

public abstract class AbstractAnimationListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    abstract public void onAnimationEnd(Animator animation);

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
