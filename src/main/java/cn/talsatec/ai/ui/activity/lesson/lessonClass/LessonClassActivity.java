package cn.talsatec.ai.ui.activity.lesson.lessonClass;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.C;
import cn.talsatec.ai.OnlineWarm;
import cn.talsatec.ai.R;
import cn.talsatec.ai.bean.LoggerBean;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.databinding.ActivityLessonClassBinding;
import cn.talsatec.ai.download.DownloadQueue;
import cn.talsatec.ai.download.DownloadVideoBean;
import cn.talsatec.ai.download.DownloadVideoRunnable;
import cn.talsatec.ai.download.MilliSecondTimerRunnable;
import cn.talsatec.ai.event.BranchMissEvent;
import cn.talsatec.ai.event.ChangeContentEvent;
import cn.talsatec.ai.event.DownloadCancel;
import cn.talsatec.ai.event.InLessonDownloadFail;
import cn.talsatec.ai.event.InLessonDownloadProgress;
import cn.talsatec.ai.event.InLessonDownloadedSize;
import cn.talsatec.ai.event.LessonCompleteUpdate;
import cn.talsatec.ai.event.LessonEndEvent;
import cn.talsatec.ai.event.LessonFinishEvent;
import cn.talsatec.ai.event.LoadProgress;
import cn.talsatec.ai.event.NetworkEvent;
import cn.talsatec.ai.event.NextVideoEvent;
import cn.talsatec.ai.event.PlayerStopEvent;
import cn.talsatec.ai.event.ServiceStopEvent;
import cn.talsatec.ai.event.UpdateCurrentVideoNameEvent;
import cn.talsatec.ai.event.VideoPlayCompletedEvent;
import cn.talsatec.ai.executor.ThreadPool;
import cn.talsatec.ai.http.ResponseCallable;
import cn.talsatec.ai.manager.CookieManager;
import cn.talsatec.ai.model.nativeRes.EventWrapper;
import cn.talsatec.ai.model.nativeRes.ResRoomRsp;
import cn.talsatec.ai.model.nativeRes.ResStartInfoRsp;
import cn.talsatec.ai.model.preview.PreviewVideoModel;
import cn.talsatec.ai.model.reward.GameCfgList;
import cn.talsatec.ai.model.reward.MddCfgList;
import cn.talsatec.ai.model.reward.RewardConfig;
import cn.talsatec.ai.model.webSocket.MddUploadObject;
import cn.talsatec.ai.model.webSocket.MicEventData;
import cn.talsatec.ai.model.webSocket.VideoEventData;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.net.localize.LocalizeSignalCallback;
import cn.talsatec.ai.net.localize.LocalizeSignalManager;
import cn.talsatec.ai.net.nim.GameReadyObject;
import cn.talsatec.ai.toolbox.AssetPlayerManager;
import cn.talsatec.ai.ui.anim.CookieAnimationUtils;
import cn.talsatec.ai.ui.anim.LottieAnimationUtils;
import cn.talsatec.ai.ui.dialog.DialogAlert;
import cn.talsatec.ai.ui.dialog.DialogAlertAdvance;
import cn.talsatec.ai.ui.dialog.DialogChooseAnyContent;
import cn.talsatec.ai.ui.fragment.lesson.Camera2BasicFragment;
import cn.talsatec.ai.ui.fragment.lesson.LessonWebViewFragment;
import cn.talsatec.ai.ui.fragment.lesson.NewLessonRecorderFragment;
import cn.talsatec.ai.util.DigitUtil;
import cn.talsatec.ai.util.DisplayCutoutUtil;
import cn.talsatec.ai.util.FileUtils;
import cn.talsatec.ai.util.NetworkUtils;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.ScreenUtil;
import cn.talsatec.ai.util.ToastUtil;
import cn.talsatec.ai.video.VideoPlayerManager;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.talsatec.logutil.CombineLog;
import com.talsatec.logutil.LogUtils;
import com.talsatec.logutil.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LessonClassActivity extends MvpActivity<LessonClassContract.Presenter> implements LessonClassContract.View, View.OnClickListener, LocalizeSignalCallback.LessonServerListener {

    /**
     * Duration in milliseconds of the main layout transitions; the shorter fade and grow steps use
     * 200 ms and the teacher-to-courseware collapse uses 600 ms.
     */
    public static final int MAIN_ANIMATION_TIME = 400;
    // 生命周期状态
    private static final int OnCreate = 1;
    private static final int OnRestart = 2;
    private static final int OnStart = 3;
    private static final int OnResume = 4;
    private static final int OnPause = 5;
    private static final int OnStop = 6;
    private static final int OnDestroy = 7;
    /**
     * Filled in by onGetRewardCfg when the presenter's getRewardCfg request started in onCreate
     * returns; until then showMddRewardAnimation and gameReward return without doing anything.
     */
    public RewardConfig rewardConfig;
    /**
     * Videos passed in the "will_download" extra that are fetched during the lesson. Its size is
     * the number of videos that must finish before pending playback resumes, and videoEvent skips
     * any missing video whose name is not in it.
     */
    public ArrayList<PreviewVideoModel> inDownloadList;
    /**
     * Running cookie count shown in cookieNumberTv. It is seeded from the room's reward amount,
     * replaced by the server value from getCookie, grown by addRewards and sent to reportSync when
     * the lesson finishes.
     */
    public int rewardsTotal = 0;
    DialogChooseAnyContent chooseDialog;
    /**
     * Starting sizes captured at the beginning of bigAnimation and startTeacherSmallAnimation, so
     * each animation frame interpolates from where that transition began rather than from the
     * current, already changed size.
     */
    int initLeftLayoutW;
    int initLeftLayoutH;
    float initRlTeacherPercentH;
    int initRlTeacherW;
    float initTeacherAreaHPercent;
    /**
     * Sixty-second countdown started with the loading overlay. If it runs out, a download-failure
     * dialog offers only to leave the lesson; it is cancelled when all downloads finish, when
     * calcSpeed sees no recent traffic, or in onDestroy.
     */
    CountDownTimer timer;
    private ActivityLessonClassBinding binding;
    private LessonWebViewFragment lessonWebViewFragment;
    private Camera2BasicFragment camera2BasicFragment;
    private NewLessonRecorderFragment lessonRecorderFragment;
    private LocalizeSignalManager signalManager;
    private String loginToken;
    /**
     * Shared with the web view fragment and the recorder so they can post messages 0, 4 and 5 back
     * here; it also carries the top-bar auto-hide runnable. onDestroy clears its queue and sets it
     * to null.
     */
    private SafeHandler mHandler = new SafeHandler(this);
    private ResStartInfoRsp startInfoRsp;
    private DialogAlert finishDialog;
    private int activityStatus = OnCreate; // 当前生命周期状态
    /**
     * Only one pending event is kept, so a later missing video overwrites an earlier one that is
     * still waiting.
     */
    private VideoEventData pauseVideoEvent; // 等待下载或网络恢复后再播放的视频事件
    private DialogAlertAdvance dialog;
    private DialogAlert notNetworkDialog;
    /**
     * 各视频的下载进度
     */
    private Map<Integer, Float> progressCount = new LinkedHashMap<>();
    private VideoPlayerManager videoPlayerManager;
    private AssetPlayerManager assetPlayerManager;
    /**
     * Time of the last speed calculation, used to run calcSpeed at most once per 250 ms even if
     * timer ticks arrive close together.
     */
    private long lastCalcTime = 0;
    /**
     * Background ticker created in onCreate that fires every 250 ms and hands each tick to
     * calcSpeed on the UI thread; onDestroy detaches its callback and stops it.
     */
    private MilliSecondTimerRunnable timerRunnable;
    private LoggerBean loggerBean;
    /**
     * 记录下载状态
     */
    private boolean isInLessonDownloading = false;
    /**
     * Downloaded-size samples, newest first; calcSpeed sums only the samples from the last 10
     * seconds, and the list is emptied only in onDestroy.
     */
    private LinkedList<InLessonDownloadedSize> sizeLinkedList;
    private int groupId;
    /**
     * Layout currently shown after a screenEvent has been applied; it starts at 3, the split
     * layout with courseware and teacher side by side, and playAnimationStarWith reads it to
     * decide where stars are centred.
     */
    private int mScreenType = 3;
    private int currentUnitNumber;
    private String lessonName;
    private String enName;
    private int lessonId;
    public ResRoomRsp resRoomRsp;
    private int netSpeed;
    /**
     * Width used by adaptiveSize and every layout animation; screenWidthSubNotch may lower it to
     * the measured root width on devices with a display cutout.
     */
    private int screenWidth = 0; //横屏宽度，刘海屏的时候需要获取屏幕，然后自适应。
    private String currentVideoName = " ";  //测试用读取，记录当前播放视频名字

    /**
     * Starts at -1 so the first screenEvent always applies, while lastScreenType starts at 3
     * because the activity opens in the split layout.
     */
    int currentScreenType = -1;
    int lastScreenType = 3;
    int screenHeight = -1;
    // 自动隐藏顶部栏
    private Runnable autoHideTopLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding.topLayout.getVisibility() == View.VISIBLE) {
                binding.topLayout.setVisibility(View.INVISIBLE);
            }
        }
    };
    /**
     * Tap counter and open-flag for chooseAnyContent: the third tap opens the content chooser, and
     * closing the chooser resets both.
     */
    int clickCount = 0;
    boolean dialogIsShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen();
        super.onCreate(savedInstanceState);
        keepScreenOn();
        CombineLog.d("leashen", "进入课堂");
        activityStatus = OnCreate;
        binding = DataBindingUtil.setContentView(this, getContentLayoutId());
        findViewById(R.id.iv_back).setOnClickListener(this);

        screenWidthSubNotch(); //刘海屏横屏屏幕宽度处理

        loggerBean = new LoggerBean();
        loginToken = SPUtil.getLoginToken();
        // Missing ids fall back to -1, the unit to 0 and netSpeed to 100. The start_info extra is
        // dereferenced right away, so the Intent must always carry it.
        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("group_id", -1);
            lessonId = getIntent().getIntExtra("lesson_id", -1);
            currentUnitNumber = getIntent().getIntExtra("currUnit", 0);
            netSpeed = getIntent().getIntExtra("netSpeed", 100);
            lessonName = getIntent().getStringExtra("lesson_name");
            enName = getIntent().getStringExtra("en_name");
            startInfoRsp = (ResStartInfoRsp) getIntent().getSerializableExtra("start_info");
            currentVideoName = startInfoRsp.getStartVideoName();//第一次进课堂播放视频，记录下当前视频名字
            resRoomRsp = (ResRoomRsp) getIntent().getSerializableExtra("room");
            inDownloadList = (ArrayList<PreviewVideoModel>) getIntent().getSerializableExtra("will_download");
            EventBus.getDefault().post(new NextVideoEvent(startInfoRsp.getStartVideoName(), startInfoRsp.getStartVideoId(), startInfoRsp.getStartVideoUrl(), startInfoRsp.getStartVideoTime()));
        }
        // initData needs the Intent fields read above; registration with EventBus follows initView
        // and initData, so events posted during initialisation (such as the signal manager) are
        // not delivered back to this activity.
        initView();
        initData();
        EventBus.getDefault().register(this);
        loadEnd();
        // Asynchronous; the result arrives through onGetRewardCfg and sets rewardConfig.
        getPresenter().getRewardCfg(lessonId);
        Logger.i("手机型号：" + Build.MODEL + " 系统版本：" + Build.VERSION.RELEASE + " APP版本：1.5.2" + C.PATCH + " 手机号：" + SPUtil.getPhoneNum() + " groupId：" + groupId + " lessonId：" + lessonId + " lesson：" + lessonName + " " + enName + " patch:" + C.PATCH + " versionCode:152");

        if (resRoomRsp != null) {
            CombineLog.d("leashen", resRoomRsp.toString());
        }

        sizeLinkedList = new LinkedList<>();
        // The ticker fires off the main thread, and calcSpeed touches views, so each tick is moved
        // to the UI thread with runOnUiThread.
        timerRunnable = new MilliSecondTimerRunnable(250);
        timerRunnable.setCallback(new MilliSecondTimerRunnable.Callback() {
            @Override
            public void onTick() {
                runOnUiThread(() -> {
                    calcSpeed();
                });
            }
        });
        ThreadPool.getInstance().executeMilli(timerRunnable);
    }

    /**
     * Takes screenWidth from ScreenUtil, then on cutout devices re-measures after layout: if the
     * root layout turns out narrower, for example 2260 against a reported 2340, screenWidth
     * becomes 2260 and adaptiveSize runs again with it.
     */
    private void screenWidthSubNotch() {
        int screenHeightPixels = ScreenUtil.getAllScreenHeightPixels(this);
        screenWidth = ScreenUtil.getScreenWidth(this);
        int notchHeight = DisplayCutoutUtil.getNotchHeight(this);
        CombineLog.d("leashen", "刘海屏横屏屏幕宽度：" + screenHeightPixels + " 横屏宽度：" + screenWidth + " " + notchHeight);
        String model = Build.MANUFACTURER;

        if (DisplayCutoutUtil.hasNotch(this)) {
            // Posting to the root view defers the check until after a layout pass, so
            // getMeasuredWidth returns the real width instead of 0.
            binding.clLessonClass.post(new Runnable() {
                @Override
                public void run() {
                    int screenWidthByLayout = binding.clLessonClass.getMeasuredWidth();
                    if (screenWidth > screenWidthByLayout) {
                        screenWidth = screenWidthByLayout;
                        adaptiveSize();
                    }
                    CombineLog.i("videoxx", "各种宽度:" + "最外层布局宽度" + screenWidthByLayout + " screenWidth:" + screenWidth + " 工具类拿到的值：" + ScreenUtil.getScreenWidth(LessonClassActivity.this) + " " + ScreenUtil.getStatusBarHeightPx(LessonClassActivity.this));
                }

            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adaptiveSize();
    }

    /**
     * Holds the activity through a WeakReference, so queued or delayed messages do not keep a
     * finished activity reachable. Message 0 initialises the courseware bridge, 4 replays the
     * start video from startInfoRsp through videoEvent, and 5 passes an evaluation score from the
     * message bundle to the H5 page.
     */
    private static class SafeHandler extends Handler {
        private WeakReference<LessonClassActivity> mWeakReference;

        public SafeHandler(LessonClassActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LessonClassActivity activity = mWeakReference.get();
            // The activity may already have been collected when a delayed message arrives; the
            // message is then dropped.
            if (activity == null)
                return;
            switch (msg.what) {
                case 0:
                    if (activity.lessonWebViewFragment != null)
                        activity.lessonWebViewFragment.initBridgeWebview();
                    break;
                case 4: // 播放开场视频
                    VideoEventData videoEventData = new VideoEventData();
                    // Rebuilds the start video from startInfoRsp, so replaying it goes through the
                    // same file-exists and download checks as any other video event.
                    videoEventData.setVideoId(activity.startInfoRsp.getStartVideoId());
                    videoEventData.setVideoUrl(activity.startInfoRsp.getStartVideoUrl());
                    videoEventData.setVideoTime(activity.startInfoRsp.getStartVideoTime());
                    videoEventData.setVideoName(activity.startInfoRsp.getStartVideoName());
                    activity.videoEvent(videoEventData);
                    break;
                case 5:
                    if (activity.lessonWebViewFragment != null) {
                        Bundle data = msg.getData();
                        String score = data.getString("score");
                        Log.d("leashen", "评测：" + score);
                        activity.lessonWebViewFragment.callH5Mdd(score);
                    }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * screenHeight is cached here for the layout animations. The cookie listener handles both
     * onAnimationEnd overloads the same way, so whichever one the platform invokes hides the
     * animation and refreshes the cookie count.
     */
    private void initView() {
        screenHeight = ScreenUtil.getScreenHeight(this);
        adaptiveSize();
        // A colour of 0 is fully transparent, so views behind the courseware show through its
        // empty areas.
        binding.webview.setBackgroundColor(0); // 设置背景色
        binding.webview.setFocusable(true);
        binding.webview.requestFocus();
        bindOnClickLister(this, R.id.top_layout_bg);
        binding.animationViewCookie.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.animationViewCookie.setVisibility(View.GONE);
                setRewardsTv();
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                binding.animationViewCookie.setVisibility(View.GONE);
                setRewardsTv();
            }
        });
        // The title is set only when both names came in the Intent; otherwise the layout's default
        // text stays.
        if (lessonName != null && enName != null) {
            binding.lessonNameTv.setText(lessonName + " " + enName);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        videoPlayerManager = new VideoPlayerManager(this, groupId + "", lessonId + "", resRoomRsp.getRoomId(), binding.teacherDefaultImg);
        videoPlayerManager.initSurfaceView(binding.videoLayout);

        assetPlayerManager = AssetPlayerManager.getInstance();
        signalManager = new LocalizeSignalManager();
        signalManager.setLocalizeSignalListener(LessonClassActivity.this);
        // Publishes the manager instance on the EventBus for whatever subscribers take that type;
        // this activity is its listener for the lesson callbacks.
        EventBus.getDefault().post(signalManager);

        if (resRoomRsp != null) {
            initRewards(resRoomRsp.getRewardAmount());
        }
        setRewardsTv();

        // 显示昵称或游客名
        if (PreLoad.getPersonInfoModel() != null) {
            binding.studentNameTv.setText(PreLoad.getPersonInfoModel().getNickName());
        } else {
            binding.studentNameTv.setText(SPUtil.getVisitorName());
        }

        // Without a login model the user is sent to the login screen and the activity finishes;
        // onCreate still continues after this return, which is why later handlers null-check
        // lessonWebViewFragment and lessonRecorderFragment.
        if (PreLoad.getLoginModel() == null) {
            ToastUtil.showWrapTextToast("登录失效");
            AppRouter.showLoginVcActivity(this);
            releaseAndFinish();
            return;
        }

        // Starts from the game-ready object stored in preferences and fills in the start game and
        // lesson, so the courseware gets the game to open first.
        GameReadyObject gameReadyObject = SPUtil.getGameReadyObjetFromPreference();
        gameReadyObject.setGameId(startInfoRsp.getStartGameId());
        gameReadyObject.setGameName(startInfoRsp.getStartGameName());
        gameReadyObject.setLessonId(lessonId);
        lessonWebViewFragment = new LessonWebViewFragment(lessonId, new WeakReference<>(this), binding.webview, mHandler, gameReadyObject);
        lessonRecorderFragment = new NewLessonRecorderFragment(this, loginToken, binding.recorderLayout, binding.recordTipsLayout, mHandler);

        String path = "file://" + FileUtils.getInstance().unzipCache + File.separator + "" + groupId + "_" + lessonId + "/index.html";
        Log.d("leashen", "path：" + path);
        lessonWebViewFragment.setUrl(path);

        // Message 0 runs initBridgeWebview about 10 ms later, after the URL has been set and the
        // current frame has finished.
        mHandler.sendEmptyMessageDelayed(0, 10);

        inLessonDownload();

        getCookie();

    }

    public void setMute(int value) {
        if (lessonWebViewFragment != null) {
            lessonWebViewFragment.callH5BackgroundMusic(value);
        }
    }

    /**
     * Wraps each listed video in a DownloadVideoBean, with the last constructor flag set to true,
     * and queues them as one batch. The queue is cleared first, so a repeat call from videoEvent
     * replaces the queued batch instead of adding duplicates; a null or empty list leaves the
     * queue untouched.
     */
    private void inLessonDownload() {
        if (inDownloadList != null && !inDownloadList.isEmpty()) {
            List<DownloadVideoBean> allDownloadVideoBeans = new ArrayList<>();
            for (int i = 0; i < inDownloadList.size(); i++) {
                DownloadVideoBean downloadVideoBean = new DownloadVideoBean(groupId + "", lessonId + "", inDownloadList.get(i), true);
                allDownloadVideoBeans.add(downloadVideoBean);
            }
            DownloadQueue.getInstance().clear();
            DownloadQueue.getInstance().addBatch(allDownloadVideoBeans);
        }
    }


    /**
     * Split layout sizing: courseware width is 73% of screenWidth and its height is that width
     * times 0.67, capped at the screen height; the teacher column takes 27% of the width at the
     * same height. With screenWidth 2000 and height 1080 the courseware is 1460 by 978 and the
     * column 540 by 978.
     */
    private void adaptiveSize() {
        int width = screenWidth;
        int height = ScreenUtil.getScreenHeight(this);

        ConstraintLayout.LayoutParams webviewLp = (ConstraintLayout.LayoutParams) binding.webview.getLayoutParams();
        int webViewWidth = (int) (width * WEBVIEW_WIDTH_PERCENT);
        int needHeight = (int) Math.min(height, webViewWidth * WEBVIEW_HEIGHT_PERCENT);
        webviewLp.width = webViewWidth;
        webviewLp.height = needHeight;
        binding.webview.setLayoutParams(webviewLp);

        ConstraintLayout.LayoutParams leftLp = (ConstraintLayout.LayoutParams) binding.leftLayout.getLayoutParams();
        leftLp.width = (int) (width * 0.27);
        leftLp.height = needHeight;
        binding.leftLayout.setLayoutParams(leftLp);
    }

    @Override
    public LessonClassContract.Presenter createPresenter() {
        return new LessonClassPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInLessonDownloadProgress(InLessonDownloadProgress downloadProgress) {
        int videoId = downloadProgress.getModel().getVideoId();
        progressCount.put(videoId, downloadProgress.getProgress());
        isInLessonDownloading = true;
        if (DigitUtil.isDownloadFinished(progressCount, inDownloadList.size())) {
            CombineLog.d("leashen", "课堂内已下载全部视频");
            binding.animationViewLoading.cancelAnimation();
            binding.rlLoading.setVisibility(View.INVISIBLE);
            if (timer != null) {
                timer.cancel();
            }
            isInLessonDownloading = false;

            synchronized (this) {
                // 下载完成后播放等待中的视频
                if (pauseVideoEvent != null) {
                    videoEvent(pauseVideoEvent);
                    pauseVideoEvent = null;
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInLessonDownloadFail(InLessonDownloadFail downloadFail) {
        DownloadVideoBean downloadVideoBean = downloadFail.getDownloadVideoBean();
        boolean firstDownload = downloadVideoBean.isFirstDownload();
        if(firstDownload){
            CombineLog.d("leashen", "课堂内下载失败 " + downloadFail.getDownloadVideoBean().getModel().getVideoName() + " " + downloadFail.getDownloadVideoBean().getModel().getVideoOssKey());
        }
        downloadVideoBean.downFail();

        //下载失败后再继续下载一次
        downloadFail.getDownloadVideoBean().setCompressVersion(false);
        // Only a bean's first failure queues another attempt for the same bean, with the
        // compressed version turned off.
        if (firstDownload) {
            ThreadPool.getInstance().executeDownload(new DownloadVideoRunnable(downloadFail.getDownloadVideoBean()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceStop(ServiceStopEvent serviceStopEvent) {
        releaseAndFinish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBranchMiss(BranchMissEvent reLoginEvent) {
        DialogAlert dialog = DialogAlert.getInstance("温馨提示", "检测到缺少视频" + reLoginEvent.getMissVideo() + "的" + reLoginEvent.getBranch() + "分支", "确认");
        dialog.setDialogCallback(new DialogAlert.Callback() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "low_memory");
    }

    /*==================游戏传回评分====================*/
    public void uploadMddResultNew(MddUploadObject byJson) {
        if (byJson == null)
            return;
        Logger.i(byJson.toString());
        getPresenter().mddScore(lessonId, byJson.getMddResult(), byJson.getMddKey(), String.valueOf(resRoomRsp.getUserSchId()));
    }

    /**
     * On the UI thread, picks the first score band where minScore <= score < maxScore and plays
     * that band's stars; when the stars end, cookies are added only if the room reward is not yet
     * claimed, then endCallable runs. With bands 0–60, 60–80 and 80–101, a score of 80 takes the
     * third band. If no config, no band or a star count outside 1 to 5 applies, endCallable is
     * never called.
     */
    public void showMddRewardAnimation(float score, EndCallable endCallable) {
        runOnUiThread(() -> {
            if (rewardConfig == null) return;
            if (rewardConfig.getMddCfgList() != null) {
                for (MddCfgList item : rewardConfig.getMddCfgList()) {
                    if (item.getMinScore() <= score && score < item.getMaxScore()) {
                        playAnimationStarWith(item.getStarAmount(), () -> {
                            if (!resRoomRsp.isGetReward()) {
                                LessonClassActivity.this.playAnimationCookiesWith(item.getRewardAmount());
                            }
                            if (endCallable != null) {
                                endCallable.onEnd();
                            }
                        });
                        return;
                    }
                }
            }
        });
    }

    /**
     * Walks gameCfgList in list order and uses the first entry whose threshold is at or below
     * correctRate, so the list order sets the result: with thresholds 0.8 then 0.5, a rate of 0.6
     * skips 0.8 and matches 0.5. Cookies are given only while the room reward is unclaimed.
     */
    public void gameReward(float correctRate) {
        runOnUiThread(() -> {
            if (rewardConfig == null) return;
            if (rewardConfig.getGameCfgList() != null) {
                for (GameCfgList item : rewardConfig.getGameCfgList()) {
                    if (correctRate >= item.getIsCorrect()) {
                        if (!resRoomRsp.isGetReward()) {
                            playAnimationCookiesWith(item.getRewardAmount());
                        }
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void onGetRewardCfg(RewardConfig rewardConfig) {
        this.rewardConfig = rewardConfig;
    }

    /**
     * 收到本地视频事件
     *
     * @param videoEvent 视频对象
     */
    @Override
    public void videoEvent(VideoEventData videoEvent) {
        //界面销毁，不处理事件
        if (activityStatus == OnDestroy) {
            return;
        }
        //onStop 状态，不播放视频，只保存状态
        if (activityStatus == OnStop) {
            videoPlayerManager.saveState(videoEvent);
            return;
        }
        //如果本地没有视频将显示loading页面，等待下载完成
        FileUtils instance = FileUtils.getInstance();
        // The local file name is built from group, lesson and video name; appending "" turns a
        // null video name into the text "null" rather than failing here.
        String formatName = instance.getFormatName(groupId + "", lessonId + "", videoEvent.getVideoName() + "");

        if (!instance.isExist(formatName)){

            if (!NetworkUtils.isNetworkAvailable()) { //本地不存在且网络不可用，展示断网弹框
                pauseVideoEvent = videoEvent;
                showNetworkNotAvailableDialog();
                return;
            }
            //不在下载列表里的视频直接跳过
            if (inDownloadList != null && !isInDownloadList(videoEvent.getVideoName(), inDownloadList)) {
                LogUtils.error(OnlineWarm.ErrorCode.SXLogErrVideoPlayWaitVideo, "视频：" + videoEvent.getVideoName());
                EventBus.getDefault().post(new VideoPlayCompletedEvent());
            } else {
                pauseVideoEvent = videoEvent;
                playAnimationLoadingWith();
                // An active batch is left alone; otherwise the whole listed batch is queued again
                // so the missing file gets another chance.
                if (!isInLessonDownloading) {
                    inLessonDownload();
                }
            }
            CombineLog.d("leashen", "没有本地视频：" + formatName);

        } else {//本地有视频，直接播放
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoPlayerManager.addVideoInfo(videoEvent);
                }
            });
        }
    }

    /**
     * Linear search by exact, case-sensitive video name.
     */
    private boolean isInDownloadList(String videoName, ArrayList<PreviewVideoModel> inDownloadList) {
        for (PreviewVideoModel previewVideoModel : inDownloadList) {
            if (videoName.equals(previewVideoModel.getVideoName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Builds the offline dialog once and reuses it for later calls, and it cannot be dismissed by
     * tapping outside. Retry checks the network again: if still offline it only shows a toast, if
     * online it closes and replays the parked video, which is re-parked if its file is still
     * missing. Exit finishes the activity.
     */
    private void showNetworkNotAvailableDialog() {
        //前后台重复显示
        if (dialog == null) {
            dialog = DialogAlertAdvance.getInstance("网络连接失败", "加载失败，未连接到网络请您切换网络后重试~", "重新连接", "退出课堂");
            dialog.setCancelable(false);
            dialog.setDialogCallback(new DialogAlertAdvance.Callback() {
                @Override
                public void onOkClick() {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtil.showWrapTextToast("当前网络已断开，请检查网络后重试");
                    } else {
                        dialog.dismissAllowingStateLoss();
                        if (pauseVideoEvent != null) {
                            videoEvent(pauseVideoEvent);
                        }
                    }
                }

                @Override
                public void onCancelClick() {
                    releaseAndFinish();
                }
            });
        }
        // Showing only when not already visible prevents a second show of the same fragment when
        // offline requests repeat.
        if (dialog != null && !dialog.isVisible()) {
            dialog.show(getSupportFragmentManager(), "网络连接失败");
        }
    }

    /**
     * A fresh dialog is built on every back press; confirming finishes the activity and cancelling
     * just closes the dialog.
     */
    private void showLeaveConfirmDialog() {
        DialogAlertAdvance dialog = DialogAlertAdvance.getInstance("你确定离开课堂吗？", "", "确定", "取消");
        dialog.setCancelable(false);
        dialog.setDialogCallback(new DialogAlertAdvance.Callback() {
            @Override
            public void onOkClick() {
                releaseAndFinish();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        if (dialog != null && !dialog.isVisible()) {
            dialog.show(getSupportFragmentManager(), "退出课堂");
        }

    }

    /**
     * 开始启动录音和截图
     *
     * @param micEvent MicEventData 对象
     */
    @Override
    public void micEvent(MicEventData micEvent) {
        if (activityStatus != OnStop && activityStatus != OnDestroy)
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (lessonRecorderFragment != null) {
                    getPermission(micEvent, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
                }
            }
        });
    }

    @Override
    protected void onGrantPermission(Object object) {
        // The payload is cast to MicEventData because micEvent is the caller shown here that
        // requests permissions with an object.
        lessonRecorderFragment.startPatchRecord((MicEventData) object, lessonId);
    }

    @Override
    protected void onNotGrantPermission(Object object) {
        ToastUtil.showWrapTextToast("请先授予存储权限");
    }

    @Override
    public void gameEvent(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (lessonWebViewFragment == null) return;
                lessonWebViewFragment.callH5(msg);
            }
        });
    }

    /**
     * 宝宝请录音
     */
    @Override
    public void recordTipEvent() {
        if (activityStatus != OnStop && activityStatus != OnDestroy)
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CookieAnimationUtils.getRecordTipsAnim(binding.recordTipsLayout);
                String fileAssetPath = "sound_effect/speaklauder.mp3";
                assetPlayerManager.playSoundEffectFromAssect(fileAssetPath);
            }
        });

    }

    /**
     * 点名播放
     * rollCallUrl 音频路径
     */
    @Override
    public void rollCallEvent(String rollCallUrl) {
        if (activityStatus != OnStop && activityStatus != OnDestroy) {
            Log.d("huang","点名");
            assetPlayerManager.playshortAudioFromLocal(rollCallUrl);
        }
    }

    /**
     * @param screenType 屏幕切换 参数
     */
    @Override
    public void screenEvent(int screenType) {
        CombineLog.d("leashen", "处理屏幕切换" + screenType);
        if (currentScreenType != screenType) {
            currentScreenType = screenType;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.cookieNumberTv.setVisibility(View.INVISIBLE);
                    switch (screenType) {
                        case 1:
                            startTeacherBigAnimation();
                            break;
                        case 3:
                            if (lastScreenType == 1) {
                                startTeacherSmallAnimation();
                            } else if (lastScreenType == 2) {
                                startH5MoveRightAnim();
                            }
                            break;
                        case 2:
                            if (lastScreenType == 3) {
                                startH5MoveCenterAnim();
                            } else if (lastScreenType == 1) {
                                startTeacherToGameAnim();
                            }
                            break;
                    }
                    binding.cookieNumberTv.setVisibility(View.VISIBLE);
                    // Both fields are set right after the animations start, not when they end, so
                    // a new screen event can begin a transition from a layout that is still
                    // animating.
                    lastScreenType = screenType;
                    mScreenType = screenType;
                }
            });

        }
    }

    /**
     * 老师区收起，课件全屏
     */
    private void startTeacherToGameAnim() {
        binding.webview.setVisibility(View.VISIBLE);
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(600L);
        ConstraintLayout.LayoutParams leftLayoutParams = (ConstraintLayout.LayoutParams) binding.leftLayout.getLayoutParams();
        int initW = leftLayoutParams.width;
        int wx = (0 - leftLayoutParams.width);
        float initCameraW = ((ConstraintLayout.LayoutParams) binding.clCameraView.getLayoutParams()).matchConstraintPercentWidth;
        float cameraWx = (0 - initCameraW);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clTeacher.getLayoutParams();
        float initClTeacherW = layoutParams.matchConstraintPercentWidth;
        float initClTeacherH = layoutParams.matchConstraintPercentHeight;
        float clTeacherWx = (0 - initClTeacherW);
        float clTeacherHx = (0 - initClTeacherH);
        ConstraintLayout.LayoutParams webviewLessonParam = (ConstraintLayout.LayoutParams) binding.webview.getLayoutParams();
        webviewLessonParam.width = screenWidth;
        webviewLessonParam.height = screenHeight;
        binding.webview.setLayoutParams(webviewLessonParam);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.leftLayout.getLayoutParams();
                params.width = (int) (initW + wx * value);
                binding.leftLayout.setLayoutParams(params);

                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) binding.clCameraView.getLayoutParams();
                layoutParams1.matchConstraintPercentWidth = (initCameraW + cameraWx * value);
                binding.clCameraView.setLayoutParams(layoutParams1);

                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) binding.clTeacher.getLayoutParams();
                layoutParams2.matchConstraintPercentWidth = (initClTeacherW + clTeacherWx * value);
                layoutParams2.matchConstraintPercentHeight = (initClTeacherH + clTeacherHx * value);
                binding.clTeacher.setLayoutParams(layoutParams2);

                // The end-of-transition work depends on the final animation frame reporting
                // exactly 1.0.
                if (value == 1.0f) {
                    binding.leftLayout.setVisibility(View.GONE);
                    binding.clCameraView.setVisibility(View.GONE);
                    locateAndAttachToView(R.id.webview);
                }
            }
        });
        va.start();
    }

    /**
     * h5 动画
     */
    private void startH5MoveRightAnim() {
        binding.webview.setVisibility(View.VISIBLE);
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(MAIN_ANIMATION_TIME);
        //leftLayout 老师区
        ConstraintLayout.LayoutParams leftLayoutParams = (ConstraintLayout.LayoutParams) binding.leftLayout.getLayoutParams();
        int initLeftW = leftLayoutParams.width;
        int initLeftH = leftLayoutParams.height;
        int wx = (int) ((screenWidth * LEFT_WIDTH_PERCENT) - leftLayoutParams.width);
        int hx = (int) Math.min(screenHeight, screenWidth * WEBVIEW_WIDTH_PERCENT * WEBVIEW_HEIGHT_PERCENT) - initLeftH;
        // Clearing the percent width makes the explicit pixel width set on each frame the one that
        // counts.
        leftLayoutParams.matchConstraintPercentWidth = 0;
        binding.leftLayout.setLayoutParams(leftLayoutParams);

        float initCameraW = ((ConstraintLayout.LayoutParams) binding.clCameraView.getLayoutParams()).matchConstraintPercentWidth;
        float cameraWx = (1 - initCameraW);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clTeacher.getLayoutParams();
        float initClTeacherW = layoutParams.matchConstraintPercentWidth;
        float initClTeacherH = layoutParams.matchConstraintPercentHeight;
        float clTeacherWx = (1 - initClTeacherW);
        float clTeacherHx = (0.5f - initClTeacherH);
        ConstraintLayout.LayoutParams webviewLessonParam = (ConstraintLayout.LayoutParams) binding.webview.getLayoutParams();
        int initWebW = webviewLessonParam.width;
        int initWebH = webviewLessonParam.height;
        int webWx = (int) (screenWidth * WEBVIEW_WIDTH_PERCENT) - initWebW;
        int webHx = (int) Math.min(screenHeight, screenWidth * WEBVIEW_WIDTH_PERCENT * WEBVIEW_HEIGHT_PERCENT) - initWebH;

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.leftLayout.getLayoutParams();
                layoutParams.width = (int) (initLeftW + wx * value); //右移改变宽度leftLayout
                layoutParams.height = (int) (initLeftH + hx * value); //右移同时leftLayout跟随webview改变高度
                LogUtils.e("h5平移leftLayout", value + " " + wx + " " + layoutParams.width + " " + layoutParams.matchConstraintPercentWidth);
                binding.leftLayout.setLayoutParams(layoutParams);
                // Views hidden by earlier transitions are made visible on the first frame so they
                // grow into view instead of appearing at the end.
                if (binding.leftLayout.getVisibility() != View.VISIBLE) {
                    binding.leftLayout.setVisibility(View.VISIBLE);
                }

                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) binding.clCameraView.getLayoutParams();
                layoutParams1.matchConstraintPercentWidth = (initCameraW + cameraWx * value); //右移camera宽度增长100%
                LogUtils.e("h5平移camera", value + " " + cameraWx + " " + layoutParams1.matchConstraintPercentWidth);
                binding.clCameraView.setLayoutParams(layoutParams1);
                if (binding.clCameraView.getVisibility() != View.VISIBLE) {
                    binding.clCameraView.setVisibility(View.VISIBLE);
                }

                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) binding.clTeacher.getLayoutParams();
                layoutParams2.matchConstraintPercentWidth = (initClTeacherW + clTeacherWx * value); //老师区跟camara一致
                layoutParams2.matchConstraintPercentHeight = (initClTeacherH + clTeacherHx * value);
                LogUtils.e("h5平移clTeacher", value + " " + layoutParams2.matchConstraintPercentWidth + " "+clTeacherWx);
                binding.clTeacher.setLayoutParams(layoutParams2);
                if (binding.clTeacher.getVisibility() != View.VISIBLE) {
                    binding.clTeacher.setVisibility(View.VISIBLE);
                }

                ConstraintLayout.LayoutParams webviewLessonParam = (ConstraintLayout.LayoutParams) binding.webview.getLayoutParams();
                webviewLessonParam.width = initWebW + (int) (webWx * value);
                webviewLessonParam.height = initWebH + (int) (webHx * value);
                LogUtils.e("h5平移WebView", value + " ");
                binding.webview.setLayoutParams(webviewLessonParam);
                if (binding.webview.getVisibility() != View.VISIBLE) {
                    binding.webview.setVisibility(View.VISIBLE);
                }

                // Final pass: frees the column's left edge, fixes the teacher width, splits the
                // teacher area 83% video and 17% name label, and anchors the overlays to the
                // courseware. With the example sizes, the name label is (978 × 0.5 × 0.17), about
                // 83 px high.
                if (value == 1.0f) {
                    ConstraintLayout.LayoutParams leftLayoutParams = (ConstraintLayout.LayoutParams) binding.leftLayout.getLayoutParams();
                    leftLayoutParams.leftToLeft = -1;
                    binding.leftLayout.setLayoutParams(leftLayoutParams);

                    ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) binding.clTeacher.getLayoutParams();
                    params1.width = (int) (screenWidth * 0.27f);
                    binding.clTeacher.setLayoutParams(params1);

                    ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) binding.videoLayout.getLayoutParams();
                    params2.matchConstraintPercentHeight = 0.83f;
                    params2.width = (int) (screenWidth * LEFT_WIDTH_PERCENT);
                    binding.videoLayout.setLayoutParams(params2);

                    ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams) binding.teacherNameTv.getLayoutParams();
                    params3.matchConstraintPercentHeight = 0.17f;
                    params3.width = (int) (screenWidth * LEFT_WIDTH_PERCENT);
                    params3.height = (int) ((int) Math.min(screenHeight, screenWidth * WEBVIEW_WIDTH_PERCENT * WEBVIEW_HEIGHT_PERCENT) * 0.5f * 0.17f);
                    binding.teacherNameTv.setLayoutParams(params3);
                    locateAndAttachToView(R.id.webview);
                }
            }
        });
        va.start();
    }

    /**
     * 课件动画
     */
    private void startH5MoveCenterAnim() {
        binding.webview.setVisibility(View.VISIBLE);
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(MAIN_ANIMATION_TIME);
        ConstraintLayout.LayoutParams leftLayoutParams = (ConstraintLayout.LayoutParams) binding.leftLayout.getLayoutParams();
        int initW = leftLayoutParams.width;
        int wx = (0 - leftLayoutParams.width);
        float initCameraW = ((ConstraintLayout.LayoutParams) binding.clCameraView.getLayoutParams()).matchConstraintPercentWidth;
        float cameraWx = (0 - initCameraW);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clTeacher.getLayoutParams();
        float initClTeacherW = layoutParams.matchConstraintPercentWidth;
        float initClTeacherH = layoutParams.matchConstraintPercentHeight;
        float clTeacherWx = (0 - initClTeacherW);
        float clTeacherHx = (0 - initClTeacherH);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.leftLayout.getLayoutParams();
                layoutParams.width = (int) (initW + wx * value);
                binding.leftLayout.setLayoutParams(layoutParams);

                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) binding.clCameraView.getLayoutParams();
                layoutParams1.matchConstraintPercentWidth = (initCameraW + cameraWx * value);
                binding.clCameraView.setLayoutParams(layoutParams1);

                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) binding.clTeacher.getLayoutParams();
                layoutParams2.matchConstraintPercentWidth = (initClTeacherW + clTeacherWx * value);
                layoutParams2.matchConstraintPercentHeight = (initClTeacherH + clTeacherHx * value);
                binding.clTeacher.setLayoutParams(layoutParams2);

                if (value == 1.0f) {
                    binding.leftLayout.setVisibility(View.GONE);
                    binding.clCameraView.setVisibility(View.GONE);
                    h5BigAnimation();
                }
            }
        });
        va.start();
    }

    /**
     * Grows the courseware from its current size to screenWidth by screenHeight over 200 ms, then
     * anchors the overlays to it.
     */
    private void h5BigAnimation() {
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(200L);
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) binding.webview.getLayoutParams();
        int initWebW = layoutParams1.width;
        int initWebH = layoutParams1.height;
        int webWx = (screenWidth - layoutParams1.width);
        int webHx = (screenHeight - layoutParams1.height);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.webview.getLayoutParams();
                layoutParams.width = initWebW + (int) (webWx * value);
                layoutParams.height = initWebH + (int) (webHx * value);
                binding.webview.setLayoutParams(layoutParams);
                if (value == 1.0f) {
                    locateAndAttachToView(R.id.webview);
                }
            }
        });
        va.start();
    }

    /**
     * 老师全屏
     */
    private void startTeacherBigAnimation() {
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(200L);
        float initWebviewA = binding.webview.getAlpha();
        float initCameraA = binding.clCameraView.getAlpha();
        float wx = (0 - initWebviewA);
        float cx = (0 - initCameraA);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                binding.webview.setAlpha(initWebviewA + value * wx);
                binding.clCameraView.setAlpha(initCameraA + value * cx);
                if (value == 1.0f) {
                    binding.webview.setVisibility(View.GONE);
                    binding.leftLayout.setVisibility(View.VISIBLE);
                    binding.clCameraView.setVisibility(View.GONE);
                    bigAnimation();
                }
            }
        });
        va.start();
    }

    /**
     * Pins the teacher column's left edge to the root layout and gives the video the full column
     * height, then grows the column to the screen height and to min(screenWidth, screenHeight ×
     * 16/9) wide. On a 2000 by 1080 screen that is 1920 by 1080, a 16:9 area.
     */
    private void bigAnimation() {
        // 设置 left_layout  为横满
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.leftLayout.getLayoutParams();
        initLeftLayoutW = layoutParams.width;
        initLeftLayoutH = layoutParams.height;
        layoutParams.leftToLeft = R.id.cl_lesson_class;
        binding.leftLayout.setLayoutParams(layoutParams);

        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) binding.clTeacher.getLayoutParams();
        initTeacherAreaHPercent = layoutParams2.matchConstraintPercentHeight;
        int initClTeacherW = layoutParams2.width;

        ConstraintLayout.LayoutParams rlParams = (ConstraintLayout.LayoutParams) binding.videoLayout.getLayoutParams();
        initRlTeacherPercentH = rlParams.matchConstraintPercentHeight;
        initRlTeacherW = rlParams.width;
        rlParams.matchConstraintPercentHeight = 1f;
        binding.videoLayout.setLayoutParams(rlParams);

        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(MAIN_ANIMATION_TIME);
        float hx = (screenHeight - initLeftLayoutH);
        float wx = (Math.min(screenWidth, (screenHeight * 16.0f / 9)) - initLeftLayoutW);
        float clTeacherPercentHx = (1 - initTeacherAreaHPercent);
        float rlHx = (1 - initRlTeacherPercentH);
        float rlWx = (Math.min(screenWidth, (screenHeight * 16.0f / 9)) - initRlTeacherW);
        float clTeacherWx = (screenWidth - initClTeacherW);

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.leftLayout.getLayoutParams();
                params.width = (int) (initLeftLayoutW + wx * value);
                params.height = (int) (initLeftLayoutH + hx * value);
                binding.leftLayout.setLayoutParams(params);

                ConstraintLayout.LayoutParams clTeacherLayoutParams = (ConstraintLayout.LayoutParams) binding.clTeacher.getLayoutParams();
                clTeacherLayoutParams.matchConstraintPercentHeight = initTeacherAreaHPercent + clTeacherPercentHx * value;
                clTeacherLayoutParams.width = (int) (initClTeacherW + clTeacherWx * value);
                binding.clTeacher.setLayoutParams(clTeacherLayoutParams);

                ConstraintLayout.LayoutParams rlParams = (ConstraintLayout.LayoutParams) binding.videoLayout.getLayoutParams();
                rlParams.width = (int) (initRlTeacherW + rlWx * value);
                LogUtils.e("video", rlWx + " " + rlHx + " " + rlParams.width + " " + rlParams.matchConstraintPercentHeight+" "+value);
                binding.videoLayout.setLayoutParams(rlParams);
                // Alpha is reset to 1 while the views stay hidden, so later transitions that only
                // make them visible show them opaque.
                if (value == 1.0f) {
                    binding.webview.setAlpha(1f);
                    binding.webview.setVisibility(View.GONE);
                    binding.clCameraView.setAlpha(1f);
                    binding.clCameraView.setVisibility(View.GONE);
                    locateAndAttachToView(R.id.left_layout);
                }
            }
        });
        va.start();
    }

    /**
     * Teacher full screen back to split: courseware and camera are hidden at once while the
     * teacher area shrinks to half height and to 27% of the screen width over 400 ms. The column's
     * own size is not animated here; teacherSmallAlphaAnim restores it through adaptiveSize.
     */
    private void startTeacherSmallAnimation() { // 缩成一半屏幕，恢复窗口
        binding.webview.setVisibility(View.GONE);
        binding.leftLayout.setVisibility(View.VISIBLE);
        binding.clCameraView.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.leftLayout.getLayoutParams();
        initLeftLayoutW = layoutParams.width;
        initLeftLayoutH = layoutParams.height;

        ConstraintLayout.LayoutParams rlParams = (ConstraintLayout.LayoutParams) binding.clTeacher.getLayoutParams();
        initTeacherAreaHPercent = rlParams.matchConstraintPercentHeight;
        int initClTeacherW = rlParams.width;
        int initRLTeacherW = binding.videoLayout.getLayoutParams().width;
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(MAIN_ANIMATION_TIME);
        float clTeacherPercentHx = (0.5f - initTeacherAreaHPercent);
        float clTeacherWx = (screenWidth * LEFT_WIDTH_PERCENT - initClTeacherW);
        float rlWx = (screenWidth * LEFT_WIDTH_PERCENT - initRLTeacherW);

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                ConstraintLayout.LayoutParams clTeacherLayoutParams = (ConstraintLayout.LayoutParams) binding.clTeacher.getLayoutParams();
                clTeacherLayoutParams.matchConstraintPercentHeight = initTeacherAreaHPercent + clTeacherPercentHx * value;
                clTeacherLayoutParams.width = (int) (initClTeacherW + clTeacherWx * value);
                LogUtils.e("缩小动画clTe", clTeacherPercentHx + " " + clTeacherLayoutParams.matchConstraintPercentHeight + " " + value);
                binding.clTeacher.setLayoutParams(clTeacherLayoutParams);

                ConstraintLayout.LayoutParams rlParams = (ConstraintLayout.LayoutParams) binding.videoLayout.getLayoutParams();
                rlParams.width = (int) (initRLTeacherW + rlWx * value);
                binding.videoLayout.setLayoutParams(rlParams);
                if (value == 1.0f) {
                    teacherSmallAlphaAnim();
                }
            }
        });
        va.start();
    }

    /**
     * Last step of returning to split: after 200 ms it shows the courseware, camera and teacher
     * area, frees the column's left edge, reapplies the split sizes through adaptiveSize, sets the
     * video back to 83% height and anchors the overlays to the courseware.
     */
    private void teacherSmallAlphaAnim() {
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(200L);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                binding.webview.setAlpha(0f + value * (1f - 0f));
                binding.clCameraView.setAlpha(0f + value * (1f - 0f));
                if (value == 1.0f) {
                    binding.webview.setVisibility(View.VISIBLE);
                    binding.clCameraView.setVisibility(View.VISIBLE);
                    binding.clTeacher.setVisibility(View.VISIBLE);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.leftLayout.getLayoutParams();
                    layoutParams.leftToLeft = -1;
                    binding.leftLayout.setLayoutParams(layoutParams);
                    adaptiveSize();
                    ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) binding.videoLayout.getLayoutParams();
                    layoutParams1.matchConstraintPercentHeight = 0.83f;
                    binding.videoLayout.setLayoutParams(layoutParams1);
                    locateAndAttachToView(R.id.webview);
                }
            }
        });
        va.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonEnd(LessonEndEvent lessonEndEvent) {
        onLessonFinish(new LessonFinishEvent());
        videoPlayerManager.notifyVideoPlay();

        if (lessonEndEvent.getScriptEndType() == 0) {
            ThreadPool.getInstance().schedule(() -> {
                EventBus.getDefault().post(new VideoPlayCompletedEvent(lessonEndEvent.getVideoName()));
            }, 6, TimeUnit.SECONDS);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonFinish(LessonFinishEvent lessonFinishEvent) {
        Log.d("xxx", "上课结束");
        EventBus.getDefault().post(new LessonCompleteUpdate(groupId));
        getPresenter().reportSync(lessonId, resRoomRsp.getUserSchId(), rewardsTotal);
        getPresenter().uploadState(lessonId + "", "12");
        AppRouter.showPreviewEndActivity(this, lessonId, false);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerStop(PlayerStopEvent playerStopEvent) {
        CombineLog.d("leashen", "onPlayerStop");

        if (activityStatus != OnStop && activityStatus != OnDestroy)
            EventBus.getDefault().post(new VideoPlayCompletedEvent());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            CombineLog.d("leashen", "点击返回按钮");
            showLeaveConfirmDialog();
        }
    }

    /**
     * Only finishes; all release work happens in onDestroy.
     */
    private void releaseAndFinish() {
        finish();
    }

    /**
     * Accepts 1 to 5 cookies. The total is increased before the animation starts and the text is
     * refreshed when the Lottie callback fires. Both background colours have a zero alpha byte, so
     * they are fully transparent.
     */
    public void playAnimationCookiesWith(int starCount) {
        if (starCount <= 0 || starCount > 5) {
            return;
        }
        binding.animationViewCookie.setVisibility(View.VISIBLE);
        binding.animationViewCookie.setBackgroundColor(0xFFFFFF);
        addRewards(starCount);
        LottieAnimationUtils.playAnimationCookiesWith(binding.animationViewCookie, starCount, () -> {
            binding.cookieNumberTv.setText("" + rewardsTotal);
            binding.animationViewCookie.setBackgroundColor(0x00000);
        });
    }

    /**
     * Shows the loading overlay and restarts the 60-second timeout, so the limit counts from the
     * latest wait. On expiry a single cached, non-cancelable dialog is shown, and its only button
     * finishes the activity; the per-second ticks are unused.
     */
    public void playAnimationLoadingWith() {
        binding.animationViewLoading.setAnimation("lottie/loading/data.json");
        binding.rlLoading.setVisibility(View.VISIBLE);
        binding.animationViewLoading.playAnimation();

        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onFinish() {
                if (finishDialog == null) {
                    finishDialog = DialogAlert.getInstance("下载失败", "下载失败，请退出后重新进入课堂~", "退出课堂");
                    finishDialog.setCancelable(false);
                    finishDialog.setDialogCallback(new DialogAlert.Callback() {
                        @Override
                        public void onClick() {
                            releaseAndFinish();
                        }
                    });
                }
                if (finishDialog != null && !finishDialog.isVisible()) {
                    finishDialog.show(getSupportFragmentManager(), "下载失败");
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        };
        timer.start();
    }

    /**
     * Stars are centred over the whole screen in layouts 1 and 2 and over the courseware in the
     * split layout. A count outside 1 to 5 returns without playing and without calling
     * endCallable.
     */
    private void playAnimationStarWith(int starCount, EndCallable endCallable) {

        if (starCount <= 0 || starCount > 5) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.animationViewStar.getLayoutParams();
        if (getScreenType() != 3) {
            layoutParams.leftToLeft = R.id.cl_lesson_class;
            layoutParams.rightToRight = R.id.cl_lesson_class;
        } else {
            layoutParams.leftToLeft = R.id.webview;
            layoutParams.rightToRight = R.id.webview;
        }

        binding.animationViewStar.setLayoutParams(layoutParams);
        LottieAnimationUtils.playAnimationStarWith(binding.animationViewStar, starCount, endCallable);
    }

    private void addRewards(int rewardsCount) {
        rewardsTotal += rewardsCount;
    }

    /**
     * Replaces the total instead of adding to it; used for the room's starting amount and for the
     * server value from getCookie.
     */
    private void initRewards(int reward) {
        rewardsTotal = reward;
    }

    private void setRewardsTv() {
        binding.cookieNumberTv.setText("" + rewardsTotal);
    }

    /**
     * 返回 a 中与 b 不相交的元素加上 b 的全部元素
     * 这里暂且不用
     */
    private List<PreviewVideoModel> listAdd(List<PreviewVideoModel> a, List<PreviewVideoModel> b) {
        List<PreviewVideoModel> c = new ArrayList<>(a);
        c.retainAll(b);
        a.removeAll(c);

        List<PreviewVideoModel> ad = new ArrayList<>();
        ad.addAll(a);
        ad.addAll(b);
        return ad;
    }

    /**
     * 点击到webview 之外的区域显示顶部导航条带返回按钮，自动隐藏 3 秒
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 当前webview 的位置与坐标
            View v1 = binding.webview;
            if (v1 != null && (v1 instanceof BridgeWebView)) {
                int[] leftTop = {0, 0};
                // 获取view相对于应用窗口的坐标
                v1.getLocationInWindow(leftTop);
                // For a courseware at (540, 0) sized 1460 by 978 the rectangle spans x 740–2200
                // and y 100–1078.
                int left = leftTop[0] + 200;
                int top = leftTop[1] + 100;
                int bottom = top + v1.getHeight();
                int right = left + v1.getWidth();
                // 判断点击事件发生的坐标位置是否在当前View的范围之内
                if (ev.getRawY() > binding.topLayoutBg.getBottom() || ev.getRawX() > (binding.ivBack.getRight() + 50)) {
                    // 过滤掉一些不必要的点击，即在当前view 之外的
                    boolean hitRect = ! (ev.getRawX() >= left && ev.getRawX() <= right && ev.getY() >= top && ev.getRawY() <= bottom);
                    if (hitRect) {
                        if (binding.topLayout.getVisibility() == View.INVISIBLE){
                            binding.topLayout.setVisibility(View.VISIBLE);
                            // Showing the bar schedules its automatic hide three seconds later;
                            // hiding it by touch cancels that pending hide.
                            mHandler.postDelayed(autoHideTopLayoutRunnable, 3 * 1000L);
                        } else {
                            binding.topLayout.setVisibility(View.INVISIBLE);
                            mHandler.removeCallbacks(autoHideTopLayoutRunnable);
                        }
                        return true;
                        // 当前webview区域的点击
                    } else {
                        if (binding.topLayout.getVisibility() == View.VISIBLE) {
                            binding.topLayout.setVisibility(View.INVISIBLE);
                            mHandler.removeCallbacks(autoHideTopLayoutRunnable);
                        }
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        activityStatus = OnRestart;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.w("leashen", "onStart");
        activityStatus = OnStart;
        if (videoPlayerManager != null) {
            videoPlayerManager.resume();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        CombineLog.d("leashen","课堂内 onResume");
        activityStatus = OnResume;
    }

    @Override
    protected void onPause() {
        super.onPause();
        CombineLog.d("leashen","课堂内 onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.w("leashen", "onStop");
        Logger.i("LessonClassActivity.onStop");
        activityStatus = OnStop;
        cn.talsatec.stream.C.isGameOver = true;
        if (videoPlayerManager != null) {
            videoPlayerManager.stopPlay();
        }

    }

    @Override
    protected void onDestroy() {
        LogUtils.e("退出课堂");
        Logger.i("退出课堂");
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        activityStatus = OnDestroy;
        EventBus.getDefault().post(new DownloadCancel());
        EventBus.getDefault().unregister(this);

        if (signalManager != null)
            signalManager.removeLocalizeSignalListener();
        if (binding.animationViewCookie != null) {
            binding.animationViewCookie.cancelAnimation();
            binding.animationViewCookie.clearAnimation();
        }
        if (binding.animationViewStar != null) {
            binding.animationViewStar.cancelAnimation();
            binding.animationViewStar.clearAnimation();
        }
        if (binding.animationViewLoading != null) {
            binding.animationViewLoading.cancelAnimation();
            binding.animationViewLoading.clearAnimation();
        }
        if (assetPlayerManager != null) {
            assetPlayerManager = null;
        }
        if (binding.webview != null) {
            // The lesson page is replaced with an empty document before the history is cleared and
            // the view destroyed.
            binding.webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            binding.webview.clearHistory();
            binding.webview.destroy();
        }
        if (mHandler != null) {
            // Removing all callbacks also drops a pending top-bar hide and any queued bridge
            // messages before the handler is released.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (lessonRecorderFragment != null) {
            lessonRecorderFragment.clear();
            lessonRecorderFragment = null;
        }
        if (videoPlayerManager != null) {
            videoPlayerManager.release();
            videoPlayerManager = null;
        }
        if (lessonWebViewFragment != null) {
            lessonWebViewFragment.release();
            lessonWebViewFragment = null;
        }
        if (sizeLinkedList != null) {
            sizeLinkedList.clear();
        }

        if (timerRunnable != null) {
            timerRunnable.removeCallback();
            timerRunnable.stop();
            timerRunnable = null;
        }

        APPApplication.cleanVideoCache();
    }

    /**
     * 播放下一个视频
     *
     * @param nextVideoEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNextVideoEvent(NextVideoEvent nextVideoEvent) {
        VideoEventData videoEventData = new VideoEventData();
        videoEventData.setVideoId(nextVideoEvent.getVideoId());
        videoEventData.setVideoUrl(nextVideoEvent.getVideoUrl());
        videoEventData.setVideoTime(nextVideoEvent.getVideoTime());
        videoEventData.setVideoName(nextVideoEvent.getVideoName());
        videoEvent(videoEventData);
    }

    /**
     * Split layout proportions: the teacher column and courseware share the full width (0.27 +
     * 0.73), and the courseware height is 0.67 of its width unless the screen is shorter.
     */
    public static final float LEFT_WIDTH_PERCENT = 0.27f;
    public static final float WEBVIEW_WIDTH_PERCENT = 0.73f;
    public static final float WEBVIEW_HEIGHT_PERCENT = 0.67f;

    /**
     * Posts a LoadProgress event with the value 101 once views and data are set up.
     */
    private void loadEnd() {
        EventBus.getDefault().post(new LoadProgress(101));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInLessonDownloadSize(InLessonDownloadedSize downloadSize) {
        sizeLinkedList.addFirst(downloadSize);
    }

    /**
     * Sums the sizes reported in the last 10 seconds and divides by 10 for a per-second speed:
     * samples of 300000 and 200000 give 50000, which is shown. A speed of 1 or less hides the
     * loading overlay and cancels its timeout, so the overlay only stays up while size reports
     * keep arriving.
     */
    private void calcSpeed() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - 250L >= lastCalcTime) {
            lastCalcTime = nowTime;
            int sizeCount = 0;
            for (InLessonDownloadedSize downloadProgress : sizeLinkedList) {
                if (downloadProgress.getTime() + 10000 >= nowTime) {
                    sizeCount += downloadProgress.getSize();
                }
            }

            float speed = sizeCount / 10f;
            if (speed > 1) {
                binding.tvSpeed.setText(NetworkUtils.getSpeedText(speed));
            } else {
                binding.rlLoading.setVisibility(View.INVISIBLE);
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
        // The overlay is also hidden whenever the shown speed text is "0.0B/s", even on ticks
        // skipped by the 250 ms throttle.
        if("0.0B/s".equals(binding.tvSpeed.getText())){
            binding.rlLoading.setVisibility(View.INVISIBLE);
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkUpdate(NetworkEvent networkEvent) {
        if (networkEvent != null && !networkEvent.isConnected()) {
            showNotNetworkDialog();
        }
    }

    /**
     * Reuses one dialog but sets its callback again on each call. The button closes it only when
     * the network is back. It is added through a transaction committed with
     * commitNowAllowingStateLoss, so it can appear even after state has been saved, and the
     * isAdded check keeps it from being added twice.
     */
    private void showNotNetworkDialog() {
        if (notNetworkDialog == null) {
            notNetworkDialog = DialogAlert.getInstance("网络连接失败", getResources().getString(R.string.not_network_tip), "重新连接");
        }
        notNetworkDialog.setDialogCallback(new DialogAlert.Callback() {
            @Override
            public void onClick() {
                if (NetworkUtils.isNetworkAvailable())
                    notNetworkDialog.dismiss();
            }
        });
        if (!notNetworkDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(notNetworkDialog, "not_network").commitNowAllowingStateLoss();
        }
    }


    /**
     * Reflects the last applied screen event, updated in screenEvent's UI runnable once its
     * animations have been started.
     */
    public int getScreenType() {
        return mScreenType;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_lesson_class;
    }


    /**
     * Moves the cookie count, cookie and star animations, recorder, recorder prompt and loading
     * overlay onto the edges of the given view. Every layout transition ends with this call, using
     * the courseware or the teacher column, so the overlays follow whichever area is showing.
     */
    private void locateAndAttachToView(int toViewId) {
        //=======================分数=========================================
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) binding.cookieNumberTv.getLayoutParams();
        layoutParams1.rightToRight = toViewId;
        layoutParams1.topToTop = toViewId;
        binding.cookieNumberTv.setLayoutParams(layoutParams1);
        binding.cookieNumberTv.setVisibility(View.VISIBLE);

        //=======================金币=========================================
        ConstraintLayout.LayoutParams layoutParams21 = (ConstraintLayout.LayoutParams) binding.animationViewCookie.getLayoutParams();
        layoutParams21.rightToRight = toViewId;
        layoutParams21.topToTop = toViewId;
        binding.animationViewCookie.setLayoutParams(layoutParams21);

        //=======================星星======================================
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) binding.animationViewStar.getLayoutParams();
        layoutParams2.leftToLeft = toViewId;
        layoutParams2.rightToRight = toViewId;
        layoutParams2.topToTop = toViewId;
        binding.animationViewStar.setLayoutParams(layoutParams2);

        //======================录音======================================
        ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) binding.recorderLayout.getLayoutParams();
        layoutParams3.leftToLeft = toViewId;
        layoutParams3.rightToRight = toViewId;
        layoutParams3.bottomToBottom = toViewId;
        binding.recorderLayout.setLayoutParams(layoutParams3);

        //=====================录音右上角提示=============================
        ConstraintLayout.LayoutParams layoutParams31 = (ConstraintLayout.LayoutParams) binding.nimPromptLayout.getLayoutParams();
        layoutParams31.leftToLeft = toViewId;
        layoutParams31.rightToRight = toViewId;
        layoutParams31.topToTop = toViewId;
        layoutParams31.bottomToBottom = toViewId;
        binding.nimPromptLayout.setLayoutParams(layoutParams31);

        //=====================加载圈圈===================================

        ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) binding.rlLoading.getLayoutParams();
        layoutParams4.leftToLeft = toViewId;
        layoutParams4.rightToRight = toViewId;
        layoutParams4.topToTop = toViewId;
        layoutParams4.bottomToBottom = toViewId;
        binding.rlLoading.setLayoutParams(layoutParams4);
    }

    /**
     * Asked only when the room is known and has a user school id other than -1. The server amount
     * replaces the total, but the text refreshes only at the next cookie animation end; errors are
     * shown as a toast.
     */
    private void getCookie() {
        if (resRoomRsp != null && resRoomRsp.getUserSchId() != -1) {
            CookieManager.getUserRewardAmount(lessonId, new ResponseCallable<Integer>() {
                @Override
                public void onResponse(Integer data) {
                    if (data != null) {
                        initRewards(data);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    ToastUtil.showWrapTextToast(errorMessage);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCurrentVideoName(UpdateCurrentVideoNameEvent updateCurrentVideoNameEvent) {
        if (updateCurrentVideoNameEvent != null && !TextUtils.isEmpty(updateCurrentVideoNameEvent.getNewName())) {
            currentVideoName = updateCurrentVideoNameEvent.getNewName();
        }
    }

    /**
     * Loaded from PreLoad the first time the chooser opens and reused afterwards.
     */
    private HashMap<String, List<EventWrapper>> scriptMap = null;

    /**
     * Ignored while the chooser is open. Otherwise every call counts a tap, and the third one
     * lists the script map keys with the current video passed in. Choosing posts
     * ChangeContentEvent and records the new name, and dismissing resets the tap count and the
     * open flag.
     */
    public void chooseAnyContent(View v) {
        if (dialogIsShow) {
            return;
        }
        clickCount++;
        if (clickCount == 3) {
            if (scriptMap == null) {
                scriptMap = PreLoad.mapNativeModel.getScriptMap();
            }

            if (scriptMap.isEmpty()) {
                ToastUtil.debugShow("scriptMap为空");
                return;
            }

            ArrayList<String> strings = new ArrayList<>();
            strings.addAll(scriptMap.keySet());
            chooseDialog = DialogChooseAnyContent.getInstance(strings, currentVideoName);
            chooseDialog.setListener(new DialogChooseAnyContent.OnChooseListener() {
                @Override
                public void onChoose(String content) {
                    EventBus.getDefault().post(new ChangeContentEvent(content));
                    currentVideoName = content;
                    chooseDialog.dismiss();
                }
            });
            chooseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialogIsShow = false;
                    clickCount = 0;
                }
            });
            chooseDialog.show(getSupportFragmentManager(), chooseDialog.getClass().getSimpleName());
            dialogIsShow = true;
        }

    }
}
