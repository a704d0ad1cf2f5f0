/*
 * Draws a square countdown ring: a full circle in one color and, over it, an arc in a second color
 * whose sweep follows elapsed time. setDuration starts a CountDownTimer. Each tick stores the
 * elapsed milliseconds in currentValue and invalidates the view, and onDraw turns currentValue
 * over maxValue into a sweep angle. reset and clear cancel the timer. The listener is told only
 * when the timer runs to its end.
 */
package cn.talsatec.ai.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.talsatec.ai.R;

/**
 * Circular countdown ring: a background circle with an arc that grows as the timer runs.
 */
public class CountDownProgressBar extends View {
    // 外部画环
    private Paint circlePaint;

    // 外部画环的颜色
    private int firstColor;
    /**
     * Arc color; the base ring uses firstColor. Both are set on the shared circlePaint just before
     * drawing, so whatever color the paint holds between draws does not matter.
     */
    private int secondColor;

    // 外部画环的宽度
    private int circleWidth;

    // 弧度角度
    private float alphaAngle;

    // 最大值
    private int maxValue = 200;

    // 当前值
    private int currentValue;

    /**
     * At most one timer is kept: setDuration cancels the previous one before replacing it, and
     * reset also drops the reference.
     */
    private CountDownTimer countDownTimer;

    private OnFinishListener listener;

    private int duration;

    public CountDownProgressBar(Context context) {
        this(context, null);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取定义的自定义属性
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CountDownProgressBar, defStyleAttr, 0);
        // Loops only over attributes that were actually given, matching them by styleable index 1,
        // 2 and 3. A field whose attribute is absent keeps its Java default of 0 instead of the
        // fallback passed here.
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case 1:
                    // The fallback goes through dip2px; at density 3 that is 6*3+0.5 = 18.5, which
                    // the int cast turns into 18 px.
                    circleWidth = ta.getDimensionPixelSize(attr, (int) CountDownProgressBar.dip2px(6));
                    break;
                case 2:
                    firstColor = ta.getColor(attr, Color.LTGRAY);
                    break;
                case 3:
                    secondColor = ta.getColor(attr, Color.BLUE);
                    break;
            }
        }
        // The TypedArray is recycled once all values are read and must not be touched afterwards.
        ta.recycle();
        // 初始化画笔
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        // A stroke is centered on its path, which is why onDraw subtracts half the width from the
        // radius.
        circlePaint.setStrokeWidth(circleWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each side is the smaller of the screen size and the spec size on that axis, and the
        // square takes the smaller of the two; for example, a 1080x1920 screen in a 400x600 parent
        // gives 400x400.
        int w = getResources().getDisplayMetrics().widthPixels;  //得到手机宽度
        int h = getResources().getDisplayMetrics().heightPixels;  //得到手机高度

        int wMax = MeasureSpec.getSize(widthMeasureSpec); //即父控件的宽度
        int hMax = MeasureSpec.getSize(heightMeasureSpec); //即父控件的高度

        w = Math.min(w, wMax);
        h = Math.min(h, hMax);

        setMeasuredDimension(Math.min(w, h), Math.min(w, h)); //设置控件宽高
    }


    /**
     * Uses only the width because onMeasure makes the view square. A width of 300 with a 20 px
     * stroke gives center 150 and radius 140, so the outer edge of the stroke reaches 150, the
     * edge of the view.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //画布的中心坐标
        int centerX = getWidth() / 2;

        //圆环的半径
        int radius = centerX - circleWidth / 2;
        //画环
        drawCircle(canvas, centerX, radius);
    }

    /*画外部圆环*/
    private void drawCircle(Canvas canvas, int centerX, int radius) {
        //setShader()方法是给画笔设置线性渐变器，在不需要渐变的情况下，传入null可以去除渐变，否则画笔颜色只会是最后一个
        circlePaint.setShader(null);
        // The shader is cleared first so the plain color takes effect, and the full background
        // circle is drawn in firstColor.
        circlePaint.setColor(firstColor); //设置画笔颜色
        circlePaint.setStyle(Paint.Style.STROKE); //设置空心
        //画空心圆
        canvas.drawCircle(centerX, centerX, radius, circlePaint);

        //设置第二环空心圆的半径 = 圆的半径
        final RectF rectFline2 = new RectF(centerX - radius, centerX - radius,
                centerX + radius, centerX + radius);
        // The arc starts at -90 degrees, the top, and sweeps clockwise by
        // currentValue*360/maxValue, which is also kept in alphaAngle. For example, 1500 of 3000
        // ms gives 180 degrees. Passing false for useCenter draws only the ring segment.
        circlePaint.setColor(secondColor);
        //最后一个参数为true时，就是圆环加扇形图，否则为单纯的圆环
        canvas.drawArc(rectFline2, -90, alphaAngle = currentValue * 360.0f / this.maxValue * 1.0f, false, circlePaint);//画第二圆弧


    }

    /*设置进度条的宽度*/
    public void setCircleWidth(int circleWidth) {
        // The argument is taken as dp and converted to pixels with the display density before it
        // goes to the paint.
        this.circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                circleWidth, getResources().getDisplayMetrics());
        circlePaint.setStrokeWidth(this.circleWidth);
        invalidate();
    }

    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
        circlePaint.setColor(firstColor);
        invalidate();
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
        circlePaint.setColor(secondColor);
        invalidate();
    }

    public void setDuration(final int duration, final OnFinishListener listener) {
        maxValue = duration;

        this.listener = listener;
        this.duration = duration;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 16 ms. Elapsed time is duration minus the time remaining, so currentValue
        // rises from 0 toward duration, the same scale as maxValue.
        countDownTimer = new CountDownTimer(duration, 0x10) {
            @Override
            public void onTick(long millisUntilFinished) {
                currentValue = (int) (duration - millisUntilFinished);
                invalidate();
            }

            @Override
            public void onFinish() {
                // The last tick can fall short of the end, so currentValue is forced to duration
                // to draw a full ring before the listener is called. A non-null listener is
                // required at this point.
                currentValue = duration;
                invalidate();
                CountDownProgressBar.this.listener.onFinish();
            }
        };
        countDownTimer.start();
    }

    /**
     * Empties the ring and discards the timer, but unlike clear it keeps the listener.
     */
    public void reset() {
        currentValue = 0;
        invalidate();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Stops the timer without resetting currentValue, so the arc stays where it was last drawn.
     */
    public void clear() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The listener is dropped; a later setDuration starts a new timer.
        listener = null;
    }

    /**
     * The running timer reads this field when it finishes, so whichever listener was set last is
     * the one notified.
     */
    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * px转dp
     */
    public static int px2dip(int pxValue) {
        // Converts pixels to dp, rounding half up with +0.5 and an int cast; 100 px at density 3
        // gives 33.83, which becomes 34.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /***转换dip为px*/
    public static float dip2px(float dipValue) {
        // Returns a float with 0.5 already added, so a caller's int cast rounds to the nearest
        // pixel.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (dipValue * scale + 0.5f);
    }
}
