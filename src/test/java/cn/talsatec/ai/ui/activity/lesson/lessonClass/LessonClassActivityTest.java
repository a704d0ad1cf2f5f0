/*
 * Runs a whole class sitting of lesson 101 in group 9. setUp fetches the lesson from the server,
 * gives each video a playing length for the media player shadow, starts the download worker and
 * the script service as the map does, then opens LessonClassActivity and waits for its reward
 * settings and a coin total of 1. The test plays the courseware page by handing bridge URLs to the
 * WebView client, and as an EventBus subscriber it records every next-video name and counts player
 * ticks. play() advances the main looper one second per tick until a condition holds. The second
 * test cuts the network so that a game score is kept and sent again when the lesson ends.
 */
package cn.talsatec.ai.ui.activity.lesson.lessonClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.download.DownloadQueue;
import cn.talsatec.ai.download.NewVideoDownloadManager;
import cn.talsatec.ai.event.LessonFinishEvent;
import cn.talsatec.ai.event.NextVideoEvent;
import cn.talsatec.ai.event.PlayerTickEvent;
import cn.talsatec.ai.executor.ThreadPool;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.HttpRequests;
import cn.talsatec.ai.localize.ScriptExecutorService;
import cn.talsatec.ai.model.nativeRes.NativeModel;
import cn.talsatec.ai.model.nativeRes.ResVideoRsp;
import cn.talsatec.ai.model.preview.PreviewVideoModel;
import cn.talsatec.ai.ui.activity.preview.finish.PreviewOrReviewEndActivity;
import cn.talsatec.ai.util.FileUtils;
import cn.talsatec.ai.util.MMKVUtils;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.stream.UploadRunnableTest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LessonClassActivityTest {

    private StandInServer server;
    private NativeModel lesson;
    private ServiceController<ScriptExecutorService> script;
    private ActivityController<LessonClassActivity> controller;
    private LessonClassActivity activity;
    /**
     * onNextVideo uses the default thread mode and so runs on whichever thread posts; the list is
     * synchronized because the test thread reads it.
     */
    private final List<String> videos = Collections.synchronizedList(new ArrayList<>());
    /**
     * Only compared for a change by play(); the value itself means nothing.
     */
    private volatile int ticks;
    /**
     * The latest tick's second, read by conditions such as second >= 2.
     */
    private volatile int second;

    /** On the main thread, after the script service has had the same tick. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTick(PlayerTickEvent event) {
        second = event.getSecond();
        ticks++;
    }

    @Subscribe
    public void onNextVideo(NextVideoEvent event) {
        videos.add(event.getVideoName());
    }

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.grantPermissions();
        TestSupport.signIn("13800000001", "abc123456");
        FileUtils.setRootDir(RuntimeEnvironment.getApplication());
        FileUtils files = FileUtils.getInstance();
        // Empties the video directory, so every video of the class has to be downloaded in this
        // test.
        files.recursionDeleteFile(new File(files.path));
        // Fetched synchronously, so the media lengths and intent extras below come from the lesson
        // the server serves.
        lesson = DataManager.getInstance().getLessonRes(101, false).toBlocking().first().getData();
        // The child has a coin from the lesson's preview: the class counts on from the server's total.
        server.state.getAsJsonObject("lessonRewards").addProperty("1001/101", 1);

        // The stand-in videos are not decodable: the player's shadow plays each for its length.
        Map<DataSource, ShadowMediaPlayer.MediaInfo> media = new HashMap<>();
        for (ResVideoRsp video : lesson.getResVideoRsp()) {
            // The local path of each video, built from group "9", lesson "101" and the video name,
            // as the app names its downloads.
            String path = new File(files.path, files.getFormatName("9", "101", video.getVideoName())).getAbsolutePath();
            media.put(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(path)),
                    new ShadowMediaPlayer.MediaInfo(video.getVideoTime(), 0));
        }
        // Any source outside the map, such as a file under another name, plays for a length of
        // 200.
        ShadowMediaPlayer.setMediaInfoProvider(source -> media.getOrDefault(source, new ShadowMediaPlayer.MediaInfo(200, 0)));

        // What the map does before it opens the class: the script service and the download queue run.
        PreLoad.mapNativeModel = lesson.toMapNativeModel();
        MMKV.defaultMMKV().encode(C.CLASS_USERSCHID, lesson.getResRoomRsp().getUserSchId());
        ThreadPool.getInstance().execute(NewVideoDownloadManager.getInstance());
        script = Robolectric.buildService(ScriptExecutorService.class, new Intent()
                .putExtra("videoName", lesson.getResStartInfoRsp().getStartVideoName())
                .putExtra("groupId", 9).putExtra("lessonId", 101)).create().startCommand(0, 1);
        // Registered before the activity opens, so the list of videos checked at the end starts
        // with the first video of the class.
        EventBus.getDefault().register(this);

        // One PreviewVideoModel per lesson video, copying id, name, length and both URLs, passed
        // as the class's "will_download" extra.
        ArrayList<PreviewVideoModel> willDownload = new ArrayList<>();
        for (ResVideoRsp video : lesson.getResVideoRsp()) {
            PreviewVideoModel model = new PreviewVideoModel();
            model.setVideoId(video.getVideoId());
            model.setVideoName(video.getVideoName());
            model.setVideoTime(video.getVideoTime());
            model.setVideoUrl(video.getVideoUrl());
            model.setVideoOriginalUrl(video.getVideoOriginalUrl());
            willDownload.add(model);
        }
        // The group and lesson ids match those given to the script service, so the class and the
        // script run the same lesson.
        controller = Robolectric.buildActivity(LessonClassActivity.class, new Intent()
                .putExtra("group_id", 9).putExtra("lesson_id", 101)
                .putExtra("lesson_name", "Fruits").putExtra("en_name", "Fruits")
                .putExtra("start_info", lesson.getResStartInfoRsp()).putExtra("room", lesson.getResRoomRsp())
                .putExtra("will_download", willDownload).putExtra("currUnit", 0).putExtra("netSpeed", 100)).setup();
        activity = controller.get();
        // 100 ms of looper time runs the work the activity posted while starting; the reward data
        // arrives from the server afterwards, hence the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestSupport.waitFor("the reward settings and the lesson's coins",
                () -> activity.rewardConfig != null && activity.rewardsTotal == 1);
    }

    @After
    public void tearDown() {
        // Unregistered first, so no event reaches the test while the activity and the service are
        // destroyed.
        EventBus.getDefault().unregister(this);
        controller.destroy();
        script.destroy();
        // The download queue is a singleton, and clearing it keeps this test's tasks out of the
        // next test.
        DownloadQueue.getInstance().clear();
        server.stop();
    }

    private WebView page() {
        return activity.findViewById(R.id.webview);
    }

    /** Plays the page's part: it loads a bridge URL calling the app's handler. */
    private void pageCalls(String handler, String data) {
        // The bridge URL carries the handler, the URL-encoded JSON data and a callbackId of
        // handler plus "_1", so the app's reply shows up as, for example, onResponse("ready_1",
        // ...).
        String url = "yy://call?handler=" + handler + "&data=" + URLEncoder.encode(data, StandardCharsets.UTF_8)
                + "&callbackId=" + handler + "_1";
        // Calls the client directly, as if the page had navigated; idling the looper then runs the
        // reply, so lastScript() shows it.
        shadowOf(page()).getWebViewClient().shouldOverrideUrlLoading(page(), url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastScript() {
        // The app answers the page by loading script URLs; String.valueOf turns a missing URL into
        // "null" so that contains() cannot throw.
        return String.valueOf(shadowOf(page()).getLastLoadedUrl());
    }

    /** Lets the lesson play: each tick of the player moves the clock on by one second. */
    private void play(String what, BooleanSupplier until) {
        // A real-time limit of 40 s; the failure message lists the videos played so far.
        long end = System.currentTimeMillis() + 40_000;
        int seen = ticks;
        while (true) {
            // Idling before the check lets the condition see the effects of every posted task.
            shadowOf(Looper.getMainLooper()).idle();
            if (until.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; videos " + videos);
            }
            // The clock moves only after a new tick, one second per tick, so it never runs ahead
            // of a player that has not ticked.
            if (ticks != seen) {
                seen = ticks;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            try {
                // The short sleep gives the script service and the download threads time to work
                // between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private JsonObject room() {
        // Finds the server's record of this sitting's room by its roomId as a string.
        return server.find("lessonRooms", "roomId", String.valueOf(lesson.getResRoomRsp().getRoomId()));
    }

    @Test
    public void theScriptPlaysTheLessonFromTheTeachersVideosThroughTheGameAndTheRecorderToTheEndPage() {
        // At the recorder the child says the word for a second, and the stand-in's scorer scores it.
        ShadowAudioRecord.setSource(UploadRunnableTest.microphone(1000, 8000));
        // The backslashes in the checks below are there because the app sends JSON inside a quoted
        // script string.
        pageCalls("ready", "{\"errCode\":0}");
        assertTrue(lastScript(), lastScript().contains("onResponse(\"ready_1\"")
                && lastScript().contains("fruit_pick") && lastScript().contains("\\\"lessonId\\\":101"));

        // The page's game starts when the app calls its "res" handler with game 3001, after the
        // "game" video.
        play("the game on the page", () -> lastScript().contains("onCall(\"res\"") && lastScript().contains("3001"));
        assertEquals("game", videos.get(videos.size() - 1));
        play("the second second of the game", () -> second >= 2);
        // Four correct answers lead to the "great" video and add 3 coins to the 1 counted in
        // setUp.
        pageCalls("score", "{\"gameId\":3001,\"partId\":2,\"isPlay\":1,\"correctAmount\":4}");
        assertEquals("great", videos.get(videos.size() - 1));
        assertEquals(1 + 3, activity.rewardsTotal);
        // The luck draw adds 2, so the reward handler answers 1 + 3 + 2 = 6.
        pageCalls("luck", "{\"gameId\":3001,\"partId\":2,\"luck\":2}");
        pageCalls("reward", "{}");
        assertTrue(lastScript(), lastScript().contains("onResponse(\"reward_1\",\"{\\\"reward\\\":6}\")"));

        // At the recorder the app switches the page's sound off with state 1.
        play("the recorder", () -> activity.findViewById(R.id.recorder_layout).getVisibility() == View.VISIBLE);
        assertEquals("speak", videos.get(videos.size() - 1));
        assertTrue(lastScript(), lastScript().contains("onCall(\"setMute\",\"{\\\"state\\\":1}\""));
        // The score reaches the page, and above the script's 6 the lesson goes on to welldone.
        play("the score on the page", () -> lastScript().contains("onCall(\"mdd\""));
        assertTrue(lastScript(), lastScript().contains("10.0"));

        // The class finishes itself after the last video, "bye".
        play("the end of the lesson", activity::isFinishing);
        assertEquals(List.of("hello", "game", "great", "speak", "welldone", "bye"), videos);
        Intent end = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewOrReviewEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals(101, end.getIntExtra("lesson_id", -1));
        // isPreview defaults to true here, so the assert proves that the class passes false.
        assertFalse(end.getBooleanExtra("isPreview", true));

        // The finished state is written asynchronously under the same "1001/101" key as the coin
        // from setUp.
        TestSupport.waitFor("the finished state", () -> server.state.getAsJsonObject("lessonSteps").has("1001/101"));
        assertEquals("[12]", server.state.getAsJsonObject("lessonSteps").get("1001/101").toString());
        JsonObject room = room();
        assertEquals(4, room.getAsJsonArray("gameScores").get(0).getAsJsonObject().get("correctAmount").getAsInt());
        assertEquals(2, room.getAsJsonArray("luckDraws").get(0).getAsJsonObject().get("reward").getAsInt());
        JsonObject scored = room.getAsJsonArray("mddScores").get(0).getAsJsonObject();
        assertEquals("101-apple", scored.get("mddKey").getAsString());
        assertEquals(1, scored.get("status").getAsInt());
        assertEquals("10.0", scored.get("score").getAsString());
        // The game's 3, the luck draw's 2 and the word's 3 coins.
        assertEquals(8, room.get("rewardAmount").getAsInt());
        // The counter on screen shows the activity's total, 1 + 8 = 9 if all coins were counted.
        assertEquals(String.valueOf(activity.rewardsTotal), ((TextView) activity.findViewById(R.id.cookie_number_tv)).getText().toString());
        List<Integer> played = new ArrayList<>();
        for (JsonElement id : room.getAsJsonArray("playedVideos")) {
            played.add(id.getAsInt());
        }
        // containsAll allows any order and further ids, so only these four videos have to be
        // logged.
        assertTrue(played.toString(), played.containsAll(List.of(10101, 10102, 10103, 10105)));
    }

    @Test
    public void aScoreThatCouldNotBeSentIsKeptAndSentAgainWhenTheLessonEnds() throws IOException {
        // The network goes: the app's server address leads nowhere for a while.
        int index = SPUtil.getBaseUrlIndex();
        // Port 0 binds a free port, and leaving the try closes the socket, so the address has
        // nothing listening.
        try (ServerSocket closed = new ServerSocket(0)) {
            HttpRequests.serverUrlList.set(index, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        // resetNetwork follows each change of the URL list, here and after the address is
        // restored.
        HttpRequests.resetNetwork();
        pageCalls("score", "{\"gameId\":3001,\"partId\":2,\"isPlay\":1,\"correctAmount\":4}");
        // The unsent score is kept in the MMKV list under key "101", the lesson id, while the
        // server has no game score.
        TestSupport.waitFor("the score kept", () -> MMKVUtils.getSynchronListBean("101").size() == 1);
        assertEquals(0, room().getAsJsonArray("gameScores").size());

        HttpRequests.serverUrlList.set(index, server.url());
        HttpRequests.resetNetwork();
        // Finishing the lesson is what sends the kept score again; the wait ends once the kept
        // list is empty.
        EventBus.getDefault().post(new LessonFinishEvent());
        TestSupport.waitFor("the score sent again", () -> MMKVUtils.getSynchronListBean("101").isEmpty());
        assertEquals(4, room().getAsJsonArray("gameScores").get(0).getAsJsonObject().get("correctAmount").getAsInt());
        // Only the game's 3 coins reach the room, and the activity counts 1 + 3 as in the first
        // test.
        assertEquals(3, room().get("rewardAmount").getAsInt());
        assertEquals(1 + 3, activity.rewardsTotal);
    }
}
