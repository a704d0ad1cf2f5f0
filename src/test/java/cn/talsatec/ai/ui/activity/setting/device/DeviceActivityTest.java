/*
 * Walks the device-check wizard through hardware, network speed, camera, microphone, speaker and a
 * summary step. The current step is whichever fragment sits in fragment_container. setUp fakes the
 * device before the activity is built: permissions, storage, memory, two cameras and a recorder
 * source. The step, text and press helpers act on the current fragment, so after each press they
 * address the next step. Speed verdicts follow the test server's speedTest state, which tests
 * change between runs.
 */
package cn.talsatec.ai.ui.activity.setting.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.ui.fragment.device.DeviceCameraFragment;
import cn.talsatec.ai.ui.fragment.device.DeviceEndFragment;
import cn.talsatec.ai.ui.fragment.device.DeviceHardwareFragment;
import cn.talsatec.ai.ui.fragment.device.DeviceRecorderFragment;
import cn.talsatec.ai.ui.fragment.device.DeviceSpeakerFragment;
import cn.talsatec.ai.ui.fragment.device.DeviceWifiFragment;
import cn.talsatec.ai.ui.widget.CameraPreview;
import cn.talsatec.ai.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {

    private StandInServer server;
    private DeviceActivity activity;

    /** A device with 2.3 GB of free storage, 3 GB of free memory, two cameras and a voice. */
    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000001", "abc123456");
        // Permissions are granted before the activity is built, since the settings screen will not
        // open this check without camera, microphone and storage access.
        TestSupport.grantPermissions();
        // The recorder's files go where the splash screen points them at start.
        FileUtils.setRootDir(RuntimeEnvironment.getApplication());
        // Registers 1,000,000 total blocks with 600,000 free and available. At Robolectric's
        // 4096-byte block size, 600,000 blocks is 2,457,600,000 bytes, about 2.3 GB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 600_000, 600_000);
        // 3L << 30 is 3,221,225,472 bytes. The low-memory test overrides this before pressing the
        // check, so the value is read when the hardware check runs.
        freeMemory(3L << 30);
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo camera = new Camera.CameraInfo();
            camera.facing = facing;
            // Each camera is keyed by its facing constant, so camera ids equal facings. That is
            // why the last opened id can be compared with CAMERA_FACING_FRONT.
            ShadowCamera.addCameraInfo(facing, camera);
        }
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audio, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    // Fills each read with samples alternating between +9000 and -9000. The first
                    // test expects this to push the volume icon to icon_device_volume_5.
                    audio[offset + i] = (short) (i % 2 == 0 ? 9000 : -9000);
                }
                // Reports every requested sample as read, so reads never come up short.
                return size;
            }
        });
        activity = Robolectric.buildActivity(DeviceActivity.class).setup().get();
    }

    private static void freeMemory(long bytes) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = bytes;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // From here on, the shadow makes getMemoryInfo report this availMem.
        shadowOf(manager).setMemoryInfo(memory);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the fragment currently in the container; it is null if none is attached.
     */
    private Fragment step() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String text(int id) {
        return ((TextView) step().getView().findViewById(id)).getText().toString();
    }

    private void press(int button) {
        TestSupport.tap(step().getView().findViewById(button));
    }

    /** Starts the check and lets the hardware step's two-second progress run out. */
    private void checkHardware() {
        press(R.id.btn_detect_main);
        // Advances the main looper's clock by 3 seconds, past the 2-second progress, running its
        // delayed tasks without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Waits for the speed test to end and gives its verdict. */
    private String speedVerdict() {
        TestSupport.waitFor("the speed test", () -> {
            Button retry = step().getView().findViewById(R.id.btn_left);
            // The left button is enabled with the retry label only once a run has finished.
            // Requiring both avoids reading a verdict while a run is still in progress.
            return retry.isEnabled() && retry.getText().toString().equals("重新检测");
        });
        return text(R.id.tv_detect_result);
    }

    private int imageOf(int id) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so icons can be
        // compared with mipmap ids.
        return shadowOf(((ImageView) step().getView().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aWorkingDevicePassesEveryStep() {
        checkHardware();
        assertEquals("设备硬件可用", text(R.id.tv_detect_result));
        press(R.id.btn_right_hardware);

        assertEquals("网络状态良好", speedVerdict());
        press(R.id.btn_right_wifi);

        ViewGroup preview = step().getView().findViewById(R.id.camera_preview);
        // The camera preview is the last child added to the container.
        assertTrue(preview.getChildAt(preview.getChildCount() - 1) instanceof CameraPreview);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        press(R.id.btn_right_camera);

        // The volume icon updates as recorded audio arrives, so this waits for the top level.
        TestSupport.waitFor("the voice's volume", () -> imageOf(R.id.device_volume) == R.mipmap.icon_device_volume_5);
        press(R.id.btn_right_recorder);

        assertEquals("能否听到声音？", text(R.id.tv_blackboard));
        press(R.id.btn_right_speaker);

        assertEquals("恭喜您，\n设备检测通过！", text(R.id.tv_device_text));
        press(R.id.btn_detect_end);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSpeedVerdictFollowsTheMeasuredSpeed() {
        checkHardware();
        // Setting 100 kbps before the step starts gives the poor verdict. The 320 set below gives
        // the middle verdict, and the default in the first test gives the good one.
        server.state.getAsJsonObject("speedTest").addProperty("kbps", 100);
        press(R.id.btn_right_hardware);
        assertEquals("网络状态不佳", speedVerdict());

        server.state.getAsJsonObject("speedTest").addProperty("kbps", 320);
        press(R.id.btn_left);
        assertEquals("网络状态一般", speedVerdict());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the retry reports not connected.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        press(R.id.btn_left);
        assertEquals("网络未连接", speedVerdict());
    }

    @Test
    public void theStepsRunInOrderAndTheSummaryListsTheFailedOnes() {
        checkHardware();
        assertTrue(step() instanceof DeviceHardwareFragment);
        press(R.id.btn_right_hardware);
        assertTrue(step() instanceof DeviceWifiFragment);
        speedVerdict();
        press(R.id.btn_right_wifi);
        assertTrue(step() instanceof DeviceCameraFragment);
        // Pressing the left button and then the right one, on both the camera and the recorder
        // steps, is what the summary then reports as those two failures.
        press(R.id.btn_left);
        press(R.id.btn_right_camera);
        assertTrue(step() instanceof DeviceRecorderFragment);
        press(R.id.btn_left);
        press(R.id.btn_right_recorder);
        assertTrue(step() instanceof DeviceSpeakerFragment);
        press(R.id.btn_right_speaker);

        assertTrue(step() instanceof DeviceEndFragment);
        assertEquals("很抱歉，\n设备检测未通过！", text(R.id.tv_device_text));
        ViewGroup failed = step().getView().findViewById(R.id.list_view);
        // Only the two failed steps are listed, numbered 01 and 02 in step order.
        assertEquals(2, failed.getChildCount());
        assertEquals("[01, 摄像头, " + activity.getString(R.string.device_dedect_camera_wrong) + "]",
                TestSupport.visibleTexts(failed.getChildAt(0)).toString());
        assertEquals("[02, 麦克风, " + activity.getString(R.string.device_detect_recorder_wrong) + "]",
                TestSupport.visibleTexts(failed.getChildAt(1)).toString());
        assertEquals(R.mipmap.icon_device_good, imageOf(R.id.img_hardware));
        assertEquals(R.mipmap.icon_device_bad, imageOf(R.id.img_camera));
        assertEquals(R.mipmap.icon_device_bad, imageOf(R.id.img_recorder));
        assertEquals(R.mipmap.icon_device_good, imageOf(R.id.speaker_img));

        // A failed check is run again from the hardware step.
        press(R.id.btn_detect_end);
        assertTrue(step() instanceof DeviceHardwareFragment);
        // Unlike a passed check, a failed one keeps the activity open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aDeviceWithOneGbOfFreeMemoryIsToldSoInG() {
        // 1L << 30 is 1,073,741,824 bytes, shown as "1G". It is set before the check because
        // memory is read when the check runs.
        freeMemory(1L << 30);
        checkHardware();
        assertEquals("内存不足，当前剩余：1G\n", text(R.id.tv_blackboard));
    }
}
