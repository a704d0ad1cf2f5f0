package cn.talsatec.ai.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.util.WeChatApp;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000001", "abc123456");
        WeChatApp.install();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePagesShareCallSharesTheInviteLinkToWeChat() {
        String page = server.url() + "h5/invite/share";
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("url", page)).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        // Confirms that the url extra is the page the activity loads, before any bridge call is
        // made.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // The page's part: it calls the app's "share" handler through the bridge.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://call?handler=share&data=%7B%7D");
        // The sheet is polled for by its tag, not looked up once, so it may appear some time after
        // the bridge call.
        TestSupport.waitFor("the share sheet", () ->
                activity.getSupportFragmentManager().findFragmentByTag("dialog wx share") != null);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog wx share");
        TestSupport.tap(sheet.getView().findViewById(R.id.wx_timeline_img));

        // A one-element array lets the lambda keep the request it polled, because a lambda can
        // only capture effectively final locals.
        SendMessageToWX.Req[] req = new SendMessageToWX.Req[1];
        TestSupport.waitFor("the request to WeChat", () -> (req[0] = WeChatApp.nextRequest()) != null);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req[0].scene);
        assertEquals("我在学AI英语课，一起来吧", req[0].message.title);
        // The invite key differs from run to run, so everything after inviteKey= is cut before
        // comparing; for example, "...?inviteKey=abc" becomes "...?inviteKey=".
        assertEquals(server.url() + "h5/invite?inviteKey=",
                ((WXWebpageObject) req[0].message.mediaObject).webpageUrl.replaceAll("inviteKey=.*", "inviteKey="));
        assertNotNull(req[0].message.thumbData);
    }
}
