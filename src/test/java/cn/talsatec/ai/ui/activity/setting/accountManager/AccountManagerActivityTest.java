/*
 * Covers the WeChat bind row of the account manager screen for two seeded accounts. For the bound
 * account, a tap asks for confirmation and then unbinds at the server. For the unbound account, a
 * tap sends a request to WeChat. That binding path is played end to end: the app's request is
 * captured as an intent, and a SendAuth response is then delivered to WXEntryActivity as WeChat
 * would deliver it. The callback exchanges the code at the test server, after which the account
 * manager starts the bind screen.
 */
package cn.talsatec.ai.ui.activity.setting.accountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.ui.activity.login.bindWeiXin.BindWeChatActivity;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.wxapi.WXEntryActivity;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import standin.WeChatSignIn;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The user signs in before the screen is built, so the screen reads that account's bind state.
     */
    private AccountManagerActivity open(String mobile) {
        TestSupport.signIn(mobile, "abc123456");
        return Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
    }

    /** WeChat's answer as the OpenSDK hands it to the app's callback activity. */
    private static Intent fromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
    }

    @Test
    public void unbindingAsksFirstThenUnbindsAtTheServer() {
        AccountManagerActivity screen = open("13800000003");
        TextView label = screen.findViewById(R.id.bind_wx_status_tv);
        assertEquals("去解绑", label.getText().toString());

        TestSupport.tap(screen.findViewById(R.id.account_bind_weiXin));
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialogWeiXinUnbind");
        // The server still shows the account bound while the dialog is open, so the unbind happens
        // only on confirmation.
        assertTrue(server.find("accounts", "mobile", "13800000003").get("wxBind").getAsBoolean());
        TestSupport.tap(dialog.getDialog().findViewById(R.id.btn_ok));
        // Unbinding is asynchronous, and its success toast marks the end.
        TestSupport.waitFor("the unbinding", () -> "解绑成功".equals(TestSupport.latestToast()));

        assertEquals("去绑定", label.getText().toString());
        assertFalse(SPUtil.getWxBind());
        // Both the local flag in SPUtil and the server's record must change.
        assertFalse(server.find("accounts", "mobile", "13800000003").get("wxBind").getAsBoolean());
    }

    @Test
    public void bindingAsksWeChatWhoseAnswerOpensTheBindScreen() {
        AccountManagerActivity screen = open("13800000001");
        assertEquals("去绑定", ((TextView) screen.findViewById(R.id.bind_wx_status_tv)).getText().toString());
        TestSupport.tap(screen.findViewById(R.id.account_bind_weiXin));
        // With no WeChat package installed, the tap only shows a toast.
        assertEquals("请先安装微信", TestSupport.latestToast());

        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a package with WeChat's package name is enough for the next tap to send the
        // request to WeChat.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        TestSupport.tap(screen.findViewById(R.id.account_bind_weiXin));
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The request asks for the snsapi_userinfo scope, read back from the intent's extras.
        assertEquals("snsapi_userinfo", new SendAuth.Req(toWeChat.getExtras()).scope);

        // WeChat's part: its user agrees, and WeChat answers through the app's callback activity.
        WXEntryActivity.authUrl = server.url() + "sns/oauth2/access_token";
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The code issued here is what the server exchange maps back to the openId checked at the
        // end of the test.
        resp.code = WeChatSignIn.authorize(server, "wx-tom");
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).setup();
        // The callback works asynchronously. peekNextStartedActivity leaves the intent in place
        // for the getNextStartedActivity call below.
        TestSupport.waitFor("the bind screen", () -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindWeChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wx-tom", next.getStringExtra("openId"));
    }
}
