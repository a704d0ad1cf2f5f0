/*
 * Robolectric tests for the lesson map, each run against a fresh local test server with an account
 * signed in. openMap opens the map with the extras the lesson list uses and waits until ll_content
 * holds the step buttons. Each controller it builds is kept in maps so tearDown can destroy any
 * still alive before stopping the server. Tests tap step buttons by index, read the screens the
 * map starts from its shadow, and answer them with receiveResult. They also look up dialogs by
 * fragment tag and read account balances straight from the server's state. serverRequests
 * redirects System.out to capture the server's logged request lines, which is how the
 * offline-replay test checks request order.
 */
package cn.talsatec.ai.ui.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.bean.SynchronBean;
import cn.talsatec.ai.event.GameDoneEvent;
import cn.talsatec.ai.model.preview.PreviewCard;
import cn.talsatec.ai.ui.activity.game.GameActivity;
import cn.talsatec.ai.ui.activity.gameloading.GameLoadActivity;
import cn.talsatec.ai.ui.activity.lesson.lessonClass.LessonClassPresenter;
import cn.talsatec.ai.ui.activity.lesson.loading.LessonLoadActivity;
import cn.talsatec.ai.ui.activity.lesson.previewLoading.PreviewLoadingActivity;
import cn.talsatec.ai.ui.activity.lesson.reviewPicture.reviewLoading.ReviewLoadingActivity;
import cn.talsatec.ai.ui.activity.lesson.reviewWord.ReviewWordActivity;
import cn.talsatec.ai.ui.activity.preview.card.PreviewCardActivity;
import cn.talsatec.ai.ui.activity.report.ReportActivity;
import cn.talsatec.ai.ui.constant.RequestCode;
import cn.talsatec.ai.util.MMKVUtils;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    private StandInServer server;
    /**
     * Holds the most recently opened map. openMap overwrites it and map on each call.
     */
    private ActivityController<MapActivity> controller;
    private MapActivity map;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // Permissions are granted before any test opens a map.
        TestSupport.grantPermissions();
    }

    @After
    public void tearDown() {
        // A map left open stays subscribed to the app's event bus and answers later tests' events.
        for (ActivityController<MapActivity> opened : maps) {
            // Some tests already destroyed their map, so only maps still alive are destroyed here.
            if (!opened.get().isDestroyed()) {
                opened.destroy();
            }
        }
        server.stop();
    }

    /**
     * Every map controller built during the test, in opening order, including ones later replaced
     * in controller.
     */
    private final List<ActivityController<MapActivity>> maps = new ArrayList<>();

    /** Opens the map as the lesson list does (AppRouter.showMyClassActivity) and waits for it. */
    private void openMap(int lessonId, int star) {
        // lesson_name is derived from the id, so 101 gives "Lesson 1" and 102 gives "Lesson 2".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("group_id", 9).putExtra("lesson_id", lessonId).putExtra("star", star)
                .putExtra("lesson_name", "Lesson " + (lessonId - 100));
        controller = Robolectric.buildActivity(MapActivity.class, intent).setup();
        maps.add(controller);
        map = controller.get();
        // The step buttons are added only after the map's data comes back from the server, so this
        // waits for the first child.
        TestSupport.waitFor("the lesson map", () -> buttons().getChildCount() > 0);
    }

    private ViewGroup buttons() {
        return map.findViewById(R.id.ll_content);
    }

    private String text(int id) {
        return ((TextView) map.findViewById(id)).getText().toString();
    }

    /**
     * Returns the next started screen, or null, right after the tap without waiting. Tests use it
     * where nothing should start straight away.
     */
    private Intent tapButton(int index) {
        TestSupport.tap(buttons().getChildAt(index));
        return shadowOf(map).getNextStartedActivity();
    }

    private DialogFragment dialog(String tag) {
        return (DialogFragment) map.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Reads the account's remaining lesson hours from the server's accounts store, looked up by
     * mobile.
     */
    private int balance(String mobile) {
        return server.find("accounts", "mobile", mobile).get("balance").getAsInt();
    }

    @Test
    public void theMapShowsTheLessonAndEachStepButtonOpensItsScreen() {
        TestSupport.signIn("13800000001", "abc123456");
        openMap(101, 2);

        assertEquals("字母 Aa", text(R.id.item_lesson_name));
        assertEquals("Apple and Ant", text(R.id.item_title_tv));
        assertEquals("自然拼读一阶", text(R.id.item_info_tv));
        assertEquals("预计时间：25分钟", text(R.id.item_date_tv));
        // starNum is read by reflection from the star view and must match the star extra passed to
        // openMap, here 2.
        assertEquals(2, (int) ReflectionHelpers.getField(map.findViewById(R.id.starView), "starNum"));
        assertEquals(View.VISIBLE, map.findViewById(R.id.iv_complete).getVisibility());
        assertEquals("单词:", text(R.id.tv_word));
        assertEquals("apple    ant    alligator    ", text(R.id.tv_content));
        // Six step buttons in this order. The loop below taps them by the same indexes.
        assertEquals(List.of("看一看", "上课", "口型单词", "绘本", "课后游戏", "学习报告"), TestSupport.visibleTexts(buttons()));

        Class<?>[] next = {PreviewLoadingActivity.class, LessonLoadActivity.class, ReviewWordActivity.class,
                ReviewLoadingActivity.class, GameLoadActivity.class, ReportActivity.class};
        // Only the request code of the last button tapped survives the loop. That is the report's,
        // since it is the sixth button.
        int requestCode = -1;
        for (int i = 0; i < next.length; i++) {
            TestSupport.tap(buttons().getChildAt(i));
            TestSupport.waitFor(next[i].getSimpleName(), () -> shadowOf(map).peekNextStartedActivity() != null);
            Intent started = shadowOf(map).getNextStartedActivity();
            assertEquals(next[i].getName(), started.getComponent().getClassName());
            requestCode = shadowOf(map).getNextStartedActivityForResult().requestCode;
        }
        // The report, the last screen, is opened for a result.
        assertEquals(RequestCode.CODE_REPORT_ACTIVITY, requestCode);
        // Lesson 101 was paid for before: starting it spent no lesson hour.
        assertEquals(10, balance("13800000001"));
    }

    /** Taps the button and waits for the screen it starts once the stand-in has answered. */
    private Intent started(int index) {
        // Unlike tapButton, this waits, for taps whose screen starts only after a server reply.
        TestSupport.tap(buttons().getChildAt(index));
        TestSupport.waitFor("the next screen", () -> shadowOf(map).peekNextStartedActivity() != null);
        return shadowOf(map).getNextStartedActivity();
    }

    @Test
    public void thePreviewOpensAfterItsPicturesAreLoadedAndAfterThePreviewGame() {
        TestSupport.signIn("13800000001", "abc123456");
        openMap(101, 0);
        Intent loading = started(0);
        assertEquals(PreviewLoadingActivity.class.getName(), loading.getComponent().getClassName());
        // The loading screen receives a list of three download tasks for lesson 101.
        assertEquals(3, ((List<?>) loading.getSerializableExtra("download_task_list")).size());
        // The loading screen has the card pictures.
        shadowOf(map).receiveResult(loading, Activity.RESULT_OK, null);
        // After a RESULT_OK answer the map starts the cards straight away, so no wait is needed.
        Intent cards = shadowOf(map).getNextStartedActivity();
        assertEquals(PreviewCardActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals("apple", ((List<PreviewCard>) cards.getSerializableExtra("model")).get(0).getMddContent());
        // This map is destroyed before the next opens, so only lesson 102's map is subscribed to
        // the event bus when GameDoneEvent is posted.
        controller.pause().stop().destroy();

        // Lesson 102's preview begins with its game; the cards follow once the game is done.
        openMap(102, 0);
        shadowOf(map).receiveResult(started(0), Activity.RESULT_OK, null);
        Intent game = shadowOf(map).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // The game address is the server's base URL followed by the lesson's game path.
        assertEquals(server.url() + "static/game/1020/index.html", game.getStringExtra("gameUrl"));
        // The open map receives this event from the default bus and starts the cards without a
        // wait.
        EventBus.getDefault().post(new GameDoneEvent());
        cards = shadowOf(map).getNextStartedActivity();
        assertEquals(PreviewCardActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals("cat", ((List<PreviewCard>) cards.getSerializableExtra("model")).get(0).getMddContent());
    }

    @Test
    public void aLockedButtonShowsItsTip() {
        TestSupport.signIn("13800000001", "abc123456");
        openMap(102, 0);

        // At zero stars, button 2 of lesson 102 starts nothing and explains itself with a toast.
        assertNull(tapButton(2));
        assertEquals("上完课才能练口型单词哦", TestSupport.latestToast());
        // Button 4 also starts nothing, and shows a dialog fragment tagged "toast" instead.
        assertNull(tapButton(4));
        assertNotNull(dialog("toast"));
    }

    @Test
    public void startingTheLessonAsksToSpendALessonHourOrSaysThereAreNoneLeft() {
        TestSupport.signIn("13800000001", "abc123456");
        openMap(102, 0);
        // The first start of lesson 102 asks before spending, so nothing is started until the
        // dialog is confirmed.
        assertNull(tapButton(1));
        TestSupport.waitFor("the lesson hour question", () -> dialog("lessonDeduction") != null);
        // The balance is read while the question is still showing.
        assertEquals(9, balance("13800000001"));
        TestSupport.tap(dialog("lessonDeduction").getDialog().findViewById(R.id.btn_ok));
        assertEquals(LessonLoadActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());

        // Once spent, the lesson starts again without asking.
        TestSupport.tap(buttons().getChildAt(1));
        TestSupport.waitFor("the lesson loading", () -> shadowOf(map).peekNextStartedActivity() != null);
        assertEquals(LessonLoadActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        // Still 9, so the second start spent nothing.
        assertEquals(9, balance("13800000001"));

        // The second account has no hours left, so lesson 101 shows the notice dialog, tagged with
        // its own text, and starts nothing. Account 1 paid for 101, but that does not carry over
        // to this account.
        TestSupport.signIn("13800000002", "abc123456");
        openMap(101, 0);
        assertNull(tapButton(1));
        TestSupport.waitFor("the no-hours notice", () -> dialog("课时不足") != null);
        assertNull(shadowOf(map).getNextStartedActivity());
        assertEquals(0, balance("13800000002"));
    }

    @Test
    public void scoresKeptOfflineAreSentAndTheMapIsLoadedAgainAfterTheLast() {
        TestSupport.signIn("13800000001", "abc123456");
        // The score endpoints of the lesson areas of the stand-in, taking the replayed records.
        String[] replayed = {"/client/lesson/game/luckDraw", "/client/lesson/gameScore", "/client/lesson/mddScore",
                "/client/lesson/videoPlay/log"};
        for (String path : replayed) {
            // Each of the four score paths gets a route, so their calls are answered and logged.
            // The test only counts them.
            server.route(path, call -> null);
        }
        // What the lesson class keeps when it is offline: records of types 1-4, and a recording
        // (type 5) whose file is gone by now.
        LessonClassPresenter lessonClass = new LessonClassPresenter();
        // Types 1 to 4 each get one kept record for lesson 102, with scores 81 to 84.
        for (int type = 1; type <= 4; type++) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("lessonId", 102);
            params.put("score", 80 + type);
            lessonClass.updateCache(params, "102", type, "7");
        }
        SynchronBean recording = new SynchronBean();
        recording.setType(5);
        // The recording points at a file in the cache dir that the test never creates.
        recording.setFileUrl(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.wav").getPath());
        recording.setWAV_MDD_URL("mdd/gone.wav");
        MMKVUtils.updataSynchronListBean("102", recording);
        // A record of a type the map does not know stays kept, for lesson 101.
        lessonClass.updateCache(new HashMap<>(), "101", 9, "7");

        // Everything the server logs while this runs is captured, so the order of requests can be
        // checked afterwards.
        List<String> requests = serverRequests(() -> {
            openMap(102, 0);
            // Lesson 102's kept list empties once the replay has gone through.
            TestSupport.waitFor("the replay", () -> MMKVUtils.getSynchronListBean("102").isEmpty());
            // The map asks for listLessonMap once on opening and once more after the replay, hence
            // two.
            TestSupport.waitFor("the map again", () -> lastRequests().stream()
                    .filter(line -> line.contains("listLessonMap")).count() == 2);
            // Opening lesson 101's map makes the third listLessonMap request. It must also leave
            // the type-9 record kept.
            openMap(101, 2);
        });

        // The server's prefix fills fields 0 and 1 of each line, so field 3, the fourth word, is
        // the request path.
        List<String> paths = requests.stream().map(line -> line.split(" ")[3]).collect(Collectors.toList());
        for (String path : replayed) {
            // Each replayed path appears exactly once. On failure, the whole path list is shown as
            // the message.
            assertEquals(paths.toString(), 1, paths.stream().filter(path::equals).count());
        }
        // The last listLessonMap is lesson 101's opening, the third of three.
        int reload = paths.lastIndexOf("/client/lesson/listLessonMap");
        assertEquals(paths.toString(), 3, paths.stream().filter("/client/lesson/listLessonMap"::equals).count());
        // The type-9 record for lesson 101 is still kept after 101's map was opened.
        assertEquals(9, MMKVUtils.getSynchronListBean("101").get(0).getType());
        // The reload of lesson 102 followed the last replayed record; lesson 101's map came after.
        int lastReplay = 0;
        for (String path : replayed) {
            lastReplay = Math.max(lastReplay, paths.indexOf(path));
        }
        assertTrue(paths.toString(), paths.subList(lastReplay, reload).contains("/client/lesson/listLessonMap"));
    }

    @Test
    public void leavingTheMapUploadsTheLessonLogThroughOss() throws Exception {
        TestSupport.signIn("13800000001", "abc123456");
        openMap(101, 2);
        // The lesson's log, as the app's logger left it, is more than a minute old by now.
        File logs = new File(Environment.getExternalStorageDirectory(), "cn.talsatec.ai_class_android/logger");
        StringBuilder text = new StringBuilder();
        // Gathers every log file into one text and removes each file, leaving the single older
        // file written below as the only log.
        for (File file : logs.listFiles()) {
            text.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            assertTrue(file.delete());
        }
        // The new file's name carries a timestamp 180,000 ms (three minutes) in the past, in the
        // yyyyMMdd_HHmmssSS pattern.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmssSS").format(new Date(System.currentTimeMillis() - 180_000));
        File log = new File(logs, "logs_" + stamp + ".csv");
        Files.write(log.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));

        // The device's proxy setting sends the OSS client's requests to the stand-in.
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port is the trailing number of the server URL. Trailing non-digits such as "/" are
        // removed, then everything up to the last colon, so a URL ending ":8080/" gives "8080".
        System.setProperty("http.proxyPort", server.url().replaceAll("\\D+$", "").replaceAll(".*:", ""));
        try {
            controller.pause().stop().destroy();
            // Destroying the map starts the upload. The wait ends once the local log file has been
            // removed.
            TestSupport.waitFor("the log upload", () -> !log.exists());
        } finally {
            // Cleared in finally so the proxy settings don't reach later tests, even when the wait
            // fails.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        Map.Entry<String, com.google.gson.JsonElement> stored =
                server.state.getAsJsonObject("ossObjects").entrySet().iterator().next();
        // The stored name holds the account's mobile and ends in .log, although the local file
        // ended in .csv.
        assertTrue(stored.getKey(), stored.getKey().matches("class/app/android/.+/13800000001/logs_\\d{8}_\\d+\\.log"));
        // The stored value is Base64. Decoded as UTF-8, it must equal the gathered log text.
        assertEquals(text.toString(), new String(Base64.getDecoder().decode(stored.getValue().getAsString()), StandardCharsets.UTF_8));
    }

    /**
     * Buffer behind System.out while serverRequests runs. lastRequests reads it, also in the
     * middle of a run.
     */
    private ByteArrayOutputStream captured;

    /** The stand-in's request lines while during runs, in the order it answered them. */
    private List<String> serverRequests(Runnable during) {
        // The real System.out is kept here and restored in finally, even if during throws.
        PrintStream console = System.out;
        captured = new ByteArrayOutputStream();
        // Autoflush is on so each printed line reaches the buffer at once, because lastRequests
        // polls it while during is still running.
        System.setOut(new PrintStream(captured, true, StandardCharsets.UTF_8));
        try {
            during.run();
        } finally {
            System.setOut(console);
        }
        return lastRequests();
    }

    private List<String> lastRequests() {
        // Keeps only lines with the server's prefix and an arrow, meaning answered requests, in
        // the order they were printed.
        return captured.toString(StandardCharsets.UTF_8).lines()
                .filter(line -> line.startsWith("[stand-in server] ") && line.contains(" -> "))
                .collect(Collectors.toList());
    }
}
