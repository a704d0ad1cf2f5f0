/*
 * Animated microphone widget: a mic icon whose fill changes from one image to another as a
 * countdown runs, flanked on both sides by up to eight volume bars that scroll and fade outward.
 * Callers push loudness values through addDB, which queues them in 2 dB steps. Each 200 ms
 * countdown tick consumes one queued value into the bar list, while a short animator eases the
 * fill between ticks. All sizes come from a 323 by 114 dp design scaled uniformly to the view, and
 * setData rebuilds the scaled bitmaps and spacing on attach and on size changes.
 */
package cn.talsatec.ai.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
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
import android.view.ViewGroup;

import cn.talsatec.ai.R;

import java.util.ArrayList;

public class VideoView extends View {

    /**
     * Percentage of the icon height, from the top, taken from the white mic; the remaining rows
     * come from the yellow one.
     */
    private int progress = 50;
    private Canvas canvas;
    private Paint paint;
    private Bitmap baseBitmap, baseBitmap2, baseBitmap3, baseBitmap4;
    private Bitmap afterBitmap;
    private Rect rect;
    private CountDownTimer timer;
    private int animatedValue;
    private Paint paint2;

    /**
     * Bar heights in pixels, oldest first; getData caps it at eight entries.
     */
    ArrayList<Integer> list = new ArrayList<Integer>();
    /**
     * Pending dB values: getData takes from the front, and changeData appends ramps at the back.
     */
    ArrayList<Double> dbList = new ArrayList<Double>();

    ValueAnimator animators;
    private Matrix mMatrix;

    private int defWidth, defHeight;
    private int dp8, dp6, dp3, dp38, dp52;
    /**
     * Uniform scale from the design size to the view; the smaller axis ratio is used so the whole
     * design fits.
     */
    private float scale = 1;

    private int viewMeasuredWidth;
    private int viewMeasuredHeight;
    private boolean isDrawLine = false;

    public VideoView(Context context) {
        super(context);
        init();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        context.getTheme().obtainStyledAttributes(attrs, R.styleable.View, defStyleAttr, 0).recycle();
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setData();
    }

    public void init() {
        baseBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_mic_white);
        baseBitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_mic_yellow);
        baseBitmap3 = BitmapFactory.decodeResource(getResources(), R.mipmap.mic_bg_yellow);
        baseBitmap4 = BitmapFactory.decodeResource(getResources(), R.mipmap.mic_bg_yellow1);
        mMatrix = new Matrix();

        paint = new Paint();
        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setColor(Color.parseColor("#FFC95C"));

        rect = new Rect();

        //默认大小
        defWidth = dp2px(getContext(), 323);
        defHeight = dp2px(getContext(), 114);

        setData();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero side would produce a zero scale and empty bitmaps, so such sizes are skipped.
        if (w == 0 || h == 0) return;

        viewMeasuredWidth = w;
        viewMeasuredHeight = h;
        float scaleX = w / (defWidth + 0f);
        float scaleY = h / (defHeight + 0f);
        // Example: a view 646 by 114 dp against the 323 by 114 design gives ratios 2 and 1, so
        // scale is 1 and the drawing is centred with spare width.
        scale = Math.min(scaleX, scaleY);
        setData();
    }

    public void setData() {
        // Decodes the bitmaps afresh and scales them, so each call applies scale exactly once.
        // afterBitmap is then rebuilt at the icon size and redrawn.
        mMatrix.setScale(scale, scale);
        baseBitmap3 = BitmapFactory.decodeResource(getResources(), R.mipmap.mic_bg_yellow);
        baseBitmap3 = Bitmap.createBitmap(baseBitmap3, 0, 0, baseBitmap3.getWidth(), baseBitmap3.getHeight(), mMatrix, true);
        baseBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_mic_white);
        baseBitmap = Bitmap.createBitmap(baseBitmap, 0, 0, baseBitmap.getWidth(), baseBitmap.getHeight(), mMatrix, true);
        baseBitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_mic_yellow);
        baseBitmap2 = Bitmap.createBitmap(baseBitmap2, 0, 0, baseBitmap2.getWidth(), baseBitmap2.getHeight(), mMatrix, true);
        baseBitmap4 = BitmapFactory.decodeResource(getResources(), R.mipmap.mic_bg_yellow1);
        baseBitmap4 = Bitmap.createBitmap(baseBitmap4, 0, 0, baseBitmap4.getWidth(), baseBitmap4.getHeight(), mMatrix, true);

        // Composite at the scaled icon size; mikeBitmap paints into it through canvas, and the
        // rect's left and right stay at full width from here on.
        afterBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
        canvas = new Canvas(afterBitmap);

        rect.left = 0;
        rect.right = baseBitmap.getWidth();
        mikeBitmap();

        dp3 = (int) (dp2px(getContext(), 3) * scale);
        dp8 = (int) (dp2px(getContext(), 8) * scale);
        dp6 = (int) (dp2px(getContext(), 6) * scale);
        dp38 = (int) (dp2px(getContext(), 38) * scale);
        dp52 = (int) (dp2px(getContext(), 53) * scale);

    }

    public void mikeBitmap() {
        rect.top = 0;
        // Example: an icon 100 px tall at progress 30 copies rows 0–30 from the white image and
        // rows 30–100 from the yellow one.
        rect.bottom = (int) (baseBitmap.getHeight() * (progress / 100.0));
        canvas.drawBitmap(baseBitmap, rect, rect, paint);

        rect.top = (int) (baseBitmap.getHeight() * (progress / 100.0));
        rect.bottom = baseBitmap.getHeight();
        canvas.drawBitmap(baseBitmap2, rect, rect, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        viewMeasuredWidth = widthSpecSize;
        viewMeasuredHeight = heightSpecSize;
        // A wrap_content side takes the design size, and any other side takes the spec size.
        // Layout params must already be set when measuring.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(defWidth, defHeight);
            viewMeasuredWidth = defWidth;
            viewMeasuredHeight = defHeight;
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(defWidth, heightSpecSize);
            viewMeasuredWidth = defWidth;
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSpecSize, defHeight);
            viewMeasuredHeight = defHeight;
        } else {
            setMeasuredDimension(widthSpecSize, heightSpecSize);
        }
    }

    public void start() {
        // Clears the bars and redraws; progress keeps its current value.
        isDrawLine = false;
        list.clear();
        invalidate();
    }

    public void startRecord(final int duration, final OnFinishListener listener) {
        list.clear();
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(duration, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Progress is the remaining share of the duration. With duration 10000 and 7500 ms
                // left it is 75, so the white part shrinks and the yellow part grows as time
                // passes.
                progress = (int) (millisUntilFinished / (duration + 0f) * 100);
                getData();
                if (animators != null) {
                    animators.cancel();
                }
                // Between ticks, a 32 ms animator subtracts up to 200 more ms (animatedValue times
                // 2). In the example above this moves progress from 75 down to 73, so the fill
                // moves smoothly before the next tick.
                animators = ValueAnimator.ofInt(0, 100);
                animators.setDuration(32);
                animators.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        animatedValue = (int) animation.getAnimatedValue();
                        progress = (int) ((millisUntilFinished - animatedValue * 2) / (duration + 0f) * 100);
                        mikeBitmap();
                        invalidate();
                    }
                });
                animators.start();
            }

            @Override
            public void onFinish() {
                // At the end, the whole icon is taken from the white image. The listener is then
                // called unconditionally, so it must not be null.
                progress = 100;
                mikeBitmap();
                invalidate();
                if (animators != null) {
                    animators.cancel();
                }
                listener.onFinish();
            }
        }.start();
    }

    /**
     * Unlike stop, this forces a redraw. Neither method touches progress or the bar list.
     */
    public void reset() {
        if (timer != null) {
            timer.cancel();
        }
        if (animators != null) {
            animators.cancel();
        }
        invalidate();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
        if (animators != null) {
            animators.cancel();
        }
    }

    public void getData() {
        // When one queued value is left, a ramp from it down to 16 dB is appended so the bars
        // settle gradually.
        if (dbList.size() == 1) {
            changeData(16);
        }
        double db = 0;
        if (dbList.size() > 0) {
            db = dbList.get(0);
            dbList.remove(0);
        }
        // 16 dB is the floor: quieter readings, or an empty queue, give the minimum bar height.
        if (db < 16) {
            db = 16;
        }
        // Maps 16–35 dB linearly onto dp8 through dp8 + dp52; for example, 25.5 dB gives dp8 +
        // dp52/2. Readings above 35 are not capped and give taller bars.
        final int height = (int) ((db - 16) / (35 - 16) * dp52 + dp8);
        // Adding and then removing the first entry keeps eight entries sliding, dropping the
        // oldest. Below eight, the list still grows by one per call through the dp8 placeholder
        // appended at the tail.
        list.add(height);
        list.remove(0);
        if (list.size() < 8) {
            list.add(dp8);
        }
    }

    public void changeData(double db) {
        double startDB;
        if (dbList.size() > 0) {
            startDB = dbList.get(dbList.size() - 1);
        } else {
            startDB = 16;
        }
        // Appends values in 2 dB steps from the last queued value (or 16 when empty) toward db. It
        // starts at that value and stops short of db; for example, 16 to 23 adds 16, 18, 20 and
        // 22. Gaps of 2 dB or less add nothing.
        double distantDB = db - startDB;
        double addDB = Math.abs(distantDB);
        if (addDB > 2) {
            for (int i = 0; i < addDB; i += 2) {
                if (distantDB > 0) {
                    dbList.add(i + startDB + 0d);
                } else {
                    dbList.add(startDB - i + 0d);
                }
            }
        }
    }

    /**
     * The lock covers only this method; getData and changeData take no lock themselves.
     */
    public synchronized void addDB(final Double db) {
        changeData(db);
    }

    @Override
    protected void onDraw(Canvas canvas2) {
        super.onDraw(canvas2);
        mMatrix.setScale(scale, scale);
        // When isDrawLine is true, the alternate background and the plain white icon are drawn
        // with no bars. Otherwise the composite icon and the bars are drawn.
        if (isDrawLine) {
            canvas2.drawBitmap(baseBitmap4, (viewMeasuredWidth - baseBitmap4.getWidth()) / 2, (viewMeasuredHeight - baseBitmap4.getHeight()) / 2, paint);
            canvas2.drawBitmap(baseBitmap, (viewMeasuredWidth - baseBitmap.getWidth()) / 2, (viewMeasuredHeight - baseBitmap.getHeight()) / 2, paint);
        } else {
            canvas2.drawBitmap(baseBitmap3, (viewMeasuredWidth - baseBitmap3.getWidth()) / 2, (viewMeasuredHeight - baseBitmap3.getHeight()) / 2, paint);
            canvas2.drawBitmap(afterBitmap, (viewMeasuredWidth - afterBitmap.getWidth()) / 2, (viewMeasuredHeight - afterBitmap.getHeight()) / 2, paint);
            for (int i = 0; i < list.size(); i++) {
                // j counts back from the newest height at the list end. At j 0 the bar sits
                // nearest the icon; each older bar moves dp8 + dp6 further out and fades, down to
                // alpha 51 at j 7.
                int j = (list.size() - i - 1);
                int ls = list.get(i);
                switch (j) {
                    case 0:
                    case 1:
                    case 2:
                        paint2.setAlpha(255);
                        break;
                    case 3:
                    case 4:
                        paint2.setAlpha(204);
                        break;
                    case 5:
                        paint2.setAlpha(153);
                        break;
                    case 6:
                        paint2.setAlpha(102);
                        break;
                    case 7:
                        paint2.setAlpha(51);
                        break;
                }

                // The left bar's right edge lies dp38 plus j steps left of the icon; it is dp8
                // wide, with height ls centred vertically. The next call mirrors it on the right.
                canvas2.drawRoundRect(new RectF((viewMeasuredWidth - afterBitmap.getWidth()) / 2 - dp8 - dp38 - j * (dp6 + dp8), (viewMeasuredHeight - ls) / 2,
                        (viewMeasuredWidth - afterBitmap.getWidth()) / 2 - dp38 - j * (dp6 + dp8),
                        (viewMeasuredHeight + ls) / 2), dp3, dp3, paint2);
                canvas2.drawRoundRect(new RectF((viewMeasuredWidth + afterBitmap.getWidth()) / 2 + dp38 + j * (dp6 + dp8), (viewMeasuredHeight - ls) / 2,
                        (viewMeasuredWidth + afterBitmap.getWidth()) / 2 + dp38 + dp8 + j * (dp6 + dp8),
                        (viewMeasuredHeight + ls) / 2), dp3, dp3, paint2);
            }
        }
    }

    public int dp2px(final Context context, final float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public interface OnFinishListener{
        void onFinish();
    }
}
