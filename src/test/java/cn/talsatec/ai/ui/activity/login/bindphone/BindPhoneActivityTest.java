/*
 * Tests that, with no one signed in, binding a new phone number on the bind phone screen opened
 * for lesson 101 leaves the app signed in as the account the server creates for that number. The
 * test enters the SMS code through GetVerifyCodeActivityTest.enterCode, agrees to the terms, taps
 * next, and waits for the screen to finish.
 */
package cn.talsatec.ai.ui.activity.login.bindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.ui.activity.managePassword.getVerifyCode.GetVerifyCodeActivityTest;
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
public class BindPhoneActivityTest {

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
    public void aVisitorBindsANewPhoneNumberAndKeepsItsToken() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("lesson_id", 101);
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        GetVerifyCodeActivityTest.enterCode(screen, server, "13800000009", "1");
        TestSupport.tap(screen.findViewById(R.id.tv_agree));
        TestSupport.tap(screen.findViewById(R.id.btn_next_step));
        TestSupport.waitFor("the binding", screen::isFinishing);

        JsonObject account = server.find("accounts", "mobile", "13800000009");
        // The new account on the server has a non-empty mobileSn.
        assertFalse(account.get("mobileSn").getAsString().isEmpty());
        assertTrue(SPUtil.isLoginSuccess());
        // The user id saved in SPUtil is the one the server gave the new account, and the saved
        // phone number is the one just bound.
        assertEquals(account.get("userId").getAsInt(), SPUtil.getLoginUserId());
        assertEquals("13800000009", SPUtil.getPhoneNum());
    }
}
