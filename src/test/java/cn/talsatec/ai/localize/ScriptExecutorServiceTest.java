/*
 * Tests ScriptChecker's checks on a lesson script and ScriptExecutorService's choice of the next
 * video. Both tests use lesson 101, loaded from the server in setUp and turned into a
 * MapNativeModel. The executor test hands that model over through the static
 * PreLoad.mapNativeModel before building the service. It then drives the service by posting
 * NextVideoEvent, BranchMddEvent, PlayerTickEvent and BranchGameEvent on EventBus, and collects
 * the video names of the NextVideoEvents that come back.
 */
package cn.talsatec.ai.localize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.event.BranchGameEvent;
import cn.talsatec.ai.event.BranchMddEvent;
import cn.talsatec.ai.event.NextVideoEvent;
import cn.talsatec.ai.event.PlayerTickEvent;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.model.nativeRes.EventWrapper;
import cn.talsatec.ai.model.nativeRes.MapNativeModel;
import cn.talsatec.ai.model.nativeRes.ResVideoRsp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ScriptExecutorServiceTest {

    private StandInServer server;
    private MapNativeModel lesson;
    private ServiceController<ScriptExecutorService> script;
    /**
     * Names from every NextVideoEvent seen, including those at() posts itself, which is why at()
     * clears it afterwards.
     */
    private final List<String> next = new ArrayList<>();

    @Subscribe
    public void onNextVideo(NextVideoEvent event) {
        next.add(event.getVideoName());
    }

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000001", "abc123456");
        lesson = DataManager.getInstance().getLessonRes(101, false).toBlocking().first().getData().toMapNativeModel();
    }

    @After
    public void tearDown() {
        // The checker test never builds the service, so script can still be null here.
        if (script != null) {
            script.destroy();
        }
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void theCheckerFindsMissingBranchesLinksLengthsAndBranchEvents() {
        // The lesson as served must pass with no errors, so every error found below comes from the
        // edits.
        assertEquals(List.of(), ScriptChecker.checkScript(lesson));

        // The edits drop game's wrong branch, add a branch to goodbye (which has no video) with
        // its three outcomes, remove game's last script event and zero hello's second event's
        // time.
        lesson.getBranchMap().remove("gamewrong");
        lesson.getBranchMap().put("greatright", "goodbye");
        for (String outcome : new String[]{"right", "wrong", "default"}) {
            lesson.getBranchMap().put("goodbye" + outcome, "end");
        }
        List<EventWrapper> game = lesson.getScriptMap().get("game");
        game.remove(game.size() - 1);
        lesson.getScriptMap().get("hello").get(1).getEvent().setVideoTime(0);
        List<String> errors = ScriptChecker.checkScript(lesson);

        assertTrue(errors.toString(), errors.containsAll(List.of("视频hello时长为0", "视频game缺少分支事件",
                "game缺少wrong分支", "goodbye缺少goodbye下载链接")));
        // The missing wrong branch of game must be reported exactly twice, not once.
        assertEquals(errors.toString(), 2, errors.stream().filter("game缺少wrong分支"::equals).count());

        lesson.getVideoList().clear();
        // Emptying the video list must produce its own error.
        assertTrue(ScriptChecker.checkScript(lesson).contains("视频列表为空"));
    }

    /** The service at the start of the named video, as the class screen announces it. */
    private void at(String video) {
        for (ResVideoRsp rsp : lesson.getVideoList()) {
            if (rsp.getVideoName().equals(video)) {
                // Matching by name gives the event the same id, URL and duration the lesson lists
                // for that video.
                EventBus.getDefault().post(new NextVideoEvent(video, rsp.getVideoId(), rsp.getVideoUrl(), rsp.getVideoTime()));
            }
        }
        next.clear();
    }

    @Test
    public void theNextVideoFollowsTheSpeechScoreAndTheGameResultAsTheScriptSays() {
        // Set before the service is built, since that field is how the lesson reaches the service.
        PreLoad.mapNativeModel = lesson;
        script = Robolectric.buildService(ScriptExecutorService.class, new Intent()
                .putExtra("videoName", "hello").putExtra("groupId", 9).putExtra("lessonId", 101)).create().startCommand(0, 1);
        // Registering only after startCommand keeps anything posted while the service starts out
        // of next.
        EventBus.getDefault().register(this);

        // speak: a score (of 10) above 6 is right, 6 itself is wrong, no score (below 0) the default.
        String[][] speech = {{"6.1", "welldone"}, {"6", "sorry"}, {"-1", "bye"}};
        for (String[] outcome : speech) {
            at("speak");
            EventBus.getDefault().post(new BranchMddEvent(Float.parseFloat(outcome[0]), 1));
            assertEquals(outcome[0], List.of(outcome[1]), next);
        }

        // game: 3 correct answers are enough; fewer is wrong if played, the default if not.
        at("game");
        // At tick 1 the result falls inside the first two seconds, so the service must ignore it.
        EventBus.getDefault().post(new PlayerTickEvent(1));
        EventBus.getDefault().post(new BranchGameEvent(4, 3001, 1));
        assertEquals("a result in the first two seconds is dropped", List.of(), next);
        // Each pair is correct answers and whether the game was played, matched by index with the
        // expected video.
        int[][] games = {{3, 1}, {2, 1}, {2, 0}};
        String[] videos = {"great", "tryagain", "speak"};
        for (int i = 0; i < games.length; i++) {
            at("game");
            EventBus.getDefault().post(new PlayerTickEvent(2));
            EventBus.getDefault().post(new BranchGameEvent(games[i][0], 3001, games[i][1]));
            assertEquals(videos[i], List.of(videos[i]), next);
        }
    }
}
