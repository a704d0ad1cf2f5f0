/*
 * Builds a device item row whose title, detail text and icon come from XML attributes. The
 * two-argument constructor, which layout inflation calls, inflates the item layout into this
 * LinearLayout and then copies the attributes into its three children. The one-argument
 * constructor only builds the empty LinearLayout, with no inflation and no attribute reading.
 */
package cn.talsatec.ai.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talsatec.ai.R;

public class DeviceDetectView extends LinearLayout {
    //   描述文字
    private TextView mDetailTv;
    //    标题
    private TextView mTitleTv;
    //    设备图标
    private ImageView mDeviceIcon;

    public DeviceDetectView(Context context){
        super(context);
    }

    public DeviceDetectView(Context context, AttributeSet attriSet){
        super(context, attriSet);
        initView(context);
        initWidget(context, attriSet);
    }

    // 只有 ui
    private void initView(Context context) {
//      获取view
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
//      换成 viewGroup， this
        inflater.inflate(R.layout.layout_device_item,this);
        // Calling findViewById on this view finds the children just inflated, because
        // inflate(resource, this) attaches them here.
        mTitleTv =(TextView) findViewById(R.id.device_title);
        mDetailTv = (TextView) findViewById(R.id.device_detail);
        mDeviceIcon = (ImageView) findViewById(R.id.device_icon);

    }

    private void initWidget(Context context, AttributeSet attriSet ){

        TypedArray typedArray = context.obtainStyledAttributes(attriSet, R.styleable.DeviceDetectView);
        // Attributes are read by their styleable index. A missing string attribute yields null,
        // which leaves that text empty.
        String title = typedArray.getString(3);
        mTitleTv.setText(title);
        String detail = typedArray.getString(0);
        mDetailTv.setText(detail);
        // The default is 0 when no icon is given, and setImageResource(0) then leaves the image
        // view with no drawable.
        int viewIcon = typedArray.getResourceId(1,0);
        mDeviceIcon.setImageResource(viewIcon);
        // 使用结束回收
        typedArray.recycle();
    }



}
