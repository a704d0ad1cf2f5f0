/*
 * The gap and its drawing share one rule: getItemOffsets reserves thickness pixels under each item
 * whose adapter position is below the last, and onDraw paints a rectangle into exactly that gap,
 * between the parent's left and right padding. The Builder's fields default to 0, so an unset
 * colour is transparent and an unset thickness reserves nothing.
 */
package cn.talsatec.ai.ui.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal divider of a colour and a thickness in px below every row but the last, made through
 * the Builder.
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int thickness;

    private RecyclerViewItemDecoration(int color, int thickness) {
        paint.setColor(color);
        this.thickness = thickness;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 5 items, positions 0 to 3 get the gap and position 4 does not. A view without an
        // adapter position reports NO_POSITION (-1), which is below the limit and so also gets the
        // gap.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.bottom = thickness;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // This is the same test as in getItemOffsets, so each bar is drawn in the space
            // reserved under that child; only attached children are checked.
            if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                c.drawRect(parent.getPaddingLeft(), child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + thickness, paint);
            }
        }
    }

    public static class Builder {
        private int color;
        private int thickness;

        public Builder(Context context) {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder thickness(int thickness) {
            this.thickness = thickness;
            return this;
        }

        /**
         * Each call builds a new decoration from the current values, so one Builder can make
         * several.
         */
        public RecyclerViewItemDecoration create() {
            return new RecyclerViewItemDecoration(color, thickness);
        }
    }
}
