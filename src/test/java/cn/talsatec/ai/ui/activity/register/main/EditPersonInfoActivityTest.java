/*
 * Robolectric tests of the profile editor, reached from the mine tab or after sign-up. start signs
 * in, loads the profile into PreLoad from the server and builds the editor with a title extra.
 * open also waits for the stored nickname list that the name pickers use. The tests drive the
 * editor's pickers through tapText, chooseLevel and chooseCity, and expect save to stay disabled
 * until the required fields are set. After a save, they check the PersonInfoUpdate count, the next
 * screen, and the profile read back from the server. open, find and tapText are public static so
 * other screen tests can reuse them.
 */
package cn.talsatec.ai.ui.activity.register.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.event.PersonInfoUpdate;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.model.PersonInfoModel;
import cn.talsatec.ai.ui.activity.main.MainActivity;
import cn.talsatec.ai.util.SPUtil;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lljjcoder.style.citypickerview.widget.wheel.WheelView;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EditPersonInfoActivityTest {

    private StandInServer server;
    /**
     * Counts PersonInfoUpdate events. A new test instance starts at zero, so each saving test
     * expects exactly 1.
     */
    private int updates;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onUpdate(PersonInfoUpdate update) {
        updates++;
    }

    /** Signs in, loads the profile as the login and the mine tab do, and opens the editor as AppRouter does. */
    public static EditPersonInfoActivity open(String mobile, int title) {
        EditPersonInfoActivity screen = start(mobile, title).get();
        // The nickname list stored under C.LIST_NICK_NAME_UPDATE_KEY is filled only after setup,
        // so callers that pick names wait for it to be non-empty.
        TestSupport.waitFor("the nickname list", () -> !SPUtil.getString(C.LIST_NICK_NAME_UPDATE_KEY).isEmpty());
        return screen;
    }

    private static ActivityController<EditPersonInfoActivity> start(String mobile, int title) {
        TestSupport.signIn(mobile, "abc123456");
        // The profile is fetched before the screen is built, so the editor opens on the saved
        // values.
        PreLoad.setPersonInfoModel(center());
        // The title extra carries the resource's text, not its id. The mine-tab title and the
        // register title lead to different endings after a save.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPersonInfoActivity.class)
                .putExtra("title", RuntimeEnvironment.getApplication().getString(title));
        // setup() runs the lifecycle through resume. Returning the controller rather than the
        // activity lets a test recreate the screen.
        return Robolectric.buildActivity(EditPersonInfoActivity.class, intent).setup();
    }

    private static PersonInfoModel center() {
        // Blocks on the first emission of the profile request. Tests call it again after a save to
        // read what the server now holds.
        return DataManager.getInstance().getPersonInfo().toBlocking().first().getData();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the row that shows text, under root. */
    public static void tapText(View root, String text) {
        // The text must appear under root, and one of its ancestors must have a click listener;
        // otherwise the walk below hits null.
        View view = find(root, text);
        // Climbs from the matched TextView, itself included, to the nearest view that handles
        // clicks, such as a list row wrapping its label.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        TestSupport.tap(view);
    }

    public static View find(View view, String text) {
        // Pre-order depth-first search on exact text equality: a view is checked before its
        // children, the first match wins, and null means no match under view.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void chooseLevel(EditPersonInfoActivity screen, String level) {
        TestSupport.tap(screen.findViewById(R.id.tv_learn_exp));
        // The level picker is a DialogFragment tagged "english_level" that appears only after the
        // tap, so it is waited for before its dialog is searched.
        TestSupport.waitFor("the levels", () -> screen.getSupportFragmentManager().findFragmentByTag("english_level") != null);
        Dialog dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("english_level")).getDialog();
        tapText(dialog.getWindow().getDecorView(), level);
    }

    private void chooseCity(EditPersonInfoActivity screen, int province) {
        TestSupport.tap(screen.findViewById(R.id.tv_city));
        // The city picker, tagged "test", is read straight after the tap without waiting.
        View picker = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("test")).getView();
        ((WheelView) picker.findViewById(R.id.id_province)).setCurrentItem(province);
        // Confirming keeps the province at the wheel index set above. Index 3 is saved as 浙江省 with
        // 杭州市, and index 0 as 北京市.
        TestSupport.tap(picker.findViewById(R.id.tv_confirm));
    }

    @Test
    public void editingFromTheMineTabSavesTheProfileAndGoesBack() throws Exception {
        EditPersonInfoActivity screen = open("13800000001", R.string.mine_person_info);
        assertEquals("Tom", text(screen, R.id.et_nick_name));
        // Nothing has changed yet, so save starts disabled.
        assertFalse(screen.findViewById(R.id.btn_save).isEnabled());

        File picture = File.createTempFile("avatar", ".jpg");
        // A few bytes are enough for a file that the picker's result can point at.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        TestSupport.tap(screen.findViewById(R.id.avatar_img));
        // The album option launches the picture selector. Its result is then handed straight to
        // the static listener, with the temp file as both the path and the cropped path.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选取");
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setCutPath(picture.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));

        // Choosing the girl button is read back below as sex 2.
        TestSupport.tap(screen.findViewById(R.id.rb_girl));
        ((EditText) screen.findViewById(R.id.et_nick_name)).setText("Lucy");
        chooseLevel(screen, "学过一到两年");
        chooseCity(screen, 3);
        assertTrue(screen.findViewById(R.id.btn_save).isEnabled());
        TestSupport.tap(screen.findViewById(R.id.btn_save));
        // The save runs asynchronously, and the screen finishing marks its end.
        TestSupport.waitFor("the save", screen::isFinishing);

        // Opened from the mine tab, a saved editor just closes and starts no other screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(1, updates);
        PersonInfoModel saved = center();
        assertEquals("Lucy", saved.getNickName());
        assertEquals(2, saved.getSex());
        assertEquals("学过一到两年", saved.getLevelTitle());
        assertEquals("浙江省", saved.getProvince());
        assertEquals("杭州市", saved.getCity());
        // The uploaded avatar ends up with a URL on this test server.
        assertTrue(saved.getPicUrl().startsWith(server.url()));
    }

    @Test
    public void completingAnEmptyProfileAfterTheLoginOpensTheMainScreen() {
        EditPersonInfoActivity screen = open("13800000002", R.string.register_person_info);
        View save = screen.findViewById(R.id.btn_save);
        // With the register title the back arrow is hidden, so the profile must be completed.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.iv_back).getVisibility());

        // Focusing the nickname field is what brings up the recommended names card.
        screen.findViewById(R.id.et_nick_name).requestFocus();
        TestSupport.waitFor("the recommended names",
                () -> screen.findViewById(R.id.card_recommend_name).getVisibility() == View.VISIBLE);
        tapText(screen.findViewById(R.id.rv_commend_name), "Ben");
        assertEquals("Ben", text(screen, R.id.et_nick_name));
        // Save stays disabled until nickname, birthday, level and city are all given; the test
        // checks this after each step.
        assertFalse(save.isEnabled());
        TestSupport.tap(screen.findViewById(R.id.tv_birthday));
        // Confirming the birthday dialog without scrolling it gives today's date.
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals(LocalDate.now().toString(), text(screen, R.id.tv_birthday));
        assertFalse(save.isEnabled());
        chooseLevel(screen, "零基础");
        assertFalse(save.isEnabled());
        chooseCity(screen, 0);
        assertTrue(save.isEnabled());
        TestSupport.tap(save);
        TestSupport.waitFor("the save", screen::isFinishing);

        // Completing the profile on the register path opens MainActivity instead of going back.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, updates);
        PersonInfoModel saved = center();
        assertEquals("Ben", saved.getNickName());
        assertEquals(LocalDate.now().toString(), saved.getBirthday());
        assertEquals("零基础", saved.getLevelTitle());
        assertEquals("北京市", saved.getProvince());
    }

    @Test
    public void saveWaitsForAChangeAndANickname() {
        EditPersonInfoActivity screen = open("13800000001", R.string.mine_person_info);
        View save = screen.findViewById(R.id.btn_save);
        EditText nickName = screen.findViewById(R.id.et_nick_name);
        assertFalse(save.isEnabled());
        chooseCity(screen, 3);
        assertTrue(save.isEnabled());

        // Clearing the name and then tapping the surrounding layout disables save and shows the
        // hint.
        nickName.setText("");
        TestSupport.tap(screen.findViewById(R.id.cl_person_info));
        assertFalse(save.isEnabled());
        assertEquals("请输入英文名", nickName.getHint().toString());
        nickName.setText("Tommy");
        assertTrue(save.isEnabled());
    }

    @Test
    public void theLevelPickerStillListsTheLevelsAfterTheScreenTurns() {
        ActivityController<EditPersonInfoActivity> controller = start("13800000001", R.string.mine_person_info);
        TestSupport.tap(controller.get().findViewById(R.id.tv_learn_exp));
        TestSupport.waitFor("the levels", () -> controller.get().getSupportFragmentManager().findFragmentByTag("english_level") != null);

        // recreate() rebuilds the activity as a screen turn would; the restored picker must still
        // list all four levels.
        DialogFragment picker = (DialogFragment) controller.recreate().get().getSupportFragmentManager().findFragmentByTag("english_level");
        assertEquals(4, ((RecyclerView) picker.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
