/*
 * Builds a title row whose text, font styling and arrow/tip visibility come from XML attributes,
 * applied once at construction. The constructors pass on to the three-argument one, which inflates
 * the layout before reading attributes. After that, only the title text and its color change,
 * through the setters.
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
import cn.talsatec.ai.ui.helper.TextViewHelper;

public class CourseTitleView extends RelativeLayout {
    private TextView tvTitle;
    private View arrow;
    private TextView tvTip;

    public CourseTitleView(Context context) {
        this(context, null);
    }

    public CourseTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttributeSet(context, attrs);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_course_title, this, true);

        tvTitle = view.findViewById(R.id.tv_title);
        arrow = view.findViewById(R.id.arrow);
        tvTip = view.findViewById(R.id.tv_tip);
    }

    private void initAttributeSet(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CourseTitleView);

        String title = typedArray.getString(0);
        tvTitle.setText(title);
        // Runs only once, on the text taken from the attribute; setTitle does not pass later text
        // through the helper again.
        TextViewHelper.setHanRoundedText(tvTitle);
        // The default is true, so a layout without this attribute shows the arrow.
        boolean showArrow = typedArray.getBoolean(1, true);
        arrow.setVisibility(showArrow ? VISIBLE : GONE);
        // The tip follows the same flag as the arrow: both are VISIBLE when it is true and both
        // are GONE when it is false.
        tvTip.setVisibility(!showArrow ? GONE : VISIBLE);

        typedArray.recycle();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }
}
