/*
 * Robolectric tests of lesson 101's report screen, which first sends the class's queued offline
 * results and only then asks for the report. setUp signs in and fetches the lesson's sitting,
 * whose userSchId and roomId tag every queued entry. The helpers put word scores and games into
 * the per-lesson queue through LessonClassPresenter.updateCache, then open the report as the map's
 * report button does. The tests check that the queue is emptied, cover a failed send and its
 * retry, play a spoken word, share to WeChat, answer the survey once, and check the visitor's
 * reduced report.
 */
package cn.talsatec.ai.ui.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.bean.SynchronBean;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.model.LoginModel;
import cn.talsatec.ai.model.mdd.MddObjectWrapperForReward;
import cn.talsatec.ai.model.nativeRes.ResRoomRsp;
import cn.talsatec.ai.ui.activity.lesson.lessonClass.LessonClassPresenter;
import cn.talsatec.ai.ui.activity.login.bindphone.BindPhoneActivity;
import cn.talsatec.ai.util.MMKVUtils;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.stream.UploadRunnableTest;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    private StandInServer server;
    /**
     * The signed-in login, kept so that one test can save a modified copy as a visitor.
     */
    private LoginModel login;
    /** The child's sitting of lesson 101 whose scores could not be sent. */
    private ResRoomRsp sitting;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        login = TestSupport.signIn("13800000001", "abc123456");
        sitting = DataManager.getInstance().getLessonRes(101, false).toBlocking().first().getData().getResRoomRsp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Keeps a word score (of 10) of the sitting as the lesson class does when its post fails offline. */
    private void keepOfflineWordScore(String mddKey, String score) {
        // Wraps the score in the class result JSON with status 1 that the report reads back.
        keepOfflineResult(mddKey, "{\"key\":\"class/app/android/mdd/\",\"status\":1,\"result\":{\"score\":\"" + score + "\"}}");
    }

    private void keepOfflineResult(String mddKey, String mddResult) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mddResult", mddResult);
        map.put("mddKey", mddKey);
        // The sitting's userSchId goes in both the map and the last argument, tying the entry to
        // the sitting the report syncs.
        map.put("userSchId", String.valueOf(sitting.getUserSchId()));
        new LessonClassPresenter().updateCache(map, "101", 3, String.valueOf(sitting.getUserSchId()));
    }

    /** Opens the report of lesson 101 as the lesson map's report button does. */
    private ReportActivity openReport() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class);
        intent.putExtra("lesson_id", 101);
        // -1 is passed as user_sch_id; the report then works from the queued entries of lesson
        // 101.
        intent.putExtra("user_sch_id", -1);
        intent.putExtra("from_page", 2);
        return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void waitForReport(ReportActivity activity) {
        // The lesson name stays empty until the report itself has loaded, so a non-empty name
        // marks the end of the sync and the load.
        TestSupport.waitFor("the report", () -> text(activity.getWindow().getDecorView(), R.id.tv_lesson_name).length() > 0);
    }

    @Test
    public void theReportShowsTheScoresSyncedFromAnOfflineLesson() {
        keepOfflineWordScore("101-apple", "9.2");
        keepOfflineWordScore("101-ant", "5.0");
        HashMap<String, Object> game = new HashMap<>();
        game.put("gameId", 3001);
        game.put("partId", 2);
        game.put("isPlay", 1);
        game.put("correctAmount", 3);
        game.put("roomId", sitting.getRoomId());
        new LessonClassPresenter().updateCache(game, "101", 2, String.valueOf(sitting.getUserSchId()));

        ReportActivity activity = openReport();
        waitForReport(activity);

        // Opening the report sends and clears everything queued for lesson 101.
        assertTrue(MMKVUtils.getSynchronListBean("101").isEmpty());
        assertEquals("字母Aa", text(activity.getWindow().getDecorView(), R.id.tv_lesson_name));
        assertEquals("Tom", text(activity.getWindow().getDecorView(), R.id.tv_user_name));
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.tv_say_count));
        assertEquals("1", text(activity.getWindow().getDecorView(), R.id.tv_interactive_count));
        // The average 7.1 is (9.2 + 5.0) / 2 for the two spoken words.
        assertEquals("Tom跟读了2个单词，平均7.1分，发音不错，多听多读会更好！", text(activity.getWindow().getDecorView(), R.id.tv_teacher_say));
        assertEquals("本节课学习了apple、ant、cat，玩了1个游戏，答对3题", text(activity.getWindow().getDecorView(), R.id.tv_course_say));
        // One row a word with separators between them; the word not spoken shows "未参与".
        ViewGroup words = activity.findViewById(R.id.ll_mdd);
        // Three words with a separator between each pair gives 3 + 2 = 5 children, so apple is at
        // index 0 and cat at index 4.
        assertEquals(5, words.getChildCount());
        assertEquals("apple", text(words.getChildAt(0), R.id.tv_lesson_name));
        assertEquals(View.INVISIBLE, words.getChildAt(0).findViewById(R.id.tv_play).getVisibility());
        assertEquals("cat", text(words.getChildAt(4), R.id.tv_lesson_name));
        assertEquals(View.VISIBLE, words.getChildAt(4).findViewById(R.id.tv_play).getVisibility());
        assertEquals("摘水果", text(activity.findViewById(R.id.ll_game), R.id.tv_game_name));
        // Viewing the report is recorded as state 16, and the survey is offered.
        TestSupport.waitFor("state 16", () -> server.state.getAsJsonObject("lessonSteps").toString().contains("\"1001/101\":[16]"));
        TestSupport.waitFor("the survey", () -> activity.findViewById(R.id.view_evaluate).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.view_tourist_report).getVisibility());
    }

    @Test
    public void theChildsVoiceButtonPlaysTheRecordingOfAScoredWord() {
        // The child said "apple" in the class; the scoring stream's result is kept as the recorder sends it.
        MddObjectWrapperForReward said = new MddObjectWrapperForReward();
        said.setStatus(1);
        said.setResult(UploadRunnableTest.say("apple", 1000).getJsonRootBean());
        keepOfflineResult("101-apple", new Gson().toJson(said));
        List<DataSource> played = new CopyOnWriteArrayList<>();
        // Each data source the media player is given is recorded, and each reports 500 ms of
        // length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        ReportActivity activity = openReport();
        waitForReport(activity);

        View apple = ((ViewGroup) activity.findViewById(R.id.ll_mdd)).getChildAt(0);
        TestSupport.tap(apple.findViewById(R.id.ll_baby_sound));

        assertEquals(List.of(DataSource.toDataSource(server.url() + "static/recording/"
                + said.getResult().getUtter_info().getUtterance_id() + ".wav")), played);
        AnimationDrawable speaker = (AnimationDrawable) ((ImageView) apple.findViewById(R.id.report_baby_play_btn)).getDrawable();
        assertTrue(speaker.isRunning());
        // Advancing the clock past the 500 ms length completes the playback, which is expected to
        // stop the speaker animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("stops when the recording has played", speaker.isRunning());
    }

    @Test
    public void theReportWaitsForTheSyncAndARetrySyncsAgain() {
        keepOfflineWordScore("101-apple", "9.2");
        keepOfflineWordScore("101-dog", "8.8");

        ReportActivity activity = openReport();
        // The two scores are sent side by side: the error shows once both have been answered.
        TestSupport.waitFor("the sync error", () -> activity.findViewById(R.id.syn_error).getVisibility() == View.VISIBLE
                && MMKVUtils.getSynchronListBean("101").size() == 1);

        // The stand-in refused the unknown word, so the report is not asked for yet.
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.tv_lesson_name));
        assertEquals(1, MMKVUtils.getSynchronListBean("101").size());

        // Adding dog to the server's word list for lesson 101 makes the retry succeed.
        server.find("reportLessons", "lessonId", "101").getAsJsonArray("words").add(JsonParser.parseString(
                "{\"mddKey\":\"101-dog\",\"mddId\":10104,\"content\":\"dog\",\"contentSoundmark\":\"[dɒɡ]\"}"));
        TestSupport.tap(activity.findViewById(R.id.tv_argin));
        waitForReport(activity);

        assertTrue(MMKVUtils.getSynchronListBean("101").isEmpty());
        // Both words now count as spoken.
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.tv_say_count));
        assertEquals(View.GONE, activity.findViewById(R.id.syn_error).getVisibility());
    }

    @Test
    public void aQueuedRecordingWhoseFileIsGoneDoesNotHoldBackTheReport() {
        // A recording (type 5) the lesson class kept offline, whose file is gone by now.
        SynchronBean recording = new SynchronBean();
        recording.setType(5);
        recording.setUserSchId(String.valueOf(sitting.getUserSchId()));
        recording.setFileUrl(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.wav").getPath());
        recording.setWAV_MDD_URL("mdd/gone.wav");
        // The file is never created, so the queued recording points at nothing.
        MMKVUtils.updataSynchronListBean("101", recording);

        ReportActivity activity = openReport();
        waitForReport(activity);

        // The missing file is dropped from the queue instead of blocking it.
        assertTrue(MMKVUtils.getSynchronListBean("101").isEmpty());
        assertEquals("字母Aa", text(activity.getWindow().getDecorView(), R.id.tv_lesson_name));
    }

    @Test
    public void theReportIsSharedToTheWeChatTimelineThroughTheOpenSdk() {
        keepOfflineWordScore("101-apple", "9.2");
        ReportActivity activity = openReport();
        waitForReport(activity);

        TestSupport.tap(activity.findViewById(R.id.tv_share));
        TestSupport.waitFor("the share sheet", () -> activity.getSupportFragmentManager()
                .findFragmentByTag("dialog report share") != null);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog report share");
        TestSupport.tap(sheet.getView().findViewById(R.id.wx_timeline_img));

        Intent sent = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through the WeChat open SDK, which starts the WeChat package with the
        // message as intent extras.
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The shared page URL is the server's report link for this sitting.
        assertEquals(server.url() + "share/report?userSchId=" + sitting.getUserSchId(), sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("Tom的英语学习报告", sent.getStringExtra("_wxobject_title"));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void theLessonSurveyIsAnsweredOnce() {
        ReportActivity activity = openReport();
        waitForReport(activity);
        TestSupport.waitFor("the survey", () -> activity.findViewById(R.id.view_evaluate).getVisibility() == View.VISIBLE);

        TestSupport.tap(activity.findViewById(R.id.tv_standard));
        // The survey dialog uses the same tag as the share sheet.
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog report share")).getView();
        RecyclerView details = dialog.findViewById(R.id.recycler_view);
        TestSupport.waitFor("the details", () -> details.getChildCount() == 2);
        assertEquals("孩子学得开心", text(details.getChildAt(1), R.id.tv));
        TestSupport.tap(details.getChildAt(1).findViewById(R.id.tv));
        TestSupport.tap(dialog.findViewById(R.id.dialog_btn));
        TestSupport.waitFor("the thanks", () -> "感谢您的评价".equals(TestSupport.latestToast()));

        assertEquals(View.GONE, activity.findViewById(R.id.view_evaluate).getVisibility());
        // The first reply sent holds the chosen option ids joined by a comma.
        assertEquals("1,12", server.list("surveyReplies").get(0).getAsJsonObject().get("optionIds").getAsString());
        ReportActivity again = openReport();
        waitForReport(again);
        long settled = System.currentTimeMillis() + 1000;
        // Waits a full second of wall-clock time so that the second screen's survey lookup has had
        // time to answer before the check.
        TestSupport.waitFor("the survey list", () -> System.currentTimeMillis() > settled);
        // An answered survey is not offered again.
        assertEquals(View.GONE, again.findViewById(R.id.view_evaluate).getVisibility());
    }

    @Test
    public void aVisitorIsAskedToBindAPhoneForTheFullReport() {
        JsonObject visitor = new Gson().toJsonTree(login).getAsJsonObject();
        // A copy of the login with tokenType 2 is saved as the current login; the test expects the
        // report to treat this account as a visitor.
        visitor.addProperty("tokenType", 2);
        SPUtil.saveLoginToken(new Gson().fromJson(visitor, LoginModel.class));

        ReportActivity activity = openReport();
        waitForReport(activity);

        // A visitor sees the reduced report with the bind prompt and no survey.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_tourist_report).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_evaluate).getVisibility());
        TestSupport.tap(activity.findViewById(R.id.btn_report_all));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        // The lesson id is passed on to the bind screen.
        assertEquals(101, next.getIntExtra("lesson_id", -1));
    }
}
