package cn.talsatec.ai.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * This class should be used with a ViewPager instance {@link ViewPager#setPageTransformer(boolean, ViewPager.PageTransformer)}
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    /**
     * Off-screen pages use this scale, while pages at exactly ±1 get 0.8, so the jump happens off
     * screen.
     */
    private static final float MIN_SCALE = 0.2f;
    /**
     * With 1.0 the alpha formula always yields 1 + 0 × … = 1, so pages never fade.
     */
    private static final float MIN_ALPHA = 1.0f;

    /**
     * Apply a property transformation to the given page.
     *
     * @param view     Apply the transformation to this page
     * @param position Position of page relative to the current front-and-center
     *                 position of the pager. 0 is front and center. 1 is one full
     *                 page position to the right, and -1 is one page position to the
     *                 left.
     */
    @Override
    public void transformPage(View view, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(MIN_ALPHA);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setTranslationY(0);

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));

            if (position < 0) {
                // Shrinks linearly from 1 at the centre to 0.8 at ±1; for example, position -0.5
                // gives 0.9.
                view.setScaleX(1 + position  * MIN_SCALE);
                view.setScaleY(1 + position  * MIN_SCALE);

                view.setTranslationY((1 + position) * view.getTranslationY());

            } else {
                view.setScaleX(1 - position  * MIN_SCALE);
                view.setScaleY(1 - position  * MIN_SCALE);

                view.setTranslationY((1 - position) * view.getTranslationY());
            }

            view.setAlpha(MIN_ALPHA+(MIN_ALPHA-1) *
                    (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE));

        } else if (position > 1) { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(MIN_ALPHA);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setTranslationY(0);
        }
    }
}
