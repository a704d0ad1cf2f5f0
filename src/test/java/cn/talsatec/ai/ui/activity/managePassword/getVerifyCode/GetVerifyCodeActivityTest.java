/*
 * Robolectric tests for the screen that sends an SMS verification code, each run against a local
 * test server that setUp starts and tearDown stops. enterCode is public static so other tests can
 * reuse it. It types a mobile number, taps the get-code button, polls until the server holds a
 * code for that number and SMS type, and then types that code. The tests follow a full password
 * change onto the new-password screen, check that a wrong code is refused, and check how the two
 * buttons enable with their fields and how the code button counts down sixty seconds.
 */
package cn.talsatec.ai.ui.activity.managePassword.getVerifyCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.ui.activity.managePassword.newPwd.NewPwdActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GetVerifyCodeActivityTest {

    /**
     * A new server is started in setUp and stopped in tearDown for each test.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Asks for an SMS code on a screen of activity_get_verify_code and types the one the server sent. */
    public static void enterCode(Activity screen, StandInServer server, String mobile, String smsType) {
        ((EditText) screen.findViewById(R.id.phone_et)).setText(mobile);
        // The tap only asks for a code if phone_et already holds the number, because the button
        // stays disabled with an empty phone field (see the countdown test).
        TestSupport.tap(screen.findViewById(R.id.btn_get_vc));
        // The code arrives asynchronously, so this polls the server's record keyed by mobile and
        // SMS type instead of reading it right after the tap.
        TestSupport.waitFor("the SMS code", () -> server.smsCode(mobile, smsType) != null);
        ((EditText) screen.findViewById(R.id.vc_code_et)).setText(server.smsCode(mobile, smsType));
    }

    /**
     * The screen's mode comes from the "flag" extra, such as C.FLAG_PWD_CHANGE or
     * C.FLAG_PWD_FORGET. setup() creates, starts and resumes the screen so its views exist.
     */
    private GetVerifyCodeActivity open(int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetVerifyCodeActivity.class);
        return Robolectric.buildActivity(GetVerifyCodeActivity.class, intent.putExtra("flag", flag)).setup().get();
    }

    /**
     * Calls the login endpoint directly and blocks on its first reply, so a test can check which
     * password the server now accepts for the fixed mobile.
     */
    private static boolean canSignIn(String password) {
        return DataManager.getInstance().mobileLogin("13800000001", password, "", "2").toBlocking().first().isSuccessful();
    }

    @Test
    public void aCodeAndTheNewPasswordTwiceChangeThePassword() {
        // Signed in first because in change mode the screen fills in the account's own number,
        // which the next line checks.
        TestSupport.signIn("13800000001", "abc123456");
        GetVerifyCodeActivity codeScreen = open(C.FLAG_PWD_CHANGE);
        assertEquals("13800000001", ((EditText) codeScreen.findViewById(R.id.phone_et)).getText().toString());
        // The wait inside enterCode only ends if the screen requested SMS type "3" for this
        // number.
        enterCode(codeScreen, server, "13800000001", "3");
        TestSupport.tap(codeScreen.findViewById(R.id.btn_next_step));
        // Moving on needs a server reply first, so this waits until a start is recorded. peek
        // leaves the intent queued for the get that follows.
        TestSupport.waitFor("the password token", () -> shadowOf(codeScreen).peekNextStartedActivity() != null);
        Intent next = shadowOf(codeScreen).getNextStartedActivity();
        assertEquals(NewPwdActivity.class.getName(), next.getComponent().getClassName());

        // The intent the code screen started is handed unchanged to the new-password screen, with
        // whatever extras the code screen put in it.
        NewPwdActivity passwordScreen = Robolectric.buildActivity(NewPwdActivity.class, next).setup().get();
        ((EditText) passwordScreen.findViewById(R.id.pwd_et_new)).setText("new654321");
        ((EditText) passwordScreen.findViewById(R.id.pwd_et_confirm)).setText("new654321");
        TestSupport.tap(passwordScreen.findViewById(R.id.btn_update_pwd));
        // The password screen finishes itself once the update succeeds, so isFinishing marks the
        // end of the round trip.
        TestSupport.waitFor("the password update", passwordScreen::isFinishing);

        assertEquals("密码修改成功", TestSupport.latestToast());
        // The code screen must have finished as well once the password was changed.
        assertTrue(codeScreen.isFinishing());
        // The server now accepts only the new password, and the old one fails.
        assertTrue(canSignIn("new654321"));
        assertFalse(canSignIn("abc123456"));
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        GetVerifyCodeActivity codeScreen = open(C.FLAG_PWD_FORGET);
        enterCode(codeScreen, server, "13800000001", "3");
        // Whichever code was sent, a different one is typed: 111111 if the server sent 000000,
        // otherwise 000000. This way the code is always wrong.
        String sent = server.smsCode("13800000001", "3");
        ((EditText) codeScreen.findViewById(R.id.vc_code_et)).setText(sent.equals("000000") ? "111111" : "000000");
        TestSupport.tap(codeScreen.findViewById(R.id.tv_agree));
        TestSupport.tap(codeScreen.findViewById(R.id.btn_next_step));
        // The refusal is shown as a toast carrying the server's message.
        TestSupport.waitFor("the refusal", () -> "验证码错误".equals(TestSupport.latestToast()));

        // No screen started, and the original password still signs in.
        assertNull(shadowOf(codeScreen).getNextStartedActivity());
        assertTrue(canSignIn("abc123456"));
    }

    @Test
    public void theButtonsWaitForTheirFieldsAndTheCodeButtonCountsDown() {
        // Time passes only as the test says: a frame the screen draws (the cursor blinks) takes none.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        GetVerifyCodeActivity codeScreen = open(C.FLAG_PWD_FORGET);
        TextView getCode = codeScreen.findViewById(R.id.btn_get_vc);
        EditText code = codeScreen.findViewById(R.id.vc_code_et);
        // With both fields empty, both buttons start disabled.
        assertFalse(getCode.isEnabled());
        assertFalse(codeScreen.findViewById(R.id.btn_next_step).isEnabled());

        // A code alone enables neither button.
        code.setText("123456");
        assertFalse(getCode.isEnabled());
        assertFalse(codeScreen.findViewById(R.id.btn_next_step).isEnabled());
        ((EditText) codeScreen.findViewById(R.id.phone_et)).setText("13800000001");
        // With both phone and code filled in, both buttons are enabled.
        assertTrue(getCode.isEnabled());
        assertTrue(codeScreen.findViewById(R.id.btn_next_step).isEnabled());

        // The tap disables the button at once and shows 60 seconds remaining.
        TestSupport.tap(getCode);
        assertFalse(getCode.isEnabled());
        assertEquals("(60s)后重试", getCode.getText().toString());
        // Advancing the main looper's clock by 30 s moves the label from 60 to 30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("(30s)后重试", getCode.getText().toString());
        // Another 31 s, 61 in all, passes the end of the count. The button is enabled again with
        // its retry label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(getCode.isEnabled());
        assertEquals("重新获取验证码", getCode.getText().toString());
    }
}
