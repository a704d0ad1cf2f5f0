/*
 * Shows the entry screen of the device check, with a single start button whose clicks are handled
 * by the host activity. The fragment keeps no state of its own.
 */
package cn.talsatec.ai.ui.fragment.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.talsatec.ai.R;

public class DeviceMainFragment extends Fragment {

    private Button mBeginDetectBtn;

    public static DeviceMainFragment newInstance() {
        DeviceMainFragment fragment = new DeviceMainFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_main, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBeginDetectBtn = (Button) view.findViewById(R.id.btn_detect_main);
        // The cast requires the host activity to implement View.OnClickListener, otherwise it
        // throws ClassCastException; the activity decides what the start button does.
        mBeginDetectBtn.setOnClickListener((View.OnClickListener) getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
