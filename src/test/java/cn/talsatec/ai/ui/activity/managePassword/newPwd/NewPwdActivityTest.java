/*
 * Robolectric tests for the new-password screen, opened directly in forget mode with fixed token
 * and code extras, so no code screen is needed. One test checks that the pwd_info hint shows only
 * when the two entries differ once focus leaves the confirm field. The other checks that a
 * mismatch caught on tapping the update button shows its message in pwd_info, keeps the screen
 * open and shows no toast.
 */
package cn.talsatec.ai.ui.activity.managePassword.newPwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewPwdActivityTest {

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
     * Supplies the flag, token and code extras the screen reads. No test here submits a matching
     * pair, so these values are never sent.
     */
    private static NewPwdActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPwdActivity.class)
                .putExtra("flag", C.FLAG_PWD_FORGET).putExtra("token", "a-token").putExtra("code", "123456");
        return Robolectric.buildActivity(NewPwdActivity.class, intent).setup().get();
    }

    @Test
    public void leavingTheConfirmFieldShowsTheHintOnlyWhenThePasswordsDiffer() {
        NewPwdActivity screen = open();
        EditText first = screen.findViewById(R.id.pwd_et_new);
        EditText second = screen.findViewById(R.id.pwd_et_confirm);
        // Runs once with equal entries and once with differing ones. Moving focus from the confirm
        // field back to the first field triggers the check.
        for (String confirm : new String[] {"lily2026", "lily2025"}) {
            first.setText("lily2026");
            second.setText(confirm);
            second.requestFocus();
            first.requestFocus();
            // An equal pair leaves the hint INVISIBLE, which keeps its space in the layout. A
            // differing pair makes it VISIBLE.
            assertEquals(confirm.equals("lily2026") ? View.INVISIBLE : View.VISIBLE,
                    screen.findViewById(R.id.pwd_info).getVisibility());
        }
    }

    @Test
    public void passwordsThatDifferAreRefusedWithTheirMessageAndNothingIsSent() {
        NewPwdActivity screen = open();
        EditText first = screen.findViewById(R.id.pwd_et_new);
        EditText second = screen.findViewById(R.id.pwd_et_confirm);
        first.setText("new654321");
        second.setText("new65");
        // With a five-character confirm the button stays disabled. A nine-character confirm
        // enables it even though it differs, so the mismatch can only be caught on the tap.
        assertFalse(screen.findViewById(R.id.btn_update_pwd).isEnabled());
        second.setText("new654320");
        assertTrue(screen.findViewById(R.id.btn_update_pwd).isEnabled());
        TestSupport.tap(screen.findViewById(R.id.btn_update_pwd));

        TextView message = screen.findViewById(R.id.pwd_info);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("两次输入的密码不一致", message.getText().toString());
        // The screen stays open and no toast appears, while the mismatch message is shown locally.
        assertFalse(screen.isFinishing());
        assertNull(TestSupport.latestToast());
    }
}
