package cn.talsatec.ai.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Background too tall to decode at once. The image is scaled to the given width and cut into
 * setItemCount horizontal strips, each decoded when it comes into view and dropped when it leaves
 * it. scorllbg moves it with the list's scrolling, kept between the top and the bottom of the
 * image; reset goes back to the top.
 */
public class BigImageView extends View {

    private BitmapRegionDecoder decoder;
    private final SparseArray<Bitmap> strips = new SparseArray<>();
    private final Rect region = new Rect();
    private final RectF dst = new RectF();
    private int itemCount = 1;
    private int width;
    private int height;
    private int offset;

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemCount(int itemCount) {
        this.itemCount = Math.max(1, itemCount);
        strips.clear();
    }

    /**
     * width and height are the size the image is fitted to: its width scales to width, and
     * scrolling stops when its bottom reaches height.
     */
    public void setImage(InputStream is, int width, int height) throws IOException {
        decoder = BitmapRegionDecoder.newInstance(is, false);
        this.width = width;
        this.height = height;
        strips.clear();
        offset = 0;
        invalidate();
    }

    public void scorllbg(int dy) {
        if (decoder == null) {
            return;
        }
        float scaledHeight = decoder.getHeight() * scale();
        offset = (int) Math.max(0, Math.min(offset + dy, scaledHeight - height));
        invalidate();
    }

    public void reset() {
        offset = 0;
        invalidate();
    }

    private float scale() {
        return width / (float) decoder.getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (decoder == null) {
            return;
        }
        float scale = scale();
        int stripHeight = (decoder.getHeight() + itemCount - 1) / itemCount;
        for (int i = 0; i * stripHeight < decoder.getHeight(); i++) {
            float top = i * stripHeight * scale - offset;
            float bottom = Math.min((i + 1) * stripHeight, decoder.getHeight()) * scale - offset;
            if (bottom < 0 || top > getHeight()) {
                strips.remove(i);
                continue;
            }
            Bitmap strip = strips.get(i);
            if (strip == null) {
                region.set(0, i * stripHeight, decoder.getWidth(), Math.min((i + 1) * stripHeight, decoder.getHeight()));
                strip = decoder.decodeRegion(region, null);
                strips.put(i, strip);
            }
            dst.set(0, top, width, bottom);
            canvas.drawBitmap(strip, null, dst, null);
        }
    }
}
