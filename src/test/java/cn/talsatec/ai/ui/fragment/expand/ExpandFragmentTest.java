/*
 * Tests the extension tab: the list of groups and parts, where the more link and a part lead, and
 * how a locked part is unlocked by sharing it to WeChat. setUp signs in, opens the main screen on
 * the expand tab and waits until the adapter holds six rows, so each test starts from a loaded
 * list. row scrolls to a position and waits for its view holder, which lets titles read every row
 * even when it is off screen. unlock reads the flag from the adapter's data, not from the view.
 */
package cn.talsatec.ai.ui.fragment.expand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.bean.ExpandItemBean;
import cn.talsatec.ai.ui.activity.expand.ExpandActivity;
import cn.talsatec.ai.ui.activity.main.MainActivity;
import cn.talsatec.ai.ui.activity.playsong.PlaySongActivity;
import cn.talsatec.ai.util.WeChatApp;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ExpandFragmentTest {

    private StandInServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000001", "abc123456");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.tab_expand);
        TestSupport.waitFor("the extension tab", () -> main.findViewById(R.id.rv) != null);
        list = main.findViewById(R.id.rv);
        // The six rows are two group headers, each followed by two parts, as titles() lists them
        // in the first test.
        TestSupport.waitFor("the groups", () -> list.getAdapter().getItemCount() == 6);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View row(int position) {
        list.scrollToPosition(position);
        // The holder exists only after the scrolled row has been laid out, so the test waits for
        // it before reading itemView.
        TestSupport.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(i).findViewById(R.id.title_text)).getText().toString());
        }
        return titles;
    }

    private int unlock(int position) {
        // The cast to ExpandAdapter gives access to the item data; the unlock test treats 0 as
        // locked and 1 as unlocked.
        return ((ExpandAdapter) list.getAdapter()).getData().get(position).getUnlock();
    }

    @Test
    public void theTabListsEachGroupWithItsFirstPartsThatOpenTheirScreens() {
        assertEquals(List.of("英文儿歌", "Twinkle Twinkle Little Star", "Baby Shark",
                "动画故事", "The Three Little Pigs", "Little Red Riding Hood"), titles());
        // Row 1 is the first part of the first group, and its time text is formatted as minutes
        // and seconds.
        assertEquals("01:35", ((TextView) row(1).findViewById(R.id.tv_time)).getText().toString());

        TestSupport.tap(row(0).findViewById(R.id.tv_more));
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(ExpandActivity.class.getName(), more.getComponent().getClassName());
        // The default is 0, so a missing group_id extra would fail against 1.
        assertEquals(1, more.getIntExtra("group_id", 0));
        assertEquals("英文儿歌", more.getStringExtra("title"));

        TestSupport.tap(row(2).findViewById(R.id.expand_img));
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaySongActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(102, play.getIntExtra("mPartId", 0));
        assertEquals(server.url() + "static/expand/102.mp4", play.getStringExtra("playUrl"));
        ArrayList<ExpandItemBean> parts = play.getParcelableArrayListExtra("mData");
        // The play intent carries all ten parts, more than the two the tab shows for each group.
        assertEquals(10, parts.size());
    }

    @Test
    public void aLockedPartUnlocksOnlyAfterItIsSharedToWeChat() {
        assertEquals(0, unlock(5));
        TestSupport.tap(row(5).findViewById(R.id.expand_img));
        // Tapping a locked part starts nothing; it opens expand_dialog, which shareFromTheDialog
        // taps through.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Without WeChat the share stops at a toast, and the part stays locked.
        shareFromTheDialog();
        // The toast may show up after the tap has returned, so it is polled for.
        TestSupport.waitFor("the toast", () -> "请先安装微信！".equals(TestSupport.latestToast()));
        assertEquals(0, unlock(5));

        WeChatApp.install();
        TestSupport.tap(row(5).findViewById(R.id.expand_img));
        shareFromTheDialog();
        // The unlock follows the share 200 ms later.
        TestSupport.waitFor("the unlock", () -> {
            // Each poll moves the main looper on by 100 ms, so the 200 ms delay has passed after a
            // couple of polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return unlock(5) == 1;
        });
        // The request is read only after the unlock, and it must use the timeline scene and carry
        // the locked part's title.
        SendMessageToWX.Req req = WeChatApp.nextRequest();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("Little Red Riding Hood", req.message.title);
        assertEquals(server.url() + "h5/expand/share?partId=202",
                ((WXWebpageObject) req.message.mediaObject).webpageUrl.replaceAll("&inviteKey=.*", ""));

        // Back from WeChat, the unlock is announced.
        controller.pause().resume();
        TestSupport.waitFor("the dialog", () -> main.getSupportFragmentManager().findFragmentByTag("DialogUnlockSuccess") != null);
    }

    private void shareFromTheDialog() {
        // Finds the dialog that a locked part's tap opens, by its tag, and taps its button.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("expand_dialog");
        TestSupport.tap(dialog.getView().findViewById(R.id.dialog_btn));
    }
}
