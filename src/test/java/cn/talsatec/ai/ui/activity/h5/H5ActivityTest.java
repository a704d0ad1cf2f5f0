package cn.talsatec.ai.ui.activity.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.event.CookiesData;
import cn.talsatec.ai.event.PersonInfoUpdate;
import cn.talsatec.ai.model.LoginModel;
import cn.talsatec.ai.ui.activity.share.SharePicActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    private StandInServer server;
    private LoginModel login;
    private String url;
    private H5Activity activity;
    private WebView webView;
    /**
     * Filled in the order EventBus delivers, so the tests read events by index and by total count.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        login = TestSupport.signIn("13800000001", "abc123456");
        // The token in the query is the signed-in user's, and the first test expects this exact
        // string as the first load.
        url = server.url() + "h5/package/detail?userId=1001&packageId=11&token=" + login.getAuthToken();
        // Without this registration the two @Subscribe methods never run, and the event checks in
        // thePagesMessagesReachTheirHandlers find an empty list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus outlives the test, so an instance left registered would keep
        // collecting events posted by later tests.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onPersonInfoUpdate(PersonInfoUpdate event) {
        events.add(event);
    }

    @Subscribe
    public void onCookies(CookiesData event) {
        events.add(event);
    }

    /** Opens the package page with the extras the home tab's AppRouter.showH5Activity puts. */
    private void open() {
        // packageId 11 matches the query's packageId, and it is the value the confirm-order call
        // sends back later as a number.
        Intent intent = new Intent().putExtra("title", "自然拼读入门").putExtra("url", url).putExtra("packageId", 11);
        // setup() takes the activity through create, start and resume, which is where the page
        // address gets loaded.
        activity = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        webView = activity.findViewById(R.id.webView);
    }

    private ShadowWebView page() {
        return shadowOf(webView);
    }

    /** Plays the page: it loads a bridge address, which the web view's client intercepts. */
    private void send(String handler, String data, String callbackId) {
        String message = "yy://call?handler=" + handler + (data == null ? "" : "&data=" + Uri.encode(data))
                + (callbackId == null ? "" : "&callbackId=" + callbackId);
        // The client must claim every bridge address; if it returned false, the view would try to
        // navigate to it.
        assertTrue(page().getWebViewClient().shouldOverrideUrlLoading(webView, message));
        TestSupport.waitFor("the handler", () -> true);
    }

    @Test
    public void thePackagePageLoadsTheAddressAndAnswersTheBarHeights() {
        open();
        assertEquals(url, page().getLastLoadedUrl());

        send("navigationBar", null, "cb1");
        // The answer is a JSON object escaped inside a JavaScript string, and it is sent to the
        // callback id cb1 with height 44.
        assertEquals("javascript:window.jsBridge.onResponse(\"cb1\",\"{\\\"height\\\":44}\")", page().getLastLoadedUrl());
        send("statusBar", null, "cb2");
        // Only the prefix is checked, because the status bar's height is not fixed in the test.
        assertTrue(page().getLastLoadedUrl().startsWith("javascript:window.jsBridge.onResponse(\"cb2\",\"{\\\"height\\\":"));
    }

    @Test
    public void thePagesMessagesReachTheirHandlers() {
        open();
        send("share", "{\"type\":\"img\"}", null);
        assertEquals(SharePicActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A link share with an inviteUrl opens the WeChat share dialog instead of a new activity.
        send("share", "{\"type\":\"link\",\"inviteUrl\":\"" + server.url() + "invite\"}", null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dialog wx share"));

        send("updatePersonInfo", "{\"cookiesNum\":130}", null);
        // updatePersonInfo posts CookiesData carrying the 130 it was sent, then PersonInfoUpdate,
        // in that order.
        assertEquals(130, ((CookiesData) events.get(0)).getReward());
        assertTrue(events.get(1) instanceof PersonInfoUpdate);
        send("paySuccessAction", "{}", null);
        // paySuccessAction adds one event, so the count goes from 2 to 3.
        assertEquals(3, events.size());

        assertFalse(activity.isFinishing());
        send("finish", null, null);
        assertTrue(activity.isFinishing());
        // Finishing also posts one more event, which makes 4.
        assertEquals(4, events.size());

        // The first activity is finishing, so a new one is built to check that back closes the
        // screen too.
        open();
        send("back", null, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSignedOutPageLeavesForTheLoginAndTheOrderIsConfirmedOnReturn() {
        open();
        send("couseDetailsLoginOutAction", null, null);
        // C.NEED_JUMP_H5 is static, so it carries over to the next open(), which reads it and
        // clears it.
        assertTrue(C.NEED_JUMP_H5);
        assertTrue(activity.isFinishing());

        open();
        assertFalse(C.NEED_JUMP_H5);
        // On return the page is asked to confirm the order with packageId as the number 11, the
        // current token and userId as the string "1001", under the callback id native_1.
        assertEquals("javascript:window.jsBridge.onCall(\"toConfirmOrder\",\"{\\\"packageId\\\":11,\\\"token\\\":\\\""
                + login.getAuthToken() + "\\\",\\\"userId\\\":\\\"1001\\\"}\",\"native_1\")", page().getLastLoadedUrl());
    }

    @Test
    public void aPageWithoutAnAddressClosesTheScreen() {
        // AppRouter.showH5Activity puts the entry's h5Url as it is, so a null one leaves no address.
        Intent intent = new Intent().putExtra("title", "自然拼读入门").putExtra("url", (String) null);
        activity = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        // With no address there is nothing to load, so the screen closes during setup.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paymentAddressesGoToTheirAppsAndTenpayGetsTheReferer() {
        open();
        for (String pay : new String[]{"alipays://platformapi/startapp?appId=20000067", "weixin://wap/pay?prepayid=wx1"}) {
            assertTrue(page().getWebViewClient().shouldOverrideUrlLoading(webView, pay));
            // Each payment scheme becomes an ACTION_VIEW intent whose data is the same address.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, next.getAction());
            assertEquals(pay, next.getDataString());
        }

        String tenpay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=wx1";
        // Its return value is not checked; what matters is that the view loads the address itself,
        // with headers.
        page().getWebViewClient().shouldOverrideUrlLoading(webView, tenpay);
        assertEquals(tenpay, page().getLastLoadedUrl());
        assertEquals("https://static.app.example", page().getLastAdditionalHttpHeaders().get("Referer"));
    }
}
