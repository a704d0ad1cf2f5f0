package cn.talsatec.ai.ui.widget.sharpview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a sharp view's background as one shape: a fill colour and a border of a width and colour.
 * It starts from the fill colour the layout gave as background, if any, and every
 * setter repaints the view.
 */
public class ZJCenterTextViewRenderProxy {

    private final View view;
    private final GradientDrawable background = new GradientDrawable();
    private int border;
    private int borderColor;

    public ZJCenterTextViewRenderProxy(View view, Context context, AttributeSet attrs, int defStyleAttr) {
        this.view = view;
        Drawable original = view.getBackground();
        if (original instanceof ColorDrawable) {
            background.setColor(((ColorDrawable) original).getColor());
            view.setBackground(background);
        }
    }

    public void setBackgroundColor(int color) {
        background.setColor(color);
        apply();
    }

    public void setBorder(int border) {
        this.border = border;
        background.setStroke(border, borderColor);
        apply();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        background.setStroke(border, borderColor);
        apply();
    }

    private void apply() {
        view.setBackground(background);
        view.invalidate();
    }
}
