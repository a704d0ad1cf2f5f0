/*
 * Tests the WeChat bind screen in the two modes chosen by the static APPApplication.isBindOnly.
 * bind() opens the screen with an openId extra, enters the SMS code through
 * GetVerifyCodeActivityTest.enterCode, agrees to the terms, taps next, and waits until the screen
 * either finishes or starts another one. In bind-only mode a signed-in account gets the openId and
 * the screen just closes. Otherwise a number with no prior sign-in is signed in and sent to the
 * profile editor.
 */
package cn.talsatec.ai.ui.activity.login.bindWeiXin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.ui.activity.managePassword.getVerifyCode.GetVerifyCodeActivityTest;
import cn.talsatec.ai.ui.activity.register.main.EditPersonInfoActivity;
import cn.talsatec.ai.util.SPUtil;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BindWeChatActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // The flag is static and outlives the test, so it is set back to true whatever the test
        // left it at.
        APPApplication.isBindOnly = true;
        server.stop();
    }

    /** Opens the bind screen for openId as AppRouter does and binds mobile with its SMS code. */
    private BindWeChatActivity bind(String openId, String mobile) {
        // The only extra the screen is opened with is openId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindWeChatActivity.class).putExtra("openId", openId);
        BindWeChatActivity screen = Robolectric.buildActivity(BindWeChatActivity.class, intent).setup().get();
        GetVerifyCodeActivityTest.enterCode(screen, server, mobile, "1");
        TestSupport.tap(screen.findViewById(R.id.tv_agree));
        TestSupport.tap(screen.findViewById(R.id.btn_next_step));
        // Either outcome ends the wait, so the one helper serves both modes.
        TestSupport.waitFor("the binding", () -> screen.isFinishing() || shadowOf(screen).peekNextStartedActivity() != null);
        return screen;
    }

    @Test
    public void bindingOnlySavesTheBindingAndCloses() {
        APPApplication.isBindOnly = true;
        TestSupport.signIn("13800000001", "abc123456");
        BindWeChatActivity screen = bind("wx-tom", "13800000001");

        assertTrue(screen.isFinishing());
        // In bind-only mode the screen closes without starting anything.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The binding is saved on the server's account and also in SPUtil, and the earlier sign-in
        // stays in place.
        JsonObject account = server.find("accounts", "mobile", "13800000001");
        assertEquals("wx-tom", account.get("openId").getAsString());
        assertTrue(account.get("wxBind").getAsBoolean());
        assertEquals("wx-tom", SPUtil.getWxOpenId());
        assertTrue(SPUtil.getWxBind());
        assertTrue(SPUtil.isLoginSuccess());
    }

    @Test
    public void aWeChatSignInGoesOnAsAfterALogin() {
        APPApplication.isBindOnly = false;
        // No sign-in happens first, so the login state checked below can only come from the
        // binding.
        BindWeChatActivity screen = bind("wx-new", "13800000002");

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditPersonInfoActivity.class.getName(), next.getComponent().getClassName());
        // The editor is opened with the register title taken from the screen's own string
        // resources.
        assertEquals(screen.getString(R.string.register_person_info), next.getStringExtra("title"));
        assertTrue(SPUtil.isLoginSuccess());
        assertEquals("wx-new", SPUtil.getWxOpenId());
    }
}
