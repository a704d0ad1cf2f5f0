/*
 * Drives the settings screen of a signed-in user. Each row tap is read back as the next intent the
 * activity started. The cache row is checked against Glide's disk cache folder, and logout is
 * checked through its confirmation dialog. setUp builds the activity only after starting the
 * server and signing in, so each test begins logged in.
 */
package cn.talsatec.ai.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.ui.activity.setting.about.AboutActivity;
import cn.talsatec.ai.ui.activity.setting.accountManager.AccountManagerActivity;
import cn.talsatec.ai.ui.activity.setting.device.DeviceActivity;
import cn.talsatec.ai.ui.activity.setting.information.InformationActivity;
import cn.talsatec.ai.ui.activity.setting.privacy.PrivacyActivity;
import cn.talsatec.ai.util.SPUtil;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private StandInServer server;
    private SettingActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000001", "abc123456");
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the started component's class name, or the data URI for an implicit intent such as
     * the store page, or null when the tap started nothing. Each call consumes the intent, so
     * consecutive calls see only their own tap.
     */
    private String open(int row) {
        TestSupport.tap(activity.findViewById(row));
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    @Test
    public void theRowsOpenTheirPagesAndTheCacheIsCleared() throws IOException {
        assertEquals(PrivacyActivity.class.getName(), open(R.id.setting_agreement));
        assertEquals(AccountManagerActivity.class.getName(), open(R.id.setting_account_manager));
        assertEquals("market://details?id=cn.talsatec.ai", open(R.id.setting_review));
        assertEquals(InformationActivity.class.getName(), open(R.id.setting_information));
        assertEquals(AboutActivity.class.getName(), open(R.id.setting_about));
        // The device test waits for the camera, microphone and storage permissions.
        assertNull(open(R.id.setting_logistics));
        TestSupport.grantPermissions();
        assertEquals(DeviceActivity.class.getName(), open(R.id.setting_logistics));

        // Glide is a process-wide singleton: drop the one an earlier test made with its own cache folder.
        Glide.tearDown();
        // image_manager_disk_cache is the default folder name Glide uses for its internal disk
        // cache under the app's cache directory.
        File glideCache = new File(activity.getCacheDir(), "image_manager_disk_cache");
        glideCache.mkdirs();
        // A 2048-byte file gives the clear action something to delete.
        Files.write(new File(glideCache, "picture.0").toPath(), new byte[2048]);
        TestSupport.tap(activity.findViewById(R.id.setting_clean_cache));
        // The toast is checked at once, but the file deletion completes later, hence the wait that
        // follows.
        assertEquals("清理缓存成功", TestSupport.latestToast());
        TestSupport.waitFor("an empty disk cache", () -> !new File(glideCache, "picture.0").exists());
    }

    @Test
    public void logoutAsksFirstThenSignsOutAndCloses() {
        TestSupport.tap(activity.findViewById(R.id.tv_logout));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("showCommonBackDialog");
        assertEquals("确定要退出登录吗？", ((TextView) dialog.getView().findViewById(R.id.title_tv)).getText().toString());
        // Cancelling must leave both the login flag and the activity untouched.
        TestSupport.tap(dialog.getView().findViewById(R.id.btn_cancel));
        assertTrue(SPUtil.isLoginSuccess());
        assertFalse(activity.isFinishing());

        TestSupport.tap(activity.findViewById(R.id.tv_logout));
        // A second tap shows the dialog again, so it is fetched anew instead of reusing the
        // dismissed one.
        dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("showCommonBackDialog");
        TestSupport.tap(dialog.getView().findViewById(R.id.btn_ok));

        // Confirming clears the login state and finishes the screen.
        assertFalse(SPUtil.isLoginSuccess());
        assertTrue(activity.isFinishing());
    }
}
