/*
 * Shows a course summary card with cover, title, subtitle and a tag. The constructor inflates
 * view_course_digest into this view, keeps its child views, and then applies XML attributes. An
 * optional cover resource, the two texts and the tag's visibility come from those attributes.
 * Later calls can change the texts, recolor the title by type, toggle the tag, or load either
 * cover image from a URL through Glide wrapped in GlideDynamicNormalUrl.
 */
package cn.talsatec.ai.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.glide.GlideDynamicNormalUrl;

import com.bumptech.glide.Glide;

public class CourseDigestView extends RelativeLayout {
    private ImageView ivCover;
    private TextView tvSubTitle;
    private TextView tvTitle;
    private TextView tvTag;
    private ImageView ivCoverV3;

    public CourseDigestView(Context context) {
        this(context, null);
    }

    public CourseDigestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseDigestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttributeSet(context, attrs);
    }

    private void initView(Context context) {
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.view_course_digest, this, true);
        ivCover = viewRoot.findViewById(R.id.iv_cover);
        ivCoverV3 = viewRoot.findViewById(R.id.iv_coverV3);
        tvTitle = viewRoot.findViewById(R.id.tv_title);
        tvSubTitle = viewRoot.findViewById(R.id.tv_subTitle);
        tvTag = viewRoot.findViewById(R.id.tv_tag);
    }

    private void initAttributeSet(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CourseDigestView);
        // A resource id of 0 means no cover attribute was given, so the image from the layout is
        // kept.
        int cover = typedArray.getResourceId(0, 0);
        if (cover != 0) {
            ivCover.setImageResource(cover);
        }
        String title = typedArray.getString(2);
        tvTitle.setText(title);
        String subTitle = typedArray.getString(1);
        tvSubTitle.setText(subTitle);
        // The attribute hides the tag with GONE, which removes its space, while setTagVisible uses
        // INVISIBLE, which keeps the space.
        final boolean open = typedArray.getBoolean(5, false);
        tvTag.setVisibility(open ? VISIBLE : GONE);
        typedArray.recycle();
    }


    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setSubTitle(String subTitle) {
        tvSubTitle.setText(subTitle);
    }

    public void setTagVisible(boolean visible) {
        tvTag.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setTitleColor(int type) {
        // Types other than 1 and 2 leave the title color as it was.
        switch (type) {
            case 1:
                tvTitle.setTextColor(getResources().getColor(R.color.main_course_green));
                break;
            case 2:
                tvTitle.setTextColor(getResources().getColor(R.color.main_course_purple));
                break;
        }
    }

    public ImageView getIvCover() {
        return ivCover;
    }

    public void setIvCover(String cover) {
        // A null or empty URL skips loading and leaves the image already shown. The request is
        // bound to this view through Glide.with(this).
        if (!TextUtils.isEmpty(cover))
            Glide.with(this)
                    .load(new GlideDynamicNormalUrl(cover))
                    .into(ivCover);
    }

    /**
     * Works like setIvCover but loads into the second cover image view.
     */
    public void setIvCoverV3(String cover) {
        if (!TextUtils.isEmpty(cover))
            Glide.with(this)
                    .load(new GlideDynamicNormalUrl(cover))
                    .into(ivCoverV3);
    }
}
