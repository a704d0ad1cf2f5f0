/*
 * Shows the final screen of the device check from a list of per-check results passed in through
 * the fragment arguments. onViewCreated sets a good or bad icon for each of the five known checks
 * by list position. It adds one numbered row for each failed result, showing its title and info.
 * It then switches the heading, picture and button to a pass or fail state, and the button's
 * clicks go to the hosting activity.
 */
package cn.talsatec.ai.ui.fragment.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.talsatec.ai.R;
import cn.talsatec.ai.bean.DeviceDate;

import java.util.ArrayList;

public class DeviceEndFragment extends Fragment {
    TextView tvDeviceText;
    private ImageView deviceImg;

    private Button mEndDetectBtn;

    /**
     * The list is stored in the arguments bundle under the key data, which keeps it with the
     * fragment if the fragment is recreated; onViewCreated reads the same key.
     */
    public static DeviceEndFragment newInstance(ArrayList<DeviceDate> dataBeans) {
        DeviceEndFragment deviceEndFragment = new DeviceEndFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dataBeans);
        deviceEndFragment.setArguments(bundle);
        return deviceEndFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These lookups happen here so that onViewCreated can use the fields when it fills in the
        // result.
        View view = inflater.inflate(R.layout.fragment_device_end, null);
        tvDeviceText = view.findViewById(R.id.tv_device_text);
        deviceImg = view.findViewById(R.id.device_img);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ArrayList<DeviceDate> dataBeans = (ArrayList) getArguments().getParcelableArrayList("data");
        //未通过项的列表容器
        LinearLayout linearLayout = view.findViewById(R.id.list_view);

        //item前面的数字标记
        int index = 1;
        //检测第几步通过,不通过显示对应的item
        boolean isAllGood = true;
        // The list position picks the icon: 0 hardware, 1 wifi, 2 camera, 3 recorder, 4 speaker.
        // An entry past index 4 gets no icon but is still listed if it failed. An empty list
        // leaves isAllGood true.
        for (int i = 0; i < dataBeans.size(); i++) {
            // Once any result is false the flag stays false; entries true, false, true give false
            // from the second entry on.
            isAllGood = dataBeans.get(i).isGood() && isAllGood;
            switch (i) {
                case 0:
                    ImageView imgHard = view.findViewById(R.id.img_hardware);
                    imgHard.setImageDrawable(getActivity().getResources().getDrawable(
                            dataBeans.get(i).isGood() ? R.mipmap.icon_device_good : R.mipmap.icon_device_bad));
                    break;
                case 1:
                    ImageView imgWifi = view.findViewById(R.id.img_wify);
                    imgWifi.setImageDrawable(getActivity().getResources().getDrawable(
                            dataBeans.get(i).isGood() ? R.mipmap.icon_device_good : R.mipmap.icon_device_bad));
                    break;
                case 2:
                    ImageView imgCamera = view.findViewById(R.id.img_camera);
                    imgCamera.setImageDrawable(getActivity().getResources().getDrawable(
                            dataBeans.get(i).isGood() ? R.mipmap.icon_device_good : R.mipmap.icon_device_bad));
                    break;
                case 4:
                    ImageView speakerImg = view.findViewById(R.id.speaker_img);
                    speakerImg.setImageDrawable(getActivity().getResources().getDrawable(
                            dataBeans.get(i).isGood() ? R.mipmap.icon_device_good : R.mipmap.icon_device_bad));
                    break;
                case 3:
                    ImageView recorderImg = view.findViewById(R.id.img_recorder);
                    recorderImg.setImageDrawable(getActivity().getResources().getDrawable(
                            dataBeans.get(i).isGood() ? R.mipmap.icon_device_good : R.mipmap.icon_device_bad));
                    break;

            }
            // Failed results get rows numbered from 01 in list order, so if the first and third
            // entries fail, the rows read 01 and 02.
            if (!dataBeans.get(i).isGood()) {
                View viewItem = LayoutInflater.from(getContext()).inflate(R.layout.item_device, null);
                TextView index1 = viewItem.findViewById(R.id.tv_position);
                index1.setText("0" + index);
                TextView tvName = viewItem.findViewById(R.id.tv_name);
                tvName.setText(dataBeans.get(i).getTitle());

                TextView tvDesc = viewItem.findViewById(R.id.tv_desc);
                tvDesc.setText(dataBeans.get(i).getInfo());

                linearLayout.addView(viewItem);
                index += 1;
            }
        }
        // On failure only the heading text changes, and deviceImg keeps the image from the layout.
        if (isAllGood) {
            tvDeviceText.setText("恭喜您，\n设备检测通过！");
            deviceImg.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.device_good_img));
        } else {
            tvDeviceText.setText("很抱歉，\n设备检测未通过！");
        }
        mEndDetectBtn = view.findViewById(R.id.btn_detect_end);
        // Only a failed check restyles the button and relabels it 重新检测; on a pass it keeps its
        // layout look.
        if (!isAllGood) {
            mEndDetectBtn.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_shape_button));
            mEndDetectBtn.setText("重新检测");
        }
        // The hosting activity receives these clicks and must implement View.OnClickListener, or
        // the cast throws ClassCastException.
        mEndDetectBtn.setOnClickListener((View.OnClickListener) getActivity());
    }
}
