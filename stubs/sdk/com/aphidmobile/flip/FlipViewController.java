// Stand-in for the Flip view library (not served by any registry): only the members this app calls.
package com.aphidmobile.flip;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * Shows the adapter's pages one at a time. A page turn slides the shown page out along the
 * orientation's axis and then shows the next one; pages are moved as views, so no page bitmaps are
 * taken.
 */
public class FlipViewController extends FrameLayout {

    private static final int HORIZONTAL = 1;

    private final int orientation;
    private BaseAdapter adapter;
    private int position;
    private boolean flipByTouchEnabled = true;
    private float downX;
    private float downY;

    public FlipViewController(Context context, int orientation) {
        super(context);
        this.orientation = orientation;
    }

    /** Pages are not drawn to bitmaps here, so the format has nothing to apply to. */
    public void setAnimationBitmapFormat(Bitmap.Config format) {
    }

    public void setFlipByTouchEnabled(boolean enabled) {
        this.flipByTouchEnabled = enabled;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        showPage(0);
    }

    /** Turns to the next page: the shown page slides out by distance over durationMs, then the next shows. */
    public void autoScroon(int durationMs, int distance) {
        if (adapter == null || position + 1 >= adapter.getCount()) {
            return;
        }
        final View page = getChildCount() > 0 ? getChildAt(0) : null;
        if (page == null) {
            showPage(position + 1);
            return;
        }
        (orientation == HORIZONTAL ? page.animate().translationX(-distance) : page.animate().translationY(-distance))
                .setDuration(durationMs)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        page.setTranslationX(0);
                        page.setTranslationY(0);
                        showPage(position + 1);
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!flipByTouchEnabled || adapter == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float moved = orientation == HORIZONTAL ? ev.getX() - downX : ev.getY() - downY;
            if (Math.abs(moved) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                int target = moved < 0 ? position + 1 : position - 1;
                if (target >= 0 && target < adapter.getCount()) {
                    showPage(target);
                }
            }
        }
        return true;
    }

    private void showPage(int index) {
        View old = getChildCount() > 0 ? getChildAt(0) : null;
        removeAllViews();
        position = index;
        if (adapter != null && index < adapter.getCount()) {
            View page = adapter.getView(index, old, this);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
