/*
 * Runs the camera step of the device check. Once the view exists it opens a camera, preferring a
 * front-facing one, and shows its live preview in the camera_preview frame while the user judges
 * whether the picture is visible. The left button toggles between reporting a failure and
 * retrying. Right-button clicks go to the hosting activity, which reads that button's label and
 * calls closeCamera before moving on. closeCamera only stops the preview; the camera is released
 * in onDestroyView.
 */
package cn.talsatec.ai.ui.fragment.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.talsatec.ai.R;
import cn.talsatec.ai.ui.widget.CameraPreview;
import cn.talsatec.ai.ui.widget.DeviceLineProgressView;
import cn.talsatec.ai.util.Check;

public class DeviceCameraFragment extends Fragment implements View.OnClickListener {
    private Button mLeftBtn;
    private Button mRightBtn;
    private DeviceLineProgressView mLineProgressView;
    private TextView mResultTv;
    private TextView mBlackboardTv;
    private ImageView mGoodImg;

    /**
     * camera
     */
    private Camera mCamera;
    private CameraPreview mPreview;

    /**
     * Both pairs are filled by initCameraInfo, and an id of -1 means no camera with that facing
     * was found.
     */
    private android.hardware.Camera.CameraInfo mFrontCameraInfo = null;
    private int mFrontCameraId = -1;

    private android.hardware.Camera.CameraInfo mBackCameraInfo = null;
    private int mBackCameraId = -1;

    public static DeviceCameraFragment newInstance() {
        return new DeviceCameraFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root view.
        return inflater.inflate(R.layout.fragment_device_camera, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLeftBtn = view.findViewById(R.id.btn_left);
        mLeftBtn.setOnClickListener(this::onClick);
        mLineProgressView = view.findViewById(R.id.line_progress_view);
        mResultTv = view.findViewById(R.id.tv_detect_result);
        mBlackboardTv = view.findViewById(R.id.tv_blackboard);
        mGoodImg = view.findViewById(R.id.img_device_good);
        mRightBtn = view.findViewById(R.id.btn_right_camera);
        // Right-button clicks go straight to the hosting activity, which must implement
        // View.OnClickListener or this cast throws ClassCastException.
        mRightBtn.setOnClickListener((View.OnClickListener) getActivity());
        initCameraInfo();
        try {
            // With no front camera the back id is used; any exception thrown while opening or
            // attaching the preview is swallowed, and the screen then shows no preview.
            if (hasFrontCamera()) {
                mCamera = Camera.open(mFrontCameraId); // attempt to get a Camera instance
            } else {
                mCamera = Camera.open(mBackCameraId); // attempt to get a Camera instance
            }
            // Show the preview inside the camera_preview frame.
            if (mCamera != null) {
                mPreview = new CameraPreview(getContext(), mCamera);
                FrameLayout cameraPreview = view.findViewById(R.id.camera_preview);
                cameraPreview.addView(mPreview);
            }
        } catch (Exception e) {
            // 没有可用的摄像头，不显示预览
        }
    }

    @Override
    public void onDestroyView() {
        if (mCamera != null) {
            // The preview is stopped before release, and mCamera is cleared so later closeCamera
            // calls from the activity do nothing.
            closeCamera();
            mCamera.release();
            mCamera = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (Check.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_left:
                mLineProgressView.check();
                // The label decides the left button's role: 重新检测 restarts the check, and any other
                // label records that no picture was seen.
                if (mLeftBtn.getText().toString().equals("重新检测")) {
                    mGoodImg.setVisibility(View.GONE);
                    // Stops any running preview before starting it again, so the retry begins with
                    // a freshly started preview.
                    closeCamera();
                    if (mCamera != null) {
                        mCamera.startPreview();
                    }

                    mLeftBtn.setText("不能");
                    mRightBtn.setText("能");
                    mResultTv.setText("摄像头");
                    mBlackboardTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    mBlackboardTv.setText("能否看到摄像头所对准处的画面？");
                } else {
                    mGoodImg.setVisibility(View.VISIBLE);
                    mGoodImg.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.icon_device_bad));
                    mBlackboardTv.setText(getString(R.string.device_dedect_camera_wrong));
                    mBlackboardTv.setGravity(Gravity.LEFT);

                    mLeftBtn.setText("重新检测");
                    // 下一步 on the right button is the label DeviceActivity reads as a failed camera
                    // check.
                    mRightBtn.setText("下一步");
                }
                break;
        }
    }

    private void initCameraInfo() {
        // When several cameras share a facing, the highest index wins; a back camera at 0 and
        // front cameras at 1 and 2 give mBackCameraId 0 and mFrontCameraId 2.
        int cameraCount = Camera.getNumberOfCameras();

        for (int i = 0; i < cameraCount; i++) {
            android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
            android.hardware.Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mBackCameraId = i;
                mBackCameraInfo = cameraInfo;
            } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mFrontCameraId = i;
                mFrontCameraInfo = cameraInfo;
            }
        }
    }

    private boolean hasFrontCamera() {
        return mFrontCameraId > -1;
    }

    private boolean hasBackCamera() {
        return mBackCameraId > -1;
    }

    /**
     * Asks the package manager whether any camera feature exists, independent of the ids found by
     * initCameraInfo.
     */
    public static boolean hasCameraDevice(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * closeCamera
     */
    public void closeCamera() {
        // Exceptions from stopPreview are ignored, and the camera is not released here; only its
        // preview is stopped.
        if (null != mCamera) {
            try {
                mCamera.stopPreview();
            } catch (Exception e) {
            }
        }
    }
}
