/*
 * Custom title bar that inflates a shared title-bar layout into itself and keeps handles on the
 * title text, back icon, right-hand text and the bar container. The constructor inflates first and
 * reads attributes second, because the attribute step writes into the views found during
 * inflation. Small integer codes pick fixed colours and icons, both from XML attributes and from
 * the public setters. Codes outside the listed ones leave the current look unchanged.
 */
package cn.talsatec.ai.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.talsatec.ai.R;
import cn.talsatec.ai.util.DensityUtil;
import cn.talsatec.ai.util.ScreenUtil;

public class TitleView extends RelativeLayout {
    private TextView tvTitle;
    private TextView tvRightTitle;
    private ImageView ivBack;

    /**
     * Inner container of the inflated layout; background, height, padding and visibility changes
     * go to it rather than to this RelativeLayout.
     */
    private View viewTitle;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttributeSet(context, attrs);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.include_title_bar, this, true);
        viewTitle = view.findViewById(R.id.cl_title);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvRightTitle = (TextView) view.findViewById(R.id.tv_right_title);
    }

    private void initAttributeSet(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        // Styleable index 3, default 1: 1 gives white title text, 2 the common black, matching
        // setTvTitleColor.
        int textColor = typedArray.getInteger(3, 1);
        if (textColor == 1) {
            tvTitle.setTextColor(getResources().getColor(R.color.white));
        } else if (textColor == 2) {
            tvTitle.setTextColor(getResources().getColor(R.color.tv_common_black));
        }

        // Index 1, default 1, picks the blue back icon; 2 picks the white one.
        int ivBackType = typedArray.getInteger(1, 1);
        if (ivBackType == 1) {
            ivBack.setImageResource(R.mipmap.ic_back_blue);
        } else if (ivBackType == 2) {
            ivBack.setImageResource(R.mipmap.ic_back_white);
        }

        // Index 2, default 1, gives a transparent bar; 2 gives a white one.
        int titleBackground = typedArray.getInteger(2, 1);
        if (titleBackground == 1) {
            viewTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else if (titleBackground == 2) {
            viewTitle.setBackgroundColor(getResources().getColor(R.color.white));
        }

        String title = typedArray.getString(0);
        tvTitle.setText(title);

        //状态栏高度
        float statusBarHeight = ScreenUtil.getStatusBarHeight(context);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewTitle.getLayoutParams();
        // The height is the status-bar figure plus 44, both converted as dp. The same status-bar
        // figure becomes top padding, so the content sits in the lower 44 dp band. The cast
        // requires the bar's layout params to be ConstraintLayout params.
        layoutParams.height = DensityUtil.dip2px(context, statusBarHeight + 44);
        viewTitle.setLayoutParams(layoutParams);
        viewTitle.setPadding(0, DensityUtil.dip2px(context, statusBarHeight), 0, 0);

        typedArray.recycle();
    }

    /**
     * @param type 1 蓝色返回，2 白色返回，3 展开返回
     */
    public void setIvBackImageResource(int type) {
        // Code 3 is reachable only through this setter, not the XML attribute.
        if (type == 1) {
            ivBack.setImageResource(R.mipmap.ic_back_blue);
        } else if (type == 2) {
            ivBack.setImageResource(R.mipmap.ic_back_white);
        } else if (type == 3) {
            ivBack.setImageResource(R.mipmap.icon_expand_back);
        }
    }

    public void setTvTitleColor(int type) {
        if (type == 1) {
            tvTitle.setTextColor(getResources().getColor(R.color.white));
        } else if (type == 2) {
            tvTitle.setTextColor(getResources().getColor(R.color.tv_common_black));
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Only the inner bar changes; the TitleView's own visibility is left as it was.
        viewTitle.setVisibility(visibility);
    }

    @Override
    public void setBackgroundColor(int type) {
        if (type == 1) {
            viewTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else if (type == 2) {
            viewTitle.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setRightText(String title) {
        tvRightTitle.setVisibility(VISIBLE);
        tvRightTitle.setText(title);
    }

    /**
     * Also sets the click listener, replacing any earlier one.
     */
    public void setRightText(String title, OnClickListener onClickListener) {
        tvRightTitle.setVisibility(VISIBLE);
        tvRightTitle.setText(title);
        tvRightTitle.setOnClickListener(onClickListener);
    }
}
