/*
 * Drives the picture-sharing screen from start to end. A user is signed in and WeChat is
 * installed, then the poster screen starts and the WeChat session target is picked from the share
 * dialog. The request captured by WeChatApp is checked to carry the poster as image data. Each
 * test starts its own server in setUp and stops it in tearDown, so routes set by one test don't
 * carry over to the next.
 */
package cn.talsatec.ai.ui.activity.share;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.util.WeChatApp;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SharePicActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000001", "abc123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePosterIsDrawnAndSharedToWeChatAsAPicture() {
        WeChatApp.install();
        SharePicActivity activity = Robolectric.buildActivity(SharePicActivity.class).setup().get();
        // Reading the texts or tapping only happens once tv_share is shown, which the wait's label
        // treats as the QR code having arrived.
        TestSupport.waitFor("the QR code", () -> activity.findViewById(R.id.tv_share).isShown());
        assertEquals("扫码领取免费英语体验课", ((TextView) activity.findViewById(R.id.tv_user_desc)).getText().toString());
        assertEquals("Tom", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());

        TestSupport.tap(activity.findViewById(R.id.tv_share));
        // The dialog is found by its fragment tag, so a renamed tag in the activity would leave
        // dialog null here.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog wx share");
        TestSupport.tap(dialog.getView().findViewById(R.id.wx_session_img));

        SendMessageToWX.Req req = WeChatApp.nextRequest();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // The media object is cast to WXImageObject, so a share sent as any other kind fails here
        // with a ClassCastException.
        byte[] poster = ((WXImageObject) req.message.mediaObject).imageData;
        Bitmap picture = BitmapFactory.decodeByteArray(poster, 0, poster.length);
        View shareView = activity.findViewById(R.id.share_view);
        // The decoded bitmap must have exactly share_view's width and height, which ties the
        // shared picture to that view's size.
        assertEquals(shareView.getWidth(), picture.getWidth());
        assertEquals(shareView.getHeight(), picture.getHeight());
    }
}
