/*
 * A ViewPager whose touch paging can be switched off and whose single-argument setCurrentItem
 * animation can be toggled. Both flags start true, so by default swiping is ignored and
 * programmatic page changes animate. The two-argument setCurrentItem always honours its own
 * smoothScroll argument.
 */
package cn.talsatec.ai.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = true;
    private boolean alowAnimate = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setAlowAnimate(boolean alowAnimate) {
        this.alowAnimate = alowAnimate;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    // While noScroll is set, touch swiping is ignored
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    /**
     * Returning false never claims the gesture, so child views keep receiving touches rather than
     * the pager starting a drag.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this overload consults alowAnimate.
        if(alowAnimate)
            super.setCurrentItem(item, true);
        else
            super.setCurrentItem(item, false);
    }
}
