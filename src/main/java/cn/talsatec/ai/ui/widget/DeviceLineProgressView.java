/*
 * Shows a five-step dotted progress line. Both constructors inflate the layout into this
 * LinearLayout and collect its five dots and five mask views, in order, into two parallel lists.
 * The two-argument constructor then gives the first currentProgress dots the blue background and
 * shows the mask of every blue dot except the last. check() reveals that last mask. The
 * one-argument constructor reads no attributes, so currentProgress stays 1 and no dot is
 * recolored.
 */
package cn.talsatec.ai.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.talsatec.ai.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceLineProgressView  extends LinearLayout {

    private List<View> dotList = new ArrayList<>();
    private List<View> dotMaskList = new ArrayList<>();
    /**
     * A step count starting at 1. It bounds the loop over the five-entry lists and is used as
     * index currentProgress - 1 in check, so it has to lie between 1 and 5.
     */
    private int  currentProgress = 1;

    public DeviceLineProgressView(Context context){
        super(context);
        initView(context);
    }

    public DeviceLineProgressView(Context context, AttributeSet attriSet){
        super(context, attriSet);
        initView(context);
        initWidget(context, attriSet);
    }

    // 只有 dotted
    private void initView(Context context) {
//      获取view
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
//      换成 viewGroup， this
        inflater.inflate(R.layout.layout_device_line_progress,this);
        View dot1 =  findViewById(R.id.device_dot_1);
        View dot2 =  findViewById(R.id.device_dot_2);
        View dot3 =  findViewById(R.id.device_dot_3);
        View dot4 =  findViewById(R.id.device_dot_4);
        View dot5 =  findViewById(R.id.device_dot_5);
        // List order follows the dot numbering, so list index i is step i + 1. The mask list below
        // keeps the same order.
        dotList.add(dot1);
        dotList.add(dot2);
        dotList.add(dot3);
        dotList.add(dot4);
        dotList.add(dot5);

        View maskDot1 =  findViewById(R.id.device_dot_1_mask);
        View maskDot2 =  findViewById(R.id.device_dot_2_mask);
        View maskDot3 =  findViewById(R.id.device_dot_3_mask);
        View maskDot4 =  findViewById(R.id.device_dot_4_mask);
        View maskDot5 =  findViewById(R.id.device_dot_5_mask);
        dotMaskList.add(maskDot1);
        dotMaskList.add(maskDot2);
        dotMaskList.add(maskDot3);
        dotMaskList.add(maskDot4);
        dotMaskList.add(maskDot5);

    }

    private void initWidget(Context context, AttributeSet attriSet ){

        TypedArray typedArray = context.obtainStyledAttributes(attriSet, R.styleable.DeviceLineProgressView);
        // Defaults to 1 when the attribute is absent.
        currentProgress = typedArray.getInteger(1, 1);

        // With progress 3, dots 0, 1 and 2 turn blue and masks 0 and 1 become visible, which
        // leaves mask 2 for check(). A value above 5 throws IndexOutOfBoundsException from
        // dotList.get.
        for (int i = 0; i < currentProgress; i++) {
            dotList.get(i).setBackground(context.getDrawable(R.drawable.shape_device_blue_dot));
            if ((i - 1) >= 0) {
                dotMaskList.get(i - 1).setVisibility(VISIBLE);
            }
        }

        boolean isEnd = typedArray.getBoolean(0, false);

        // 使用结束回收
        typedArray.recycle();
    }

    /**
     * Shows the mask of the current step, the one the attribute loop leaves hidden. With progress
     * 3 this is mask 2.
     */
    public void check() {
        dotMaskList.get(currentProgress - 1).setVisibility(VISIBLE);
    }
}
