/*
 * Runs a lesson's video script. Each player tick starts a worker thread that scans the current
 * video's event list in ten slices of that second and passes matching events to the signal
 * manager. When a video ends, or a game or MDD result arrives, it looks up the next video in the
 * branch table and posts a NextVideoEvent or an end-of-lesson event. State is shared through
 * currentVideoName, the tables taken from PreLoad.mapNativeModel, and per-video one-shot flags
 * that clearFootPrint resets. Handlers run on the main thread and scans run on worker threads;
 * onStartCommand loads the tables and registers on EventBus.
 */
package cn.talsatec.ai.localize;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.talsatec.ai.C;
import cn.talsatec.ai.OnlineWarm;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.event.BranchGameEvent;
import cn.talsatec.ai.event.BranchMddEvent;
import cn.talsatec.ai.event.BranchMissEvent;
import cn.talsatec.ai.event.ChangeContentEvent;
import cn.talsatec.ai.event.LessonEndEvent;
import cn.talsatec.ai.event.LessonFinishEvent;
import cn.talsatec.ai.event.NextVideoEvent;
import cn.talsatec.ai.event.PlayerTickEvent;
import cn.talsatec.ai.event.ScriptUpdateEvent;
import cn.talsatec.ai.event.ServiceStopEvent;
import cn.talsatec.ai.event.UpdateCurrentVideoNameEvent;
import cn.talsatec.ai.event.VideoPlayCompletedEvent;
import cn.talsatec.ai.model.nativeRes.EventWrapper;
import cn.talsatec.ai.model.nativeRes.GameEvent;
import cn.talsatec.ai.model.nativeRes.ResVideoRsp;
import cn.talsatec.ai.net.localize.LocalizeSignalManager;

import com.talsatec.logutil.CombineLog;
import com.talsatec.logutil.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScriptExecutorService extends Service {

    /**
     * Video whose script is scanned and whose name prefixes every branch key; it is changed only
     * through updateCurrentVideoName. Worker threads compare against it to stop scanning a video
     * that is no longer current.
     */
    private String currentVideoName = null;

    /**
     * Keys are the video name joined directly to an outcome ("right", "wrong" or "default"), so
     * video "A" with outcome "right" looks up "Aright"; the value is the next video name or "end".
     */
    private HashMap<String, String> branchMap = null;
    /**
     * Per-video event lists; the branch handlers treat the last entry of the current list as that
     * video's branch definition.
     */
    private HashMap<String, List<EventWrapper>> scriptMap = null;
    private LocalizeSignalManager localizeSignalManager = null;
    /**
     * Order matters: findNext picks the entry after a given name, and isFileExist and the branch
     * lookups only check names in this list.
     */
    private List<ResVideoRsp> videoRspList = null;//视频列表
    private int groupId;
    private int lessonId;

    /**
     * Game events already fired for the current video; guarded by locking the list itself because
     * worker threads add to it while the main thread clears it.
     */
    List<GameEvent> gameEventList = new ArrayList<GameEvent>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One-shot flags so MDD and roll-call events fire at most once per video until clearFootPrint
     * resets them.
     */
    boolean onceMDD = false;
    boolean onceCall = false;

    /**
     * Last tick second for the current video, reset to 0 on every switch; game branch results are
     * ignored while it is below 2.
     */
    private int currSecond = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 初始化最早的一个视频
     *
     * @param intent
     * @param flags
     * @param startId
     * @return
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent, the tables, ids and video name keep their previous values and only
        // the EventBus registration below happens.
        if (intent != null) {
            String videoName = intent.getStringExtra("videoName");
            updateCurrentVideoName(videoName);
            if (PreLoad.mapNativeModel != null) {
                branchMap = PreLoad.mapNativeModel.getBranchMap();
                scriptMap = PreLoad.mapNativeModel.getScriptMap();
                videoRspList = PreLoad.mapNativeModel.getVideoList();
            }
            // Both default to -1 when absent and are used only in the lookup-failure log in
            // isFileExist.
            groupId = intent.getIntExtra("groupId", -1);
            lessonId = intent.getIntExtra("lessonId", -1);

            Log.d("scriptflow", "ScriptExecutorService");
        }
        // onStartCommand can run several times for one service instance, and EventBus refuses a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateModel(ScriptUpdateEvent event) {
        // If the model is null, the previously loaded tables stay in use.
        if (PreLoad.mapNativeModel != null) {
            branchMap = PreLoad.mapNativeModel.getBranchMap();
            scriptMap = PreLoad.mapNativeModel.getScriptMap();
            videoRspList = PreLoad.mapNativeModel.getVideoList();
        }
    }

    /**
     * 收到播放进度事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerTick(PlayerTickEvent event) {
        if (event != null) {
            int second = event.getSecond();
            // The name is captured now, so the worker can notice a video switch that happens while
            // it is scanning.
            execute(second, currentVideoName);
        }
    }

    /**
     * 手动切换视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseContent(ChangeContentEvent event) {
        if (event != null) {
            if (!TextUtils.isEmpty(event.getVideoName())) {
                changeContentVideo(event.getVideoName());
            }
        }
    }

    /**
     * 视频播放完成事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayCompletedEvent(VideoPlayCompletedEvent event) {
        // Completion of a video other than the current one is ignored; an event with an empty name
        // is treated as belonging to the current video.
        if (!TextUtils.isEmpty(event.getVideoName()) && !event.getVideoName().equals(currentVideoName)) {
            return;
        }
        // Cleared before the lookup so the next video's one-shot events can fire again, even if
        // the branch turns out to be missing.
        clearFootPrint();
        if (branchMap != null && !branchMap.isEmpty()) {
            // The "default" outcome is used when a video simply plays to its end, for example key
            // "Adefault" for video "A".
            String nextVideoName = branchMap.get(currentVideoName + "default");
            if (TextUtils.isEmpty(nextVideoName)) {
                sendBranchMissEvent(currentVideoName, "default");
                return;
            }
            // "end" finishes the lesson with LessonFinishEvent here, whereas the branch path in
            // switchBranchNextVideo posts LessonEndEvent.
            if ("end".equals(nextVideoName)) {
                CombineLog.i("scriptflow", currentVideoName + " play complete -> 课程结束");
                EventBus.getDefault().post(new LessonFinishEvent());
                return;
            }
            CombineLog.i("scriptflow", "currentVideoName：" + currentVideoName);
            // The previous name is kept so findNext can fall back to the list entry after it when
            // the branch target is not in the video list.
            String cache = currentVideoName;
            updateCurrentVideoName(nextVideoName);

            if (!isFileExist(currentVideoName)) {
                CombineLog.i("scriptflow", currentVideoName + "不在下载视频列表");
                findNext(cache);
                return;
            }

            // isFileExist has already confirmed the name is in the list, so this loop always finds
            // a match and returns.
            for (ResVideoRsp videoRsp : videoRspList) {
                if (currentVideoName.equals(videoRsp.getVideoName())) {
                    CombineLog.i("scriptflow", "branch video play complete -> next video：" + currentVideoName);
                    EventBus.getDefault().post(new NextVideoEvent(videoRsp.getVideoName(), videoRsp.getVideoId(), videoRsp.getVideoUrl(), videoRsp.getVideoTime()));
                    return;
                }
            }
        }
        // Reached only when branchMap is null or empty, because every path inside the block
        // returns.
        CombineLog.e("scriptflow", currentVideoName + " branch 11 -> not found");
        LogUtils.error(OnlineWarm.ErrorCode.SXLogErrScriptBranchNotFound, currentVideoName + " branch 11 -> not found");
    }

    /**
     * 收到信令管理的对象
     *
     * @param localizeSignalManager
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetSignalManager(LocalizeSignalManager localizeSignalManager) {
        // A null manager is ignored so an earlier one stays. Until a manager arrives, scanned
        // events are matched and logged but not forwarded.
        if (localizeSignalManager != null) {
            this.localizeSignalManager = localizeSignalManager;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitNextVideo(NextVideoEvent eventc) {
        if (eventc != null) {
            updateCurrentVideoName(eventc.getVideoName());
        }
        clearFootPrint();
    }

    private void updateCurrentVideoName(String videoName) {
        // Every change is broadcast so other components track the same current video.
        currentVideoName = videoName;
        EventBus.getDefault().post(new UpdateCurrentVideoNameEvent(videoName));
    }

    /**
     * Moves to the list entry right after videoName, e.g. list [A, B, C] with videoName B posts C.
     * If videoName is last or absent, the current name is left as videoName and nothing is posted.
     */
    private void findNext(String videoName) {

        updateCurrentVideoName(videoName);
        for (int i = 0; i < videoRspList.size(); i++) {
            if (currentVideoName.equals(videoRspList.get(i).getVideoName())) {
                if (i + 1 < videoRspList.size()) {
                    ResVideoRsp videoRsp = videoRspList.get(i + 1);
                    updateCurrentVideoName(videoRsp.getVideoName());
                    EventBus.getDefault().post(new NextVideoEvent(videoRsp.getVideoName(), videoRsp.getVideoId(), videoRsp.getVideoUrl(), videoRsp.getVideoTime()));
                    CombineLog.i("scriptflow", "findNext " + currentVideoName);
                    return;
                }
            }
        }
    }

    private void changeContentVideo(String videoName) {
        // A name that is not in the video list changes nothing.
        for (int i = 0; i < videoRspList.size(); i++) {
            if (videoName.equals(videoRspList.get(i).getVideoName())) {
                ResVideoRsp videoRsp = videoRspList.get(i);
                updateCurrentVideoName(videoRsp.getVideoName());
                EventBus.getDefault().post(new NextVideoEvent(videoRsp.getVideoName(), videoRsp.getVideoId(), videoRsp.getVideoUrl(), videoRsp.getVideoTime()));
                CombineLog.i("scriptflow", "findNext " + currentVideoName);
                return;
            }
        }
    }


    /**
     * Compares names only, so any list entry counts as present.
     */
    private boolean isFileExist(String nowVidoName) {
        for (ResVideoRsp videoRsp : videoRspList) {
            if (nowVidoName.equals(videoRsp.getVideoName())) {
                return true;
            }
        }
        Log.d("scriptflow", "groupId：" + groupId + " lessonId：" + lessonId + " 文件查找失败");
        return false;
    }

    /**
     * 按分支结果切换到下一个视频
     *
     * @param soucer      分支结果（right / wrong / default）
     * @param triggerType 触发方式：0 游戏，1 MDD，2 普通分支
     */
    public void switchBranchNextVideo(String soucer, int triggerType) {
        // Reset happens first, so even a missing branch clears the per-video state and currSecond.
        clearFootPrint();
        if (branchMap != null && !branchMap.isEmpty()) {
            // Key is the current name plus the outcome, e.g. "A" with "wrong" gives "Awrong".
            String nextVideoName = branchMap.get(currentVideoName + soucer);
            if (TextUtils.isEmpty(nextVideoName)) {
                LogUtils.error(OnlineWarm.ErrorCode.SXLogErrScriptBranchNotFound, currentVideoName + " " + soucer + " 不存在");
                // Marks the lesson as faulty in addition to logging and posting BranchMissEvent.
                C.IS_LESSON_ERROR = true;
                sendBranchMissEvent(currentVideoName, soucer);
                return;
            }
            if (!"end".equals(nextVideoName)) {
                Log.d("scriptflow", "switchBranchNextVideo");
                updateCurrentVideoName(nextVideoName);
                Log.d("scriptflow", "currentVideoName：" + currentVideoName);
                // If the target is not in the video list, the name has still changed but no
                // NextVideoEvent is posted.
                for (ResVideoRsp videoRsp : videoRspList) {
                    if (currentVideoName.equals(videoRsp.getVideoName())) {
                        CombineLog.i("scriptflow", "branch ->  next video：" + currentVideoName);
                        EventBus.getDefault().post(new NextVideoEvent(videoRsp.getVideoName(), videoRsp.getVideoId(), videoRsp.getVideoUrl(), videoRsp.getVideoTime()));
                        return;
                    }
                }
            } else {
                CombineLog.i("scriptflow", currentVideoName + " " + soucer + "-> 课程结束");
                // The trigger type travels with the end event so receivers can tell a game, MDD or
                // plain branch ending apart.
                EventBus.getDefault().post(new LessonEndEvent(triggerType, currentVideoName));
            }
        }
    }


    /**
     * mdd分支
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBranchMddEvent(BranchMddEvent event) {
        // An MDD result only applies when the current script's last event is a branch (type 11) of
        // branch type 2.
        List<EventWrapper> list = scriptMap.get(currentVideoName);
        if (list != null && !list.isEmpty()) {
            EventWrapper wrapper = list.get(list.size() - 1);
            if (wrapper.getEventType() == 11 && wrapper.getEvent().getBranchType() == 2) {
                // Strictly above the threshold is right, from 0 up to the threshold is wrong, and
                // negative is default; with a threshold of 60, 61 is right, 60 is wrong and -1 is
                // default.
                if (event.getScore() > wrapper.getEvent().getMddCorrectScore()) {
                    CombineLog.i("scriptflow", currentVideoName + " -> mdd branch right");
                    switchBranchNextVideo("right", 1);
                } else if (event.getScore() >= 0) {
                    CombineLog.i("scriptflow", currentVideoName + " -> mdd branch wrong");
                    switchBranchNextVideo("wrong", 1);
                } else {
                    CombineLog.i("scriptflow", currentVideoName + " -> mdd branch default");
                    switchBranchNextVideo("default", 1);
                }
                return;
            }
        }
        CombineLog.e("scriptflow", currentVideoName + "branch -> mdd not found");
        LogUtils.error(OnlineWarm.ErrorCode.SXLogErrScriptBranchNotFound, currentVideoName + "branch -> mdd not found");
    }


    /**
     * 游戏分支
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBranchGameEvent(BranchGameEvent event) {
        // Results that arrive before tick second 2 of the current video are dropped; currSecond
        // restarts at 0 on each switch.
        if (currSecond < 2) {
            return;
        }

        List<EventWrapper> list = scriptMap.get(currentVideoName);
        if (list != null && !list.isEmpty()) {
            EventWrapper wrapper = list.get(list.size() - 1);
            // Game results need the last script event to be a branch (type 11) of branch type 1.
            if (wrapper.getEventType() == 11 && wrapper.getEvent().getBranchType() == 1) {
                Log.d("scriptflow", "游戏分支得分：" + event.getScore());
                // Unlike MDD, reaching the threshold counts as right; below it, isPlay of 1 means
                // wrong and any other value means default. With a threshold of 80, 80 is right.
                if (event.getScore() >= wrapper.getEvent().getGameCorrectScore()) {
                    CombineLog.i("scriptflow", currentVideoName + " -> game branch right");
                    switchBranchNextVideo("right", 0);
                } else if (event.getIsPlay() == 1) {
                    CombineLog.i("scriptflow", currentVideoName + " -> game branch wrong");
                    switchBranchNextVideo("wrong", 0);
                } else {
                    CombineLog.i("scriptflow", currentVideoName + " -> game branch default");
                    switchBranchNextVideo("default", 0);
                }
                return;
            }
        }
        CombineLog.e("scriptflow", currentVideoName + "branch -> game not found");
        LogUtils.error(OnlineWarm.ErrorCode.SXLogErrScriptBranchNotFound, currentVideoName + "branch -> game not found");


    }


    /**
     * 根据秒数和currentVideoName获取对应集合
     * 在线程中将这一秒分为10段，每段遍历一次集合
     *
     * @param second
     */
    private void execute(int second, String video) {
        // Set on the main thread before the worker starts, so the game-branch check sees the
        // latest tick.
        currSecond = second;
        // Each tick gets its own thread; ten passes spaced 95 ms apart cover roughly that one
        // second.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (video != null) {
                    // The table is read when the thread runs, so a model update between tick and
                    // run is picked up.
                    List<EventWrapper> list = scriptMap.get(video);
                    if (list != null && !list.isEmpty()) {
                        for (int count = 0; count < 10; count++) {
                            loopEventWrapperList(list, second, count, video);
                            try {
                                Thread.sleep(95);
                                // Once the current video has changed, the remaining passes for the
                                // old video stop.
                                if (!video.equals(currentVideoName)) {
                                    return;
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // A missing script is logged and flags the lesson error on every tick for
                        // that video.
                        CombineLog.e("scriptflow", video + "找不到剧本");
                        LogUtils.error(OnlineWarm.ErrorCode.SXLogErrScriptNotFound, video + "找不到剧本");
                        C.IS_LESSON_ERROR = true;
                    }
                }
            }
        }).start();
    }

    private void loopEventWrapperList(List<EventWrapper> eventWrapperList, int second, int count, String videoName) {
        for (int i = 0; i < eventWrapperList.size(); i++) {
            EventWrapper wrapper = eventWrapperList.get(i);
            // Video events are skipped at second 0.
            if (second == 0 && wrapper.getEventType() == 1) {
                continue;
            }
            // Slot matching treats cmdTime as milliseconds in 100 ms slots, with +10 moving times
            // up to 10 ms before a boundary into the next slot: cmdTime 2490 gives 2500/100 = 25,
            // which matches second 2, pass 5.
            if ((wrapper.getCmdTime() + 10) / 100 == second * 10 + count) {
                Log.d("xxx", "cmdTime:" + wrapper.getCmdTime() + " type:" + wrapper.getEventType());
                switch (wrapper.getEventType()) {
                    // Video events are only logged and are not forwarded.
                    case 1: {
                        // 视频事件
                        LogUtils.d("xxx", "遍历eventWrapperList:视频事件 video:" + videoName + " cmd:" + wrapper.getCmdTime() + " s:" + second + " count:" + count);
                        break;
                    }
                    case 4: {
                        // MDD事件，每段视频只触发一次
                        LogUtils.d("xxx", "遍历eventWrapperList:MDD事件 video:" + videoName + " cmd:" + wrapper.getCmdTime() + " s:" + second + " count:" + count);
                        // Skips this wrapper only; later wrappers in the same pass are still
                        // checked.
                        if (onceMDD) {
                            continue;
                        }
                        onceMDD = true;
                        CombineLog.i("scriptflow", "hit event " + wrapper.getEventType() + wrapper.getEvent().toString());
                        if (localizeSignalManager != null) {
                            localizeSignalManager.onEvent(wrapper);
                        }
                        break;
                    }
                    case 6: {
                        // 点名事件，每段视频只触发一次
                        LogUtils.d("xxx", "遍历eventWrapperList:点名事件 video:" + videoName + " cmd:" + wrapper.getCmdTime() + " s:" + second + " count:" + count);
                        if (!onceCall) {
                            onceCall = true;
                            CombineLog.i("scriptflow", "hit event " + wrapper.getEventType() + wrapper.getEvent().toString());
                            CombineLog.d("newlllll", "second：" + second + "  count" + count);
                            if (localizeSignalManager != null) {
                                localizeSignalManager.onEvent(wrapper);
                            }
                        }

                        break;
                    }
                    case 3: {
                        // 游戏事件，同一游戏事件只触发一次
                        LogUtils.d("xxx", "遍历eventWrapperList:游戏事件 video:" + videoName + " cmd:" + wrapper.getCmdTime() + " s:" + second + " count:" + count);
                        // Identity of a fired game is its id, name, element and command time, so
                        // the same game at another time fires separately.
                        GameEvent cache = new GameEvent(wrapper.getEvent().getGameId(), wrapper.getEvent().getGameName(), wrapper.getEvent().getGameElement(), wrapper.getCmdTime());

                        // Check and add happen under one lock so concurrent tick threads cannot
                        // both fire the same game.
                        synchronized (gameEventList) {
                            if (gameEventList.contains(cache)) {
                                break;
                            }
                            gameEventList.add(cache);
                        }
                        CombineLog.d("newlllll", "当前视频：" + videoName);
                        CombineLog.d("newlllll", "hit event " + wrapper.getEventType() + " " + wrapper.getEvent().toString());
                        if (localizeSignalManager != null) {
                            localizeSignalManager.onEvent(wrapper);
                        }
                        break;
                    }
                    case 14: {
                        // 切屏事件
                        LogUtils.d("xxx", "遍历eventWrapperList:切屏事件 video:" + videoName + " cmd:" + wrapper.getCmdTime() + " s:" + second + " count:" + count);

                        Log.d("scriptflow", (System.currentTimeMillis() + " 切屏时间 " + i));
                        CombineLog.i("scriptflow", "hit event " + wrapper.getEventType() + second * 10 + count + " " + wrapper.getEventType() + wrapper.getEvent().toString());
                        if (localizeSignalManager != null) {
                            localizeSignalManager.onEvent(wrapper);
                        }
                        break;
                    }
                    case 11: {
                        // 分支事件
                        LogUtils.d("xxx", "遍历eventWrapperList:分支事件 video:" + videoName + " cmd:" + wrapper.getCmdTime() + " s:" + second + " count:" + count);
                        CombineLog.i("scriptflow", "hit event 11 -> current video：" + currentVideoName);
                        // The branch is handed to the main thread. Return ends this pass; the
                        // switched video then stops the remaining passes.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The main thread may have switched videos since this pass ran, so
                                // a stale pass must not trigger a second switch.
                                if (videoName.equals(currentVideoName)) {
                                    switchBranchNextVideo("default", 2);
                                }
                            }
                        });
                        return;
                    }
                }
            }
        }
    }

    /**
     * Resets all per-video state; called whenever the current video changes or a branch is
     * resolved.
     */
    private void clearFootPrint() {
        synchronized (gameEventList) {
            gameEventList.clear();
        }
        onceMDD = false;
        onceCall = false;
        currSecond = 0;
    }

    /**
     * Lets other components react to a video that has no target for the given outcome.
     */
    private void sendBranchMissEvent(String videoName, String soucer) {
        EventBus.getDefault().post(new BranchMissEvent(videoName, soucer));
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Posted after unregistering, so this service does not receive its own stop event.
        EventBus.getDefault().post(new ServiceStopEvent());
        super.onDestroy();
    }
}
