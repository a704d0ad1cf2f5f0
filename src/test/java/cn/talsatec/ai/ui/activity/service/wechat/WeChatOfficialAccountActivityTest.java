/*
 * Checks three contact screens: the official account, online service and class master. Each loads
 * a WeChat id and a QR picture from the test server, shows them, and copies the id to the
 * clipboard when the open-WeChat button is tapped. openAndCopy is the shared path: wait for the
 * loaded id and picture, then tap. The class-master screen is reached through AppRouter, which
 * does not start it without a sign-in.
 */
package cn.talsatec.ai.ui.activity.service.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.ui.activity.service.classmaster.ClassMasterActivity;
import cn.talsatec.ai.ui.activity.service.onlineSevice.OnlineServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WeChatOfficialAccountActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip. If nothing was ever copied, getPrimaryClip
        // returns null and this line throws, failing the test.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Waits for the account and its QR picture, then taps "open WeChat". */
    private static <T extends Activity> T openAndCopy(T activity, String account) {
        // Both conditions are needed. The label carries a prefix, so only its ending is matched,
        // and the QR drawable arrives separately from the text.
        TestSupport.waitFor("the account", () -> text(activity, R.id.tv_weChat).endsWith(account)
                && ((ImageView) activity.findViewById(R.id.iv_qrCode)).getDrawable() != null);
        TestSupport.tap(activity.findViewById(R.id.iv_open_wechat));
        return activity;
    }

    @Test
    public void theOfficialAccountShowsItsQrCodeAndItsIdCopiesToTheClipboard() {
        WeChatOfficialAccountActivity activity = openAndCopy(
                Robolectric.buildActivity(WeChatOfficialAccountActivity.class).setup().get(), "ai_english_class");

        assertEquals("公众号：ai_english_class", text(activity, R.id.tv_weChat));
        assertEquals("ai_english_class", clipboard());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("公众号") != null);
    }

    @Test
    public void onlineServiceAndTheClassMasterShowTheirOwnAccounts() {
        OnlineServiceActivity service = openAndCopy(
                Robolectric.buildActivity(OnlineServiceActivity.class).setup().get(), "ai_english_kefu");
        assertEquals("客服在线时间：9:00-21:00", text(service, R.id.tv_service_say));
        assertEquals("ai_english_kefu", clipboard());

        // Sign-in happens only here, after the online service check, because the class-master
        // route needs a logged-in user.
        TestSupport.signIn("13800000001", "abc123456");
        AppRouter.showClassMasterActivity(service);
        // The intent AppRouter asked to start is fed into the built activity, so
        // ClassMasterActivity receives whatever extras the router put on it.
        Intent intent = shadowOf(service).getNextStartedActivity();
        ClassMasterActivity master = openAndCopy(
                Robolectric.buildActivity(ClassMasterActivity.class, intent).setup().get(), "ai_english_teacher");
        assertEquals("微信号：ai_english_teacher", text(master, R.id.tv_weChat));
        assertEquals("ai_english_teacher", clipboard());
    }

    @Test
    public void theClassMasterNeedsALogin() {
        Activity host = Robolectric.buildActivity(OnlineServiceActivity.class).setup().get();

        AppRouter.showClassMasterActivity(host);

        Intent next = shadowOf(host).getNextStartedActivity();
        // Passes if the router started nothing or started some other screen; only a start of
        // ClassMasterActivity fails.
        assertTrue(next == null || !ClassMasterActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
