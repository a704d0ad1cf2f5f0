/*
 * Shows one coupon from an inflated layout. The constructor inflates view_coupon into this view,
 * keeps references to its child views, and then reads XML attributes for the price, expiry,
 * condition text and a state. setState recolors the price, expiry, symbol and OK text and swaps
 * the card background, and the setters change the text later.
 */
package cn.talsatec.ai.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talsatec.ai.R;

public class CouponView extends RelativeLayout {
    private View clView;
    private TextView tvPrice;
    private TextView tvExpire;
    private TextView tvCondition;
    private TextView tvSymbol;
    private TextView tvOk;

    public CouponView(Context context) {
        this(context, null);
    }

    public CouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView has to run first, because initAttributeSet writes into the text views that
        // initView finds.
        initView(context);
        initAttributeSet(context, attrs);
    }

    private void initView(Context context) {
        // With attachToRoot true the layout's children are added under this RelativeLayout, so
        // viewRoot is this view and the lookups search those new children.
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.view_coupon, this, true);
        clView = viewRoot.findViewById(R.id.cl_coupon);
        tvPrice = viewRoot.findViewById(R.id.tv_price);
        tvExpire = viewRoot.findViewById(R.id.tv_expire);
        tvSymbol = viewRoot.findViewById(R.id.tv_symbol);
        tvCondition = viewRoot.findViewById(R.id.tv_condition);
        tvOk = viewRoot.findViewById(R.id.tv_ok);
    }

    private void initAttributeSet(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CouponView);
        // Styleable entries are read by position: index 3 is the state, defaulting to 1
        // (available), 2 is the price, 1 is the expiry and 0 is the condition.
        int state = typedArray.getInteger(3, 1);
        setState(state);
        String price = typedArray.getString(2);
        tvPrice.setText(price);
        String expire = typedArray.getString(1);
        tvExpire.setText(expire);
        String condition = typedArray.getString(0);
        tvCondition.setText(condition);
        typedArray.recycle();
    }

    public void setTvPrice(String price) {
        tvPrice.setText(price);
    }

    public void setTvExpire(String expire) {
        tvExpire.setText(expire);
    }

    public void setTvCondition(String condition) {
        tvCondition.setText(condition);
    }

    // 1: available, 2: unavailable, 3: used
    public void setState(int state) {
        // Any value other than 1, 2 or 3 changes nothing and keeps the current colors and
        // background. The condition text is left alone in every state.
        switch (state) {
            case 1:
                tvPrice.setTextColor(getResources().getColor(R.color.tv_yellow_FF8533));
                tvExpire.setTextColor(getResources().getColor(R.color.tv_common_yellow));
                tvSymbol.setTextColor(getResources().getColor(R.color.tv_common_yellow));
                tvOk.setTextColor(getResources().getColor(R.color.white));
                clView.setBackgroundResource(R.mipmap.bg_coupon_available);
                break;
            case 2:
                tvPrice.setTextColor(getResources().getColor(R.color.tv_disable_gray));
                tvExpire.setTextColor(getResources().getColor(R.color.tv_disable_gray));
                tvSymbol.setTextColor(getResources().getColor(R.color.tv_disable_gray));
                tvOk.setTextColor(getResources().getColor(R.color.tv_disable_gray));
                clView.setBackgroundResource(R.mipmap.bg_coupon_unavailable);
                break;
            case 3:
                tvPrice.setTextColor(getResources().getColor(R.color.tv_yellow_faint));
                tvExpire.setTextColor(getResources().getColor(R.color.tv_yellow_faint));
                tvSymbol.setTextColor(getResources().getColor(R.color.tv_yellow_faint));
                tvOk.setTextColor(getResources().getColor(R.color.tv_yellow_faint));
                clView.setBackgroundResource(R.mipmap.bg_coupon_used);
                break;
        }
    }


}
