// Stand-in for the Android-PickerView library (not served by any registry): only the members its time picker stand-in uses.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Five rows of text with the current item in the middle, between two divider lines. Dragging
 * moves it by the rows dragged; tapping a row above or below the middle moves to that row.
 */
public class WheelView extends LinearLayout {

    private static final int VISIBLE_ITEMS = 5;

    /** Told when the user moves the wheel to another item. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint dividerPaint = new Paint();
    private List<String> items = new ArrayList<>();
    private int currentItem;
    private String label = "";
    private boolean centerLabel = true;
    private float textSizeSp = 18;
    private float lineSpacingMultiplier = 1.6f;
    private int textXOffset;
    private OnItemSelectedListener listener;
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        dividerPaint.setColor(0xFFD5D5D5);
    }

    /** Shows items with current in the middle; the listener is not told. */
    public void setItems(List<String> items, int current) {
        this.items = items;
        this.currentItem = Math.max(0, Math.min(current, items.size() - 1));
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** The label follows each item's text, or only the middle one's when centerOnly. */
    public void setLabel(String label, boolean centerOnly) {
        this.label = label == null ? "" : label;
        this.centerLabel = centerOnly;
        rebuild();
    }

    /** Text size in sp, row height as a multiple of it, and a horizontal shift of the text in dp. */
    public void setTextStyle(float textSizeSp, float lineSpacingMultiplier, int textXOffset) {
        this.textSizeSp = textSizeSp;
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        this.textXOffset = textXOffset;
        rebuild();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    private void rebuild() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int padding = Math.round(textSizeSp * density * (lineSpacingMultiplier - 1) / 2);
        for (int row = 0; row < VISIBLE_ITEMS; row++) {
            int offset = row - VISIBLE_ITEMS / 2;
            int index = currentItem + offset;
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            text.setPadding(0, padding, 0, padding);
            text.setTranslationX(textXOffset * density);
            text.setAlpha(offset == 0 ? 1f : 0.4f);
            boolean shown = index >= 0 && index < items.size();
            text.setText(shown ? items.get(index) + (offset == 0 || !centerLabel ? label : "") : "");
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View middle = getChildAt(VISIBLE_ITEMS / 2);
        if (middle != null) {
            canvas.drawLine(0, middle.getTop(), getWidth(), middle.getTop(), dividerPaint);
            canvas.drawLine(0, middle.getBottom(), getWidth(), middle.getBottom(), dividerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty() || getChildCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float rowHeight = getHeight() / (float) getChildCount();
            float moved = event.getY() - downY;
            int steps = Math.abs(moved) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    ? -Math.round(moved / rowHeight)
                    : (int) (event.getY() / rowHeight) - VISIBLE_ITEMS / 2;
            int index = Math.max(0, Math.min(currentItem + steps, items.size() - 1));
            if (index != currentItem) {
                currentItem = index;
                rebuild();
                if (listener != null) {
                    listener.onItemSelected(index);
                }
            }
        }
        return true;
    }
}
