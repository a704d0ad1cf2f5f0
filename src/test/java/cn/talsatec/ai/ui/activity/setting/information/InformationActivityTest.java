/*
 * Checks that the information screen lists the signed-in account, the app version and channel, the
 * network type and the free storage. Each value sits in the tv_text child of its row. The storage
 * and network values are faked through Robolectric shadows before the activity is built.
 */
package cn.talsatec.ai.ui.activity.setting.information;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.format.Formatter;
import android.widget.TextView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theInformationShowsTheAccountAppDeviceAndNetwork() {
        TestSupport.signIn("13800000001", "abc123456");
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 600_000, 600_000);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registers a connected Wi-Fi network, which the screen shows as WIFI.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class).setup().get();

        assertEquals("1001", text(activity, R.id.info_user));
        assertEquals("13800000001", text(activity, R.id.info_phone));
        assertEquals("1.5.2", text(activity, R.id.info_app_version));
        assertEquals("official", text(activity, R.id.info_channel));
        assertEquals("WIFI", text(activity, R.id.info_net_type));
        // The expected text is computed with the same Formatter over 600,000 blocks times
        // BLOCK_SIZE (2,457,600,000 bytes), so unit and locale formatting match.
        assertEquals(Formatter.formatFileSize(activity, 600_000L * ShadowStatFs.BLOCK_SIZE), text(activity, R.id.info_available));
    }

    private static String text(InformationActivity activity, int id) {
        // Each row is found by its own id, and its value is read from that row's tv_text child.
        return ((TextView) activity.findViewById(id).findViewById(R.id.tv_text)).getText().toString();
    }
}
