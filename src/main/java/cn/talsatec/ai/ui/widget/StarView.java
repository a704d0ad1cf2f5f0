package cn.talsatec.ai.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of three five-pointed stars, the first setStarNum of them yellow and the rest gray. Each
 * star fills a third of the width, as large as the height allows.
 */
public class StarView extends View {

    private static final int MAX_STAR = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int starNum;

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) MAX_STAR;
        float radius = Math.min(cell, getHeight()) / 2f * 0.9f;
        for (int i = 0; i < MAX_STAR; i++) {
            paint.setColor(i < starNum ? Color.parseColor("#FFC800") : Color.parseColor("#D8D8D8"));
            drawStar(canvas, cell * i + cell / 2f, getHeight() / 2f, radius);
        }
    }

    private void drawStar(Canvas canvas, float cx, float cy, float radius) {
        path.reset();
        // Ten points from the top, alternating outer and inner radius, 36 degrees apart.
        for (int k = 0; k < 10; k++) {
            float r = k % 2 == 0 ? radius : radius * 0.4f;
            double angle = Math.toRadians(-90 + k * 36);
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
