/*
 * Builds a label-and-value row with an optional divider. The constructors pass on to the
 * three-argument one, which inflates the layout and then applies the title color, the title, the
 * text and the divider flag from XML attributes. After construction, the setters change the value
 * text and the title color.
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

public class InformationRowView extends RelativeLayout {
    private TextView tvTitle;
    private TextView tvText;
    private View divider;

    public InformationRowView(Context context) {
        this(context, null);
    }

    public InformationRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InformationRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttributeSet(context, attrs);
    }

    private void initView(Context context) {
      View view = LayoutInflater.from(context).inflate(R.layout.view_information_row, this, true);
      tvTitle = view.findViewById(R.id.tv_title);
      tvText = view.findViewById(R.id.tv_text);
      divider = view.findViewById(R.id.divider);
    }

    private void initAttributeSet(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InformationRowView);
        // getResourceId is nonzero only when the attribute refers to a resource such as
        // @color/name. A literal color such as #FF0000 gives 0 here, and the title then keeps the
        // color from the layout.
        int color = typedArray.getResourceId(3, 0);
        if (color != 0) {
            // Resolves the referenced color. The textPrimary fallback is used only if the value
            // cannot be read as a color.
            tvTitle.setTextColor(typedArray.getColor(3,
                    context.getResources().getColor(R.color.textPrimary)));
        }
        String title = typedArray.getString(2);
        tvTitle.setText(title);

        String text = typedArray.getString(1);
        tvText.setText(text);

        // The default is true, so the divider shows unless the attribute is set to false.
        boolean showDivider = typedArray.getBoolean(0, true);
        divider.setVisibility(!showDivider ? GONE : VISIBLE);

        typedArray.recycle();
    }

    public void setText(String text) {
        tvText.setText(text);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }
}
