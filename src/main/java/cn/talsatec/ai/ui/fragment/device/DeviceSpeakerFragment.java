/*
 * Tests the speaker by playing a bundled sound effect through the AssetPlayerManager singleton
 * while a frame animation runs, then asks the user whether it was heard. checkMic starts both,
 * onCompleted stops the animation when the player reports the end, and onStop clears the player.
 * The left button's text acts as state: during the test it means "cannot hear" and records a
 * failure, and afterwards "重新检测" restarts the test. The right button is handled by the host
 * activity.
 */
package cn.talsatec.ai.ui.fragment.device;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.talsatec.ai.R;
import cn.talsatec.ai.toolbox.AssetPlayerManager;
import cn.talsatec.ai.ui.widget.DeviceLineProgressView;
import cn.talsatec.ai.util.Check;

public class DeviceSpeakerFragment extends Fragment implements View.OnClickListener, AssetPlayerManager.OnCompletedListener {
    private TextView mResultTv;
    private ImageView mGoodImg;
    private TextView mBlackboardTv;
    private Button mLeftBtn;
    private Button mRightBtn;
    private ImageView mSpeakerProgressView;
    private AnimationDrawable mSpeakerProgressAnimate;
    private DeviceLineProgressView mLineProgressView;
    /**
     * Never changed in this class, so every onResume, including a return from another screen,
     * replays the check.
     */
    private int mStatus = 0;

    public static DeviceSpeakerFragment newInstance() {
        DeviceSpeakerFragment fragment = new DeviceSpeakerFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_speaker, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLeftBtn = view.findViewById(R.id.btn_left);
        mLeftBtn.setOnClickListener(this::onClick);
        mBlackboardTv = view.findViewById(R.id.tv_blackboard);
        mResultTv = view.findViewById(R.id.tv_detect_result);
        mGoodImg = view.findViewById(R.id.img_device_good);
        mSpeakerProgressView = view.findViewById(R.id.speaker_progress_view);
        mLineProgressView = view.findViewById(R.id.line_progress_view);
        // The image's drawable must be an AnimationDrawable in the layout, or this cast throws
        // ClassCastException.
        mSpeakerProgressAnimate = (AnimationDrawable) mSpeakerProgressView.getDrawable();
        mRightBtn = view.findViewById(R.id.btn_right_speaker);
        mRightBtn.setOnClickListener((View.OnClickListener) getActivity());
        // Registers this fragment on the singleton player so that onCompleted can stop the
        // animation when the sound ends.
        AssetPlayerManager.getInstance().setOnCompletedListener(this);
    }

    private void checkMic() {
        mGoodImg.setVisibility(View.GONE);
        mLeftBtn.setText("不能");
        mRightBtn.setText("能");
        mResultTv.setText("扬声器");
        mBlackboardTv.setText("能否听到声音？");
        mBlackboardTv.setGravity(Gravity.CENTER);
        //启动动画，播放语音
        mSpeakerProgressAnimate.start();
        AssetPlayerManager.getInstance().clearPlayer();
        AssetPlayerManager.getInstance().playSoundEffectFromAssect("sound_effect/check_dever.mp3");
    }

    //=============================生命周期===========================================
    @Override
    public void onStop() {
        super.onStop();
        AssetPlayerManager.getInstance().clearPlayer();
    }

    @Override
    public void onClick(View v) {
        if (Check.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_left:
                // mLineProgressView.check is called on every left click, before either branch.
                mLineProgressView.check();
                // "重新检测" is only set by the failure branch below, so the first click reports
                // failure and the next one restarts the test.
                if (mLeftBtn.getText().toString().equals("重新检测")) {
                    checkMic();
                } else {
                    mGoodImg.setVisibility(View.VISIBLE);
                    mGoodImg.setImageResource(R.mipmap.icon_device_bad);
                    mResultTv.setText("扬声器不可用");
                    mBlackboardTv.setText(getString(R.string.device_detect_speaker_wrong));
                    mBlackboardTv.setGravity(Gravity.LEFT);
                    mLeftBtn.setText("重新检测");
                    mRightBtn.setText("下一步");
                }
                break;
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mStatus == 0) {
            checkMic();
        }
    }

    @Override
    public void onCompleted(String name) {
        // Stops only the animation; the buttons keep waiting for the user's answer.
        mSpeakerProgressAnimate.stop();
    }

    @Override
    public void onStop(String name) {

    }
}
