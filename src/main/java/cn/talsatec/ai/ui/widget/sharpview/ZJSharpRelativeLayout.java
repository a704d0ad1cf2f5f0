/*
 * Creates its render proxy in the three-argument constructor, which both shorter constructors
 * reach, so every instance has one. The proxy is made after super() has applied the layout
 * attributes, so it can take over a plain colour background set there.
 */
package cn.talsatec.ai.ui.widget.sharpview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose background is drawn by a ZJCenterTextViewRenderProxy.
 */
public class ZJSharpRelativeLayout extends RelativeLayout implements ZJSharpView {
    private final ZJCenterTextViewRenderProxy mSharpViewRenderProxy;

    public ZJSharpRelativeLayout(Context context) {
        this(context, null);
    }

    public ZJSharpRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZJSharpRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSharpViewRenderProxy = new ZJCenterTextViewRenderProxy(this, context, attrs, defStyleAttr);
    }

    /**
     * Returns the same final proxy for the view's whole life.
     */
    @Override
    public ZJCenterTextViewRenderProxy getmSharpViewRenderProxy() {
        return mSharpViewRenderProxy;
    }
}
