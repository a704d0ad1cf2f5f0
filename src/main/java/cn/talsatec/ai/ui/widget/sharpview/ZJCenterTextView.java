/*
 * A TextView centred by default, which builds a ZJCenterTextViewRenderProxy from its own
 * attributes and style and exposes it through a getter.
 */
package cn.talsatec.ai.ui.widget.sharpview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ZJCenterTextView extends TextView implements ZJSharpView {
    private ZJCenterTextViewRenderProxy mSharpViewRenderProxy;

    public ZJCenterTextView(Context context) {
        this(context,null);
    }

    public ZJCenterTextView(Context context, AttributeSet attrs) {
        // textViewStyle is passed as the default style, so the view is themed like a plain
        // TextView.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ZJCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The proxy is built after the TextView constructor, so the view passed to it is already
        // set up. Because setGravity runs afterwards, centre gravity replaces any gravity given in
        // XML.
        mSharpViewRenderProxy = new ZJCenterTextViewRenderProxy(this, context,attrs, defStyleAttr);
        //保证默认行为
        setGravity(Gravity.CENTER);
    }

    public ZJCenterTextViewRenderProxy getmSharpViewRenderProxy() {
        return mSharpViewRenderProxy;
    }
}
