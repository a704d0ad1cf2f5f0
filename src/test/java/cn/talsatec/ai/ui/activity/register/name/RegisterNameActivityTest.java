/*
 * A Robolectric test of the name picker, opened for a result from the profile editor. It checks
 * the picker's launch intent, builds the picker from that same intent, picks a listed name and
 * confirms it. Because the two activities are built separately, the test passes the picker's
 * result code and intent back to the editor with receiveResult. Finally it checks that the editor
 * shows the chosen name and enables save.
 */
package cn.talsatec.ai.ui.activity.register.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.ui.activity.register.main.EditPersonInfoActivity;
import cn.talsatec.ai.ui.activity.register.main.EditPersonInfoActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterNameActivityTest {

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
    public void aNameChosenFromTheListsGoesBackToTheProfileEditor() {
        EditPersonInfoActivity editor = EditPersonInfoActivityTest.open("13800000001", R.string.mine_person_info);
        TestSupport.tap(editor.findViewById(R.id.tv_choose_name));
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(RegisterNameActivity.class.getName(), request.intent.getComponent().getClassName());
        // The editor passes the profile's sex in the request, 1 for this account.
        assertEquals(1, request.intent.getIntExtra("sex", 0));

        // Building the picker from the editor's own request keeps the sex extra it was given.
        RegisterNameActivity picker = Robolectric.buildActivity(RegisterNameActivity.class, request.intent).setup().get();
        // The names load asynchronously, so the test waits until "Frank" is somewhere in the
        // window.
        TestSupport.waitFor("the popular names", () -> EditPersonInfoActivityTest.find(picker.getWindow().getDecorView(), "Frank") != null);
        // Save waits until a name has been chosen.
        assertFalse(picker.findViewById(R.id.btn_save).isEnabled());
        EditPersonInfoActivityTest.tapText(picker.findViewById(R.id.recycler_nick_name), "Frank");
        assertTrue(picker.findViewById(R.id.btn_save).isEnabled());
        TestSupport.tap(picker.findViewById(R.id.btn_save));

        assertTrue(picker.isFinishing());
        // 100 is the result code the picker sets on save; it must match for the editor to accept
        // the name.
        assertEquals(100, shadowOf(picker).getResultCode());
        // The picker's result is handed back to the editor by hand, together with the original
        // request intent.
        shadowOf(editor).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Frank", ((TextView) editor.findViewById(R.id.et_nick_name)).getText().toString());
        // A new name counts as a change, so the editor's save becomes enabled.
        assertTrue(editor.findViewById(R.id.btn_save).isEnabled());
    }
}
