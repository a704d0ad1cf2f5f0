/*
 * Tests the password login screen: a successful login, an account with an empty profile, a wrong
 * password, when the login button is enabled and what the terms check does, and the
 * forgot-password link. login() types both fields, taps the terms and the login button, and waits
 * until another screen starts or a toast appears, since a failed login only shows a toast. It
 * returns the next intent, or null on failure. The first test then opens the main screen from that
 * intent and checks the mine tab figures, which come from the profile the login loaded into
 * PreLoad.
 */
package cn.talsatec.ai.ui.activity.login.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.ui.activity.main.MainActivity;
import cn.talsatec.ai.ui.activity.managePassword.getVerifyCode.GetVerifyCodeActivity;
import cn.talsatec.ai.ui.activity.register.main.EditPersonInfoActivity;
import cn.talsatec.ai.util.SPUtil;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginPwdActivityTest {

    private StandInServer server;
    private LoginPwdActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Only sets the text; each test checks the button state or logs in itself.
     */
    private void type(String phone, String password) {
        ((EditText) activity.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) activity.findViewById(R.id.pwd_et)).setText(password);
    }

    private Intent login(String phone, String password) {
        type(phone, password);
        TestSupport.tap(activity.findViewById(R.id.tv_agree));
        TestSupport.tap(activity.findViewById(R.id.btn_login));
        TestSupport.waitFor("the login reply", () -> shadowOf(activity).peekNextStartedActivity() != null
                || TestSupport.latestToast() != null);
        // Null when the login ended with a toast and no screen was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aPasswordLoginSavesTheIssuedTokenAndOpensTheMainScreen() {
        Intent next = login("13800000001", "abc123456");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SPUtil.isLoginSuccess());
        assertEquals("Tom", SPUtil.getString(C.KEY_SP_NICK_NAME));

        // The profile that the login fetches fills the mine tab.
        TestSupport.waitFor("the profile", () -> PreLoad.getPersonInfoModel() != null);
        // The main screen is built from the intent the login started, with its extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.tab_mine);
        // Running the main looper until idle applies the tab switch, so the mine fragment exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Tabs are tagged with their menu item id as a string.
        View mine = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_mine)).getView();
        int[] figures = {R.id.tv_course_count, R.id.tv_interactive_count, R.id.tv_level_amount, R.id.tv_age};
        // Expected texts, in the same order as the figures above.
        String[] shown = {"10", "120", "0", "7岁"};
        for (int i = 0; i < figures.length; i++) {
            assertEquals(shown[i], ((TextView) mine.findViewById(figures[i])).getText().toString());
        }
    }

    @Test
    public void anAccountWithAnEmptyProfileGoesToTheProfileEditor() {
        Intent next = login("13800000002", "abc123456");

        assertEquals(EditPersonInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        Intent next = login("13800000001", "wrong-password");

        assertNull(next);
        // The server's error message is shown as the toast, word for word.
        assertEquals("手机号或密码错误", TestSupport.latestToast());
        assertFalse(SPUtil.isLoginSuccess());
    }

    @Test
    public void theButtonWaitsForAPhoneAndPasswordAndTheTermsForTheLogin() {
        // The button is enabled only when both fields are non-empty.
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
        type("13800000001", "");
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
        type("", "abc123456");
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
        type("13800000001", "abc123456");
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());

        // The terms are never tapped in this test, so the tap only brings up the read-and-agree
        // toast.
        TestSupport.tap(activity.findViewById(R.id.btn_login));

        assertEquals(activity.getString(R.string.please_read_and_agree), TestSupport.latestToast());
        assertFalse(SPUtil.isLoginSuccess());
    }

    @Test
    public void forgotPasswordOpensTheVerifyCodeScreen() {
        TestSupport.tap(activity.findViewById(R.id.btn_forget_pwd));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GetVerifyCodeActivity.class.getName(), next.getComponent().getClassName());
        // The flag extra tells the verify code screen it is the forgotten-password case.
        assertEquals(C.FLAG_PWD_FORGET, next.getIntExtra("flag", -1));
    }
}
