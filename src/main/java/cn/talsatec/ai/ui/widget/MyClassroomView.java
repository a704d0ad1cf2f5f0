/*
 * A compound RelativeLayout that inflates a classroom list item and restyles it through setters.
 * The constructor chain inflates the layout and caches its child views before any setter can run,
 * so every setter works on those cached references. setState picks the block background, dot
 * image, state-icon visibility and title color from a status code. The two line setters hide or
 * restyle the connector lines above and below, and setModel only stores a ButtonBean for getModel
 * to return.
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
import cn.talsatec.ai.model.level3.ButtonBean;

import com.bumptech.glide.Glide;

public class MyClassroomView extends RelativeLayout {
    private View         viewRoot,viewLineTop,viewLineBottom,viewBlock;
    private TextView     tvTitle;
    private ImageView    ivDot,ivIcon,ivState;
    /**
     * Held only for callers to read back; no method here uses it to change the view.
     */
    private ButtonBean mButtonBean;
    public void setModel(ButtonBean mButtonBean){
        this.mButtonBean = mButtonBean;
    }

    public ButtonBean getModel(){
        return mButtonBean;
    }
    public MyClassroomView(Context context) {
        this(context,null);
    }

    public MyClassroomView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public MyClassroomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run first, because every setter dereferences the fields it fills and would
        // throw on a null field.
        initView(context);
        initAttributeSet(context, attrs);
    }
    private void initView(Context context) {
        // Inflating with attachToRoot true adds the layout as children of this view and returns
        // this view, so the lookups below search its new children.
        viewRoot = LayoutInflater.from(context).inflate(R.layout.item_myclass, this, true);
        tvTitle  = (TextView)viewRoot.findViewById(R.id.tv_title);
        ivIcon    = (ImageView)viewRoot.findViewById(R.id.iv_icon);
        ivDot    = (ImageView)viewRoot.findViewById(R.id.iv_dot);
        viewLineTop  = viewRoot.findViewById(R.id.line_top);
        viewLineBottom  = viewRoot.findViewById(R.id.line_bottom);
        viewBlock = viewRoot.findViewById(R.id.cl_block);
        ivState = viewRoot.findViewById(R.id.iv_state);
    }
    private void initAttributeSet(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyClassroomView);
        typedArray.recycle();
    }
    public void setIvIcon(String url){
        // Glide loads the URL asynchronously under this view's context, so the icon can appear
        // after this call returns.
        Glide.with(getContext()).load(url).into(ivIcon);
    }
    public void setState(int status){
        // Status 1 and 5 share the dark-blue in-progress look, 2 the gray disabled look, and 4 and
        // 6 the blue done look with the state icon shown; any other code leaves every child as it
        // was, e.g. setState(3) changes nothing. 0x80415F83 is the done title color at alpha 0x80,
        // about half opacity.
        switch (status){
            case 1:
            case 5:
                viewBlock.setBackgroundResource(R.drawable.bg_shape_my_classroom_dark_blue);
                ivDot.setBackgroundResource(R.mipmap.ic_classroom_doing);
                ivState.setVisibility(INVISIBLE);
                tvTitle.setTextColor(0xffffffff);
                break;
            case 2:
                viewBlock.setBackgroundResource(R.drawable.bg_shape_my_classroom_gray);
                ivDot.setBackgroundResource(R.mipmap.ic_classroom_disable);
                ivState.setVisibility(INVISIBLE);
                tvTitle.setTextColor(0x80415F83);
                break;
            case 4:
            case 6:
                viewBlock.setBackgroundResource(R.drawable.bg_shape_my_classroom_blue);
                ivDot.setBackgroundResource(R.mipmap.ic_classroom_done);
                ivState.setVisibility(VISIBLE);
                tvTitle.setTextColor(0xff415f83);
                break;
        }
    }


    public void setLineDownState(int type){
        // Type 1 hides the bottom line, while 2 and 3 only swap its drawable and never set it
        // visible again, so a line hidden with type 1 stays hidden.
        switch (type){
            case 1:
                viewLineBottom.setVisibility(INVISIBLE);
                break;
            case 2:
                viewLineBottom.setBackgroundResource(R.drawable.bg_vertical_line);
                break;
            case 3:
                viewLineBottom.setBackgroundResource(R.drawable.line_vertical);
                break;
        }
    }
    public void setLineUpState(int type){
        // Same three types as setLineDownState, applied to the top connector line.
        switch (type){
            case 1:
                viewLineTop.setVisibility(INVISIBLE);
                break;
            case 2:
                viewLineTop.setBackgroundResource(R.drawable.bg_vertical_line);
                break;
            case 3:
                viewLineTop.setBackgroundResource(R.drawable.line_vertical);
                break;
        }
    }
    public void setClassroomTitle(String title){
        tvTitle.setText(title);
    }

    /**
     * Returns the cached cl_block view, the same one whose background setState changes.
     */
    public View getViewBlock() {
        return viewBlock;
    }
}
