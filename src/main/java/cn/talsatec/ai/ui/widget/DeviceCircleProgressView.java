/*
 * Draws a ring of ten dots with a percentage label at its center. Each onDraw first paints every
 * dot in the background color, then draws the label as ten times the progress followed by %, then
 * paints the first progress dots again in the foreground color. Progress is a dot count set by
 * setProgress or cleared by resetProgress, and both call invalidate so the view repaints. All
 * positions are measured from the point (mBigRadius, mBigRadius), so the ring fills a square of
 * side 2 × mBigRadius at the top-left, while onMeasure asks for 200dp unless the parent fixes the
 * size.
 */
package cn.talsatec.ai.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.talsatec.ai.R;
import cn.talsatec.ai.util.DensityUtil;

public class DeviceCircleProgressView extends View {

    private Context mContext;
    private Paint mTextPaint;//Text画笔
    private Paint mCircleBgPaint;//实心圆画笔
    private Paint mCirclePaint;
    /**
     * Number of foreground dots. setProgress does not clamp it, so a value of 12 draws two dots
     * again over positions 0 and 1 and shows 120%.
     */
    private int mCurrentProgress = 0;//当前进度
    private static final int TEXT_SIZE_SP = 36;//进度文字大小
    /**
     * Ten dots. The draw loops step the angle by a tenth of a turn on their own, so this count and
     * that step must be kept in agreement.
     */
    private static final int PROGRESS_MAX = 10;//最大进度
    //半径参数
    private int mCirqueColor;//圆弧颜色
    private int mCirqueBgColor;//圆弧背景颜色
    private int mSmallRadius;//小圆半径
    /**
     * Dot centers lie on a circle of radius mBigRadius - mSmallRadius around (mBigRadius,
     * mBigRadius), so the outer edge of each dot touches the edge of the square.
     */
    private int mBigRadius;//大圆半径
    private static final int RADIUS_SMALL_DP = 12;
    private static final int RADIUS_BIG_DP = 93;



    public DeviceCircleProgressView(Context context) {
        this(context, null);
    }

    public DeviceCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mContext = context;
        // initParams must run first, because initPaint copies the colors it loads into the paints.
        initParams();
        initPaint();
    }

    private void initParams() {
        mCirqueColor = getResources().getColor(R.color.device_blue_dot);
        mCirqueBgColor = getResources().getColor(R.color.device_blue_dot_bg);
        mSmallRadius =  DensityUtil.dp2px(mContext, RADIUS_SMALL_DP);
        mBigRadius =  DensityUtil.dp2px(mContext, RADIUS_BIG_DP);
    }

    private void initPaint() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mCircleBgPaint = new Paint();
        mCircleBgPaint.setColor(Color.WHITE);
        mCircleBgPaint.setAntiAlias(true);
        mCircleBgPaint.setColor(mCirqueBgColor);

        mCirclePaint = new Paint();
        mCirclePaint.setDither(true);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCirqueColor);

        mTextPaint = new Paint();
        mTextPaint.setStyle(Paint.Style.FILL);
        mCircleBgPaint.setAntiAlias(true);
        mTextPaint.setStrokeWidth(12);
        mTextPaint.setTextSize(DensityUtil.dp2px(mContext, TEXT_SIZE_SP));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);//文字居中
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas); //所有点半径 12
        //绘制背景白色点
        drawBg(canvas);
        drawText(canvas);
        //绘制蓝色点
        drawBlueDot(canvas);
    }

    private void drawBg(Canvas canvas) {
        for(int i = 0; i < PROGRESS_MAX; i++){
            // The angle grows by a tenth of a turn per index. Taking sin for x and subtracting cos
            // for y puts index 0 at twelve o'clock and moves clockwise. With 93dp and 12dp, i = 0
            // gives (93, 12)dp and i = 1 gives about (140.6, 27.5)dp.
            double angle = i * 0.1 * 2 * Math.PI;
           float secondSmallX = (float) (mBigRadius + (mBigRadius - mSmallRadius) * Math.sin(angle));
           float secondSmallY = (float)(mBigRadius - (mBigRadius - mSmallRadius)*Math.cos(angle));
           //  圆中心 x, 圆中心 y,半径，当前画笔
           canvas.drawCircle(secondSmallX, secondSmallY, mSmallRadius, mCircleBgPaint);
            Log.w("leashenxx", "第二个点： " + secondSmallX + ",    " + secondSmallY);
        }
    }

    private void drawBlueDot(Canvas canvas) {
        // Uses the same formula as drawBg over the first mCurrentProgress indexes, so each
        // foreground dot covers the background dot at its index exactly.
        for(int i = 0; i < mCurrentProgress; i++){
            double angle = i * 0.1 * 2 * Math.PI;
            float secondSmallX = (float) (mBigRadius + (mBigRadius - mSmallRadius) * Math.sin(angle));
            float secondSmallY = (float)(mBigRadius - (mBigRadius - mSmallRadius)*Math.cos(angle));
            canvas.drawCircle(secondSmallX, secondSmallY, mSmallRadius, mCirclePaint);
            Log.w("leashenxx", "第二个点： " + secondSmallX + ",    " + secondSmallY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width and height are worked out separately, so a layout with no constraints gets 200dp
        // by 200dp.
        int width = measure(widthMeasureSpec);
        int height = measure(heightMeasureSpec);
        setMeasuredDimension(width,height);
    }

    private void drawText(Canvas canvas) {
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        // Centers the text box vertically on y = mBigRadius. The baseline must sit at center -
        // (top + bottom) / 2, and (bottom - top) / 2 - bottom gives that same offset.
        float textBaseY = textHeight / 2 - fontMetrics.bottom + mBigRadius;
        // Each dot counts for 10%, so a progress of 7 shows 70%.
        String textProgress = 10 * mCurrentProgress + "%";
        canvas.drawText(textProgress, mBigRadius, textBaseY, mTextPaint);//centerX为居中的X坐标值

    }

    /**
     * EXACTLY keeps the parent's size. AT_MOST takes 200dp capped by the limit, so a 150dp limit
     * gives 150dp. UNSPECIFIED takes 200dp.
     */
    private int measure(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int hope = DensityUtil.dp2px(mContext,200);
        if (mode == MeasureSpec.EXACTLY) {

        } else { //只能是UNSPECIFIED和AT_MOST
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(hope, size);
            } else {
                size = hope;
            }
        }
        return size;
    }

    public void setProgress(int currentProgress) {
        this.mCurrentProgress = currentProgress;
        invalidate();
    }

    public void resetProgress() {
        mCurrentProgress = 0;
        invalidate();
    }
}
