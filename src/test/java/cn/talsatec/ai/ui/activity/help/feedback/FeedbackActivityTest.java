/*
 * Tests the feedback screen against a local server with a signed-in user. send() types the text,
 * taps send and waits for a toast. The tests then check the toast, whether the screen finished,
 * and what the server stored in its feedbacks list.
 */
package cn.talsatec.ai.ui.activity.help.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private StandInServer server;
    private FeedbackActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000001", "abc123456");
        // A new activity is built for each test, after signing in, so its send goes out as user
        // 1001.
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void send(String text) {
        ((EditText) activity.findViewById(R.id.et_feed_back)).setText(text);
        TestSupport.tap(activity.findViewById(R.id.btn_feed_back));
        // Every outcome ends in a toast, success or failure, so the tests can read latestToast()
        // right after this.
        TestSupport.waitFor("the reply", () -> TestSupport.latestToast() != null);
    }

    @Test
    public void feedbackWithAPictureIsStoredByTheServer() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "screen.png");
        // The content is only compared byte for byte with what the server stored.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The tap must come first: it opens the picker, which sets
        // PictureSelectionConfig.listener, and the listener is called two lines below.
        TestSupport.tap(activity.findViewById(R.id.btn_photo_select));
        // The picker's part: it hands the chosen (compressed) file to the app's callback.
        LocalMedia media = new LocalMedia();
        // The compressed path is set and marked compressed, the way the picker hands over a
        // compressed file.
        media.setCompressPath(picture.getPath());
        media.setCompressed(true);
        PictureSelectionConfig.listener.onResult(List.of(media));
        TestSupport.waitFor("the picture", () -> activity.findViewById(R.id.image_unselect).isShown());

        send("上课时声音有点小");

        assertEquals("已收到反馈", TestSupport.latestToast());
        assertTrue(activity.isFinishing());
        JsonObject stored = server.list("feedbacks").get(0).getAsJsonObject();
        assertEquals("上课时声音有点小", stored.get("content").getAsString());
        assertEquals(1001, stored.get("userId").getAsInt());
        // The picture is stored as Base64 and must decode back to exactly the file's bytes.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Base64.getDecoder().decode(stored.get("picture").getAsString()));
    }

    @Test
    public void emptyFeedbackIsRefusedWithTheServersMessage() {
        ((EditText) activity.findViewById(R.id.et_feed_back)).setText("a");
        // Typing "a" enables the button, so send("") still taps an enabled button and the empty
        // text reaches the server.
        assertTrue(activity.findViewById(R.id.btn_feed_back).isEnabled());

        send("");

        assertEquals("发送失败：反馈内容不能为空", TestSupport.latestToast());
        assertFalse(activity.isFinishing());
        // The refused request stores nothing.
        assertEquals(0, server.list("feedbacks").size());
    }

    @Test
    public void aSendThatFailsOnTheNetworkKeepsTheScreenAndTheText() {
        // With the server stopped before the send, the request fails on the network.
        server.stop();

        send("上课时声音有点小");

        assertEquals("发送失败：网络开小差", TestSupport.latestToast());
        assertFalse(activity.isFinishing());
        // The typed text stays in the field, so the user can send it again.
        assertEquals("上课时声音有点小", ((EditText) activity.findViewById(R.id.et_feed_back)).getText().toString());
    }
}
