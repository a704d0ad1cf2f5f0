package cn.talsatec.ai.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.event.CookiesData;
import cn.talsatec.ai.event.GameDoneEvent;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.ui.activity.gameloading.GameLoadActivity;
import cn.talsatec.ai.ui.activity.preview.card.PreviewCardActivityTest;
import cn.talsatec.ai.ui.activity.preview.finish.PreviewOrReviewEndActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
public class GameActivityTest {

    private StandInServer server;
    private CookiesData cookies;
    private GameDoneEvent gameDone;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000001", "abc123456");
        ShadowChoreographer.setPaused(true);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onCookies(CookiesData data) {
        cookies = data;
    }

    @Subscribe
    public void onGameDone(GameDoneEvent event) {
        gameDone = event;
    }

    /** The game page calls the app's bridge handler, as its script would by loading the bridge URL. */
    private static void page(BridgeWebView webView, String handler, String data) {
        // The data is URI-encoded so that JSON braces and quotes survive inside the query string.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "yy://call?handler=" + handler + "&data=" + Uri.encode(data));
        TestSupport.waitFor(handler, () -> true);
    }

    @Test
    public void theAfterClassGamePlaysInTheBridgeWebViewAndEndsOnTheFinishedPage() {
        Intent load = new Intent(RuntimeEnvironment.getApplication(), GameLoadActivity.class).putExtra("lesson_id", 101);
        GameLoadActivity loader = Robolectric.buildActivity(GameLoadActivity.class, load).setup().get();
        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        TestSupport.waitFor("the game", () -> shadowOf(loader).peekNextStartedActivity() != null);
        Intent game = shadowOf(loader).getNextStartedActivity();
        assertTrue(loader.isFinishing());
        assertEquals(server.url() + "static/game/1011/index.html", game.getStringExtra("gameUrl"));

        GameActivity activity = Robolectric.buildActivity(GameActivity.class, game).setup().get();
        BridgeWebView webView = activity.findViewById(R.id.webview);
        TextView coins = activity.findViewById(R.id.cookie_number_tv);
        // The activity loads exactly the URL the loader passed in gameUrl.
        assertEquals(game.getStringExtra("gameUrl"), shadowOf(webView).getLastLoadedUrl());

        page(webView, "ready", "");
        // The ready call makes the coin counter visible.
        assertEquals(View.VISIBLE, coins.getVisibility());
        page(webView, "reward", "{\"reward\":3}");
        PreviewCardActivityTest.play("the coins", () -> coins.getText().toString().equals("3"));
        page(webView, "updatePersonInfo", "{\"cookiesNum\":123}");
        // updatePersonInfo reaches the app as a CookiesData event carrying the page's coin count.
        assertEquals(123, cookies.getReward());
        page(webView, "done", "");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewOrReviewEndActivity.class.getName(), next.getComponent().getClassName());
        // The default passed is true, so false here means the finished page was told this was not
        // a preview.
        assertFalse(next.getBooleanExtra("isPreview", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPreviewGameHandsBackToTheMapWhenDone() {
        // Takes lesson 102's first preview game URL from the server, as the map would.
        String url = DataManager.getInstance().getPreviewResList(102).toBlocking().first()
                .getData().getGameList().get(0).getGameUrl();
        // As the map opens the preview game of a lesson.
        Intent game = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("gameUrl", url).putExtra("game_show_cookie", true).putExtra("game_show_loading", true)
                .putExtra("lesson_id", 102).putExtra("needJumpEnd", false);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, game).setup().get();

        page(activity.findViewById(R.id.webview), "done", "");

        // With needJumpEnd false, done posts a GameDoneEvent and finishes without starting the
        // finished page.
        assertTrue(gameDone != null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
