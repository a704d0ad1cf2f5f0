/*
 * Draws a recording indicator: a yellow sector that shrinks over a countdown, a centered
 * microphone bitmap, and rows of rounded bars mirrored on each side whose heights follow incoming
 * volume values. Callers feed levels through addDB, which queues a ramp of intermediate values in
 * dbList. startRecord runs a CountDownTimer that every 200 ms pops one queued value in getData,
 * turns it into a bar height, shifts the bar list and animates the sector between ticks. All sizes
 * are dp values scaled by the factor onSizeChanged derives from the 323x114 dp default, and
 * setData rebuilds the bitmap and sizes whenever that factor changes.
 */
package cn.talsatec.ai.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import cn.talsatec.ai.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NewRecordView extends View {
    public interface OnFinishListener{
        void onFinish();
    }

    private Paint paint,paint2;
    //图片
    private Bitmap speakBitmap;
    //矩阵
    private Matrix mMatrix,mMatrix2;
    //绘制
    private Rect rect;
    //进度
    private int   progress=0;

    /**
     * Bar heights in pixels, oldest first; each getData tick appends one and drops the first, and
     * it grows by one baseline bar per tick until it holds seven.
     */
    ArrayList<Integer> list = new ArrayList<>();
    /**
     * Queue of volume values still to show; changeData appends ramps at the back and getData
     * consumes from the front.
     */
    ArrayList<Double> dbList = new ArrayList<>();
    private int defWidth;
    private int defHeight;

    /**
     * Scale from the default size to the actual size; stays 1 until onSizeChanged runs.
     */
    private float matrix=1;

    private CountDownTimer timer;

    private int viewMeasuredWidth;
    private int viewMeasuredHeight;

    /**
     * Replaced on every timer tick to move the sector smoothly through the 200 ms until the next
     * tick.
     */
    ValueAnimator animators;

    private int animatedValue;

    //初始历史录音发音的列表
    private ArrayList<Integer> historyList=new ArrayList<>();

    public NewRecordView(Context context) {
        super(context);
        init();
    }

    public NewRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public NewRecordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.View, defStyleAttr, 0);
        a.recycle();
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the bitmap and sizes so they use the scale factor current at attach time.
        setData();
    }

    public void init() {
        speakBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_review_speak);
        mMatrix = new Matrix();
        paint = new Paint();
        mMatrix2 = new Matrix();
        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setColor(Color.parseColor("#FFC95C"));

        rect = new Rect();
        // Reference size for wrap_content and for the scale factor; e.g. at density 2 this is
        // 646x228 px.
        defWidth = dp2px(getContext(),323f);
        defHeight = dp2px(getContext(),114f);
        setData();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero dimension would give a zero scale factor, so such sizes are skipped and the
        // previous factor is kept.
        if(w!=0&&h!=0) {
            viewMeasuredWidth = w;
            viewMeasuredHeight = h;
            float scaleW = w / (float) (defWidth);
            float scaleH = h / (float) (defHeight);
            // Taking the smaller scale keeps the default aspect: e.g. a 646x114 px view at density
            // 2 gives scaleW 1.0 and scaleH 0.5, so everything is drawn at half size.
            matrix = Math.min(scaleW, scaleH);
            setData();
        }

    }

    /**
     * Every drawing size is a dp value times the current scale factor, truncated to int. Called
     * from init, while the factor is still 1, again on attach, and whenever the size changes.
     */
    public void setData() {
        mMatrix.setScale(matrix, matrix);
        // Decoding afresh each time makes every rescale start from the original image instead of
        // compounding on an already scaled bitmap.
        Bitmap source = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_review_speak);
        speakBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), mMatrix, true);
        rect.left = 0;
        rect.right = speakBitmap.getWidth();
        // E.g. at density 2 and scale 0.5, dp33 becomes (int)(66*0.5) = 33 px.
        dp3 = (int)(dp2px(getContext(),3)*matrix);
        dp8 = (int)(dp2px(getContext(),8)*matrix);
        dp5 = (int)(dp2px(getContext(),5)*matrix);
        dp33 = (int) (dp2px(getContext(),33)*matrix);
        dp52 = (int)(dp2px(getContext(),53)*matrix);
        dp18 = (int)(dp2px(getContext(),8)*matrix);
        dp55 = (int)(dp2px(getContext(),55)*matrix);
        dp65 = (int)(dp2px(getContext(),65)*matrix);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Kept so onDraw can center its drawing; onSizeChanged later overwrites these with the
        // final layout size.
        viewMeasuredWidth = widthSize;
        viewMeasuredHeight = heightSize;

        //wrap_content
        if (getLayoutParams().width==LayoutParams.WRAP_CONTENT&&getLayoutParams().height==LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(defWidth, defHeight);
            viewMeasuredWidth = defWidth;
            viewMeasuredHeight = defHeight;
        }else if(getLayoutParams().width==LayoutParams.WRAP_CONTENT){
            setMeasuredDimension(defWidth,heightSize);
            viewMeasuredWidth = defWidth;
        }else if(getLayoutParams().height==LayoutParams.WRAP_CONTENT){
            setMeasuredDimension(widthSize,defHeight);
            viewMeasuredHeight = defHeight;
        }else{
            setMeasuredDimension(widthSize,heightSize);
        }
    }

    public void start(){
        list.clear();
        invalidate();
    }

    /**
     * jindu is the countdown length in milliseconds; a running timer is cancelled first so only
     * one countdown drives progress.
     */
    public void startRecord(int jindu,OnFinishListener listener){

        new WeakReference<>(listener);
        list.clear();
        historyList.clear();
        if(timer!=null){
            timer.cancel();
        }
        timer = new CountDownTimer(jindu,200) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time as a percent, e.g. 1,500 ms left of 3,000 gives 50.
                progress = (int) ((millisUntilFinished / (jindu + 0f)) * 100);
                getData();
                if(animators!=null){
                    animators.cancel();
                }
                animators = ValueAnimator.ofInt(0,100);
                animators.setDuration(200);
                animators.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        animatedValue = (int) animation.getAnimatedValue();
                        // The animated value runs 0 to 100 over 200 ms, so subtracting twice it
                        // walks the remaining time down by up to 200 ms; e.g. from 1,500 of 3,000
                        // ms the sector moves from 50 toward 43.
                        progress = (int) (((millisUntilFinished-animatedValue*2) / (jindu + 0f)) * 100);
                        invalidate();
                    }
                });
                animators.start();
            }
            @Override
            public void onFinish() {
                // Clears the sector, cancels the animator so it cannot redraw a leftover sector,
                // then notifies the listener.
                progress = 0;
                invalidate();
                if(animators!=null){
                    animators.cancel();
                }

                if(listener!=null){
                    listener.onFinish();
                }

            }
        };
        timer.start();
    }

    /**
     * Unlike stop, this also zeroes progress and redraws, clearing the sector; the bars are kept.
     */
    public void reset(){
        progress = 0;
        if(timer!=null){
            timer.cancel();
        }
        if(animators!=null){
            animators.cancel();
        }
        invalidate();
    }

    /**
     * Freezes the current sector and bars without redrawing.
     */
    public void stop(){
        if(timer!=null){
            timer.cancel();
        }
        if(animators!=null){
            animators.cancel();
        }
    }

    private int dp3,dp33,dp52,dp18,dp55,dp65,dp5,dp8;
    public void getData(){
        // With one value left the ramp is about to run out, so a descent to 16 is queued behind
        // it; e.g. with 30 pending, changeData(16) appends 30, 28, … 18, letting bars fall
        // gradually when no new levels arrive.
        if(dbList.size()==1){
            changeData(16);
        }
        double acr = 0;
        if(dbList.size()>0){
            acr = dbList.get(0);
            dbList.remove(0);
        }
        // 16 is the silent floor; lower values draw the base height.
        if(acr<16) acr=16;
        // Height grows linearly from dp18 by dp52 for every 19 above 16; e.g. acr 35 adds the full
        // dp52, and larger values exceed it.
        int height = (int) (((acr-16)/19)*dp52) + dp18;
        list.add(height);
        // The shifted-out bar is kept in historyList, which startRecord clears.
        Integer remove = list.remove(0);
        historyList.add(remove);
        if(list.size()<7){
            list.add(dp18);
        }
    }

    //获取录下音的集合
    public ArrayList<Integer> getHistory(){
        return historyList;
    }

    public void changeData(double target){
        // Ramps from the last queued value, or 16 when empty, toward target in steps of 2,
        // starting with a repeat of that value and stopping short of the target; gaps of 2 or less
        // queue nothing. E.g. last 20, target 27 queues 20, 22, 24, 26.
        double a = 16;
        if(dbList.size()>0)  a = dbList.get(dbList.size()-1);
        double cha = target - a;
        double abs = Math.abs(cha);
        if(abs>2){
            for (int i = 0; i< abs; i+=2){
                if(cha>0){
                    dbList.add(a+i+0d);
                }else{
                    dbList.add(a-i+0d);
                }
            }
        }
    }

    /**
     * synchronized makes concurrent addDB calls append their ramps one at a time.
     */
    public synchronized void addDB(Double db){
        changeData(db);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mMatrix.setScale(matrix, matrix);
        paint.setColor(Color.parseColor("#33fcf538"));
        // Translucent full disc of diameter dp55 behind the sector.
        canvas.drawCircle(viewMeasuredWidth/2, viewMeasuredHeight/2, dp55/2, paint);

        paint.setColor(Color.parseColor("#FCF538"));
        // The sector ends at 270 degrees, the top, and covers progress percent of the circle
        // before it; e.g. progress 25 starts at 180 and sweeps 90.
        canvas.drawArc((viewMeasuredWidth-dp55)/2,(viewMeasuredHeight-dp55)/2,(viewMeasuredWidth+dp55)/2,(viewMeasuredHeight+dp55)/2,(float) (270.0-progress*360/100.0)
                ,(float)(progress*360/100.0),true,paint);

        canvas.drawBitmap(speakBitmap,(viewMeasuredWidth- speakBitmap.getWidth())/2,(viewMeasuredHeight- speakBitmap.getHeight())/2,paint);

        // index counts from the newest bar, so the newest sits nearest the icon, dp33 from center,
        // and older ones step outward by a dp5 gap plus dp8 width on both sides.
        for (int i = 0; i < list.size(); i++) {
            int index = list.size() - i - 1;
            int s = list.get(i);
            canvas.drawRoundRect(new RectF(viewMeasuredWidth/2 - dp8 - dp33 - (dp5 + dp8) * index, (viewMeasuredHeight-s)/2, viewMeasuredWidth/2 - dp33 - (dp5 + dp8) * index, (viewMeasuredHeight+s)/2), dp3, dp3, paint);
            canvas.drawRoundRect(new RectF(viewMeasuredWidth/2 + dp33 + (dp5 + dp8) * index, (viewMeasuredHeight-s)/2, viewMeasuredWidth/2 + dp33 + dp8+index*(dp5+dp8), (viewMeasuredHeight+s)/2), dp3, dp3, paint);
        }


    }

    public int dp2px(Context context, float dpValue) {
        // Applies display density and truncates; e.g. 3 dp at density 2.75 gives 8 px.
        return (int) (TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics() ));
    }


}
