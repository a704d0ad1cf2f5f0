/*
 * Tests the load screen that the map opens for a lesson of group 9. setUp clears the video, zip
 * and unzip caches, fetches lesson 101 and logs video 10102 as played in its room, which makes a
 * half-done sitting. open() builds MapActivity and then LessonLoadActivity; tapping continue or
 * restart starts ScriptExecutorService, whose extras the tests check. Continuing also waits for
 * every video and the unzipped courseware, checks the progress and expects the map to start
 * LessonClassActivity. Two other tests cover a script whose game lacks a branch and a lesson the
 * server has no resources for.
 */
package cn.talsatec.ai.ui.activity.lesson.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.localize.ScriptExecutorService;
import cn.talsatec.ai.model.nativeRes.NativeModel;
import cn.talsatec.ai.model.nativeRes.ResRoomRsp;
import cn.talsatec.ai.model.nativeRes.ResStartInfoRsp;
import cn.talsatec.ai.model.nativeRes.ResVideoRsp;
import cn.talsatec.ai.ui.activity.lesson.lessonClass.LessonClassActivity;
import cn.talsatec.ai.ui.activity.map.MapActivity;
import cn.talsatec.ai.ui.activity.myclass.ProgressSlice;
import cn.talsatec.ai.util.FileUtils;

import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LessonLoadActivityTest {

    private StandInServer server;
    /**
     * The sitting created in setUp; its room and videos are what continuing must pick up again.
     */
    private NativeModel lastSitting;
    private ActivityController<MapActivity> map;
    private ActivityController<LessonLoadActivity> loader;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.grantPermissions();
        TestSupport.signIn("13800000001", "abc123456");
        FileUtils files = FileUtils.getInstance();
        for (String dir : new String[]{files.path, files.zipCache, files.unzipCache}) {
            files.recursionDeleteFile(new File(dir));
        }
        // A half-done lesson: the child watched the game video of an earlier sitting.
        lastSitting = DataManager.getInstance().getLessonRes(101, false).toBlocking().first().getData();
        HashMap<String, Object> played = new HashMap<>();
        played.put("videoId", 10102);
        played.put("roomId", lastSitting.getResRoomRsp().getRoomId());
        // Blocking, so the played video is on the server before any test opens the load screen;
        // continuing is then expected to start at "game".
        DataManager.getInstance().videoPlayLog(played).toBlocking().first();
    }

    /** The map of the lesson and the load screen it opens for a lesson button in state 5 or 6. */
    private void open(int lessonId) {
        // The map is built first: the load screen works for it, and the map is the one that
        // finally starts the class.
        map = Robolectric.buildActivity(MapActivity.class, new Intent()
                .putExtra("group_id", 9).putExtra("lesson_id", lessonId).putExtra("lesson_name", "Fruits")).setup();
        // Both screens are destroyed in tearDown, the loader first.
        loader = Robolectric.buildActivity(LessonLoadActivity.class, new Intent()
                .putExtra("init_progress", ProgressSlice.API_INIT_VALUE).putExtra("restart_continue", true)).setup();
    }

    @After
    public void tearDown() {
        loader.destroy();
        map.destroy();
        server.stop();
    }

    private String shown() {
        return ((TextView) loader.get().findViewById(R.id.tv_dialog)).getText().toString();
    }

    private Intent scriptService() {
        // Waits for any started service, asserts that it is the script service and consumes the
        // intent, so each call reads a new one.
        TestSupport.waitFor("the script service", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ScriptExecutorService.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void continuingAHalfDoneLessonStartsTheScriptAtTheLastVideoAndFetchesVideosAndCourseware() {
        open(101);
        map.pause(); // the load screen covers the map
        assertEquals(View.VISIBLE, loader.get().findViewById(R.id.cl_choose_start).getVisibility());
        // Before anything is chosen the text shows 1%.
        assertEquals("资源加载中(1%)", shown());

        TestSupport.tap(loader.get().findViewById(R.id.ll_continue));

        Intent script = scriptService();
        assertEquals("game", script.getStringExtra("videoName"));
        assertEquals(9, script.getIntExtra("groupId", -1));
        assertEquals(101, script.getIntExtra("lessonId", -1));
        // Continuing keeps the earlier sitting's userSchId; restarting stores a different one.
        assertEquals(lastSitting.getResRoomRsp().getUserSchId(), MMKV.defaultMMKV().decodeInt(C.CLASS_USERSCHID));
        assertEquals(View.GONE, loader.get().findViewById(R.id.cl_choose_start).getVisibility());

        FileUtils files = FileUtils.getInstance();
        // The courseware is unzipped into a folder named group_lesson, here "9_101".
        File courseware = new File(files.unzipCache, "9_101/index.html");
        // Done only when every video file of the lesson exists and the courseware's index.html is
        // a file.
        TestSupport.waitFor("the videos and the courseware", () -> {
            for (ResVideoRsp video : lastSitting.getResVideoRsp()) {
                if (!files.isExist(files.getFormatName("9", "101", video.getVideoName()))) {
                    return false;
                }
            }
            return courseware.isFile();
        });
        // Deletes every non-digit, so a text at 57% becomes 57; this holds because the text has no
        // other digits.
        int percent = Integer.parseInt(shown().replaceAll("\\D", ""));
        assertTrue(shown(), percent >= ProgressSlice.API_GET_LESSON_RES);
        // The progress bar has to agree with the number shown.
        assertEquals(percent, ((android.widget.ProgressBar) loader.get().findViewById(R.id.load_progress)).getProgress());

        // With everything downloaded the map hands the sitting over to the class.
        TestSupport.waitFor("the class", () -> shadowOf(map.get()).peekNextStartedActivity() != null);
        Intent lesson = shadowOf(map.get()).getNextStartedActivity();
        assertEquals(LessonClassActivity.class.getName(), lesson.getComponent().getClassName());
        // The class gets the earlier sitting's room and a start at "game", with one download entry
        // per video.
        assertEquals(lastSitting.getResRoomRsp().getUserSchId(), ((ResRoomRsp) lesson.getSerializableExtra("room")).getUserSchId());
        assertEquals("game", ((ResStartInfoRsp) lesson.getSerializableExtra("start_info")).getStartVideoName());
        assertEquals(lastSitting.getResVideoRsp().size(), ((List<?>) lesson.getSerializableExtra("will_download")).size());
    }

    @Test
    public void restartingStartsANewSittingFromTheFirstVideo() {
        open(101);
        TestSupport.tap(loader.get().findViewById(R.id.ll_restart));

        assertEquals("hello", scriptService().getStringExtra("videoName"));
        // A new sitting: the start is "hello" and the userSchId differs from the earlier
        // sitting's.
        assertNotEquals(lastSitting.getResRoomRsp().getUserSchId(), MMKV.defaultMMKV().decodeInt(C.CLASS_USERSCHID));
    }

    @Test
    public void aScriptWithAMissingBranchIsShownToTheTeacher() {
        // The server's lesson now lacks the game's "wrong" branch before the screen opens.
        server.find("lessonResources", "lessonId", "101").getAsJsonObject("branches").getAsJsonObject("game").remove("wrong");
        open(101);
        TestSupport.tap(loader.get().findViewById(R.id.ll_continue));

        // The check appears as a fragment under the tag "script check", and its code text names
        // the missing branch.
        TestSupport.waitFor("the script check", () -> loader.get().getSupportFragmentManager().findFragmentByTag("script check") != null);
        View dialog = loader.get().getSupportFragmentManager().findFragmentByTag("script check").getView();
        assertEquals("剧本检测", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.et_code)).getText().toString().contains("game缺少wrong分支"));
    }

    @Test
    public void aLessonWithoutResourcesShowsTheServersMessageAndTheWayBack() {
        // Lesson 199 has no resources on the server, so the screen shows the server's message.
        open(199);
        TestSupport.tap(loader.get().findViewById(R.id.ll_continue));

        TestSupport.waitFor("the refusal", () -> shown().equals("课程资源不存在"));
        // The top bar comes back with the refusal, and its back button finishes the screen.
        assertEquals(View.VISIBLE, loader.get().findViewById(R.id.top_layout).getVisibility());
        TestSupport.tap(loader.get().findViewById(R.id.iv_back));
        assertTrue(loader.get().isFinishing());
    }
}
