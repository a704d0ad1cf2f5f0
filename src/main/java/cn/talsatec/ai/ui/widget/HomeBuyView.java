/*
 * Builds a home card with a title, an image, a description and a name. The constructors pass on to
 * the three-argument one, which inflates the layout and then sets only the title from XML
 * attributes. The image, description and name are filled only by the setters, after construction.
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

import com.bumptech.glide.Glide;

public class HomeBuyView extends RelativeLayout {

    private TextView tvTitle;
    private ImageView img;
    private TextView tvDesc;
    private TextView tvName;

    public HomeBuyView(Context context) {
        this(context, null);
    }

    public HomeBuyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBuyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttributeSet(context, attrs);
    }

    private void initView(Context context) {
        // With attachToRoot set to true, this view is the parent, so the lookups below find the
        // inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_home_buy, this, true);
        tvTitle= view.findViewById(R.id.tv_title);
        img = view.findViewById(R.id.img);
        tvDesc = view.findViewById(R.id.tv_desc);
        tvName = view.findViewById(R.id.tv_name);

    }

    private void initAttributeSet(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeBuyView);
        // The title comes from styleable index 3. A missing attribute yields null, which shows an
        // empty title.
        String title = typedArray.getString(3);
        tvTitle.setText(title);

        String img_path = typedArray.getString(2);

        typedArray.recycle();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setImg(String path) {
        // Glide.with(img) ties the load to that view's lifecycle. The drawable it loads is the
        // bg_home mipmap resource.
        Glide.with(img).load(getResources().getDrawable(R.mipmap.bg_home)).into(img);
    }

    public void setTvDesc(String desc) {
        tvDesc.setText(desc);
    }

    public void setTvName(String name) {
        tvName.setText(name);
    }
}
