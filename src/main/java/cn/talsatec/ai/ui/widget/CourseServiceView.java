/*
 * Shows an icon tile with a title below or beside it, set from XML attributes when the view is
 * built. Each constructor passes on to the three-argument one, which inflates the layout into this
 * RelativeLayout before reading attributes, so both child views exist before anything is written
 * to them. After construction, the setters change the title text and its color.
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

import cn.talsatec.ai.R;

public class CourseServiceView extends RelativeLayout {
    private TextView tvTitle;
    private ImageView ivIcon;

    public CourseServiceView(Context context) {
        this(context, null);
    }

    public CourseServiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttributeSet(context, attrs);
    }

    private void initView(Context context) {
        // With attachToRoot set to true, this view becomes the parent, so the returned view is
        // this one and the lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_course_service, this, true);
        ivIcon = view.findViewById(R.id.iv_icon);
        tvTitle = view.findViewById(R.id.tv_title);
    }

    private void initAttributeSet(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CourseServiceView);

        // A resource id of 0 means the attribute was not given, and the image from the layout is
        // then left in place rather than replaced.
        int iconRes = typedArray.getResourceId(0, 0);
        if (iconRes != 0) {
            ivIcon.setImageResource(iconRes);
        }
        // getString yields null when the attribute is absent, and setText(null) shows an empty
        // title.
        String title = typedArray.getString(1);

        tvTitle.setText(title);
        // Recycling hands the TypedArray back to a shared pool, so it must not be read after this
        // line.
        typedArray.recycle();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }
}
