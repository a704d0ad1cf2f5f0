/*
 * Shows one lesson's map screen, built from the LevelLessonMap that reaches onInitLessonMap: a
 * column of classroom buttons, a cover image over a blurred backdrop, and a word list that folds
 * open and shut. Tapping a button acts by its type: types 1 to 4 ask for permissions first and
 * carry on in onGrantPermission, while types 5 and 6 open review or report screens directly. For a
 * lesson, joinClass asks the presenter for lessonDeduction, and onLessonDeduction requests
 * getLessonRes. onGetLessonRes starts the script service, queues up to 30 videos plus the game
 * zip, and resets the progress maps. Download callbacks write into progressCountMap or
 * progressPreviewCount, depending on nextPage. A repeating timer calls calcEntry, which turns
 * those sums into LoadProgress events and hands over to onDownloadCompleted once every item counts
 * as finished.
 */
package cn.talsatec.ai.ui.activity.map;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.C;
import cn.talsatec.ai.OnlineWarm;
import cn.talsatec.ai.R;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.databinding.ActivityMapBinding;
import cn.talsatec.ai.download.DownloadGameBean;
import cn.talsatec.ai.download.DownloadQueue;
import cn.talsatec.ai.download.DownloadTask;
import cn.talsatec.ai.download.DownloadVideoBean;
import cn.talsatec.ai.download.DownloadZipRunnable;
import cn.talsatec.ai.download.MilliSecondTimerRunnable;
import cn.talsatec.ai.download.NewVideoDownloadManager;
import cn.talsatec.ai.event.DownloadFail;
import cn.talsatec.ai.event.DownloadProgress;
import cn.talsatec.ai.event.GameDoneEvent;
import cn.talsatec.ai.event.JoinClassEvent;
import cn.talsatec.ai.event.LessonCompleteUpdate;
import cn.talsatec.ai.event.LoadProgress;
import cn.talsatec.ai.event.NeedInitLesson;
import cn.talsatec.ai.event.PersonInfoUpdate;
import cn.talsatec.ai.event.ResErrorEvent;
import cn.talsatec.ai.event.RestartContinueEvent;
import cn.talsatec.ai.event.ScriptErrorEvent;
import cn.talsatec.ai.event.ScriptUpdateEvent;
import cn.talsatec.ai.event.ServiceStopEvent;
import cn.talsatec.ai.executor.ThreadPool;
import cn.talsatec.ai.glide.GlideDynamicNormalUrl;
import cn.talsatec.ai.localize.ScriptChecker;
import cn.talsatec.ai.localize.ScriptExecutorService;
import cn.talsatec.ai.model.lesson.LessonDeduction;
import cn.talsatec.ai.model.level3.ButtonBean;
import cn.talsatec.ai.model.level3.LevelLessonMap;
import cn.talsatec.ai.model.level3.MapContent;
import cn.talsatec.ai.model.level3.PreviewGame;
import cn.talsatec.ai.model.level3.PreviewResModel;
import cn.talsatec.ai.model.nativeRes.EventWrapper;
import cn.talsatec.ai.model.nativeRes.MapNativeModel;
import cn.talsatec.ai.model.nativeRes.NativeModel;
import cn.talsatec.ai.model.nativeRes.ResVideoRsp;
import cn.talsatec.ai.model.preview.PreviewCard;
import cn.talsatec.ai.model.preview.PreviewVideoModel;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.toolbox.AssetPlayerManager;
import cn.talsatec.ai.ui.activity.lesson.lessonClass.EndCallable;
import cn.talsatec.ai.ui.activity.lesson.lessonClass.LessonClassActivity;
import cn.talsatec.ai.ui.activity.myclass.ProgressSlice;
import cn.talsatec.ai.ui.dialog.DialogAlert;
import cn.talsatec.ai.ui.dialog.DialogLessonCost;
import cn.talsatec.ai.ui.dialog.DialogLessonCostLess;
import cn.talsatec.ai.ui.dialog.DialogLessonsComplete;
import cn.talsatec.ai.ui.dialog.DialogToast;
import cn.talsatec.ai.ui.listener.ProgressListener;
import cn.talsatec.ai.ui.widget.LoadingView;
import cn.talsatec.ai.ui.widget.MyClassroomView;
import cn.talsatec.ai.ui.widget.ObservableScrollView;
import cn.talsatec.ai.ui.widget.ScrollViewListener;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.DigitUtil;
import cn.talsatec.ai.util.NetworkUtils;
import cn.talsatec.ai.util.RenderScriptUtil;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.talsatec.logutil.CombineLog;
import com.talsatec.logutil.LogUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the ProgressListener passed to every DownloadVideoBean and DownloadZipRunnable
 * created here, so onDownloadProgress and onDownloadFail receive callbacks for all of them.
 */
public class MapActivity extends MvpActivity<MapContract.Presenter> implements MapContract.View, View.OnClickListener, ProgressListener {
    private static final int PAGE_PREVIEW = 1;
    private static final int PAGE_LESSON = 2;
    /**
     * Chooses which progress map onDownloadProgress fills and which branch calcEntry and
     * onDownloadCompleted take. joinClass sets it to PAGE_LESSON and previewDownload sets it to
     * PAGE_PREVIEW.
     */
    private int nextPage = PAGE_LESSON;
    private ActivityMapBinding binding;
    /**
     * True while the word list shows collapsed. onClick reads it to choose between tagBig and
     * tagSmall.
     */
    private boolean mTagSmall = true; //标记小
    private LevelLessonMap model;
    private int mGroupId;
    private int mLessonId;
    private int mStar;
    private MyClassroomView mLessonClassroomView;
    private MyClassroomView mPreviewClassroomView;
    private PreviewVideoModel mPreviewVideoModel;
    private List<PreviewVideoModel> previewVideoModelList;
    private List<PreviewVideoModel> videoModelList;
    /**
     * Set once onDownloadCompleted has opened the lesson class screen, so later timer ticks cannot
     * open it a second time. joinClass and onGetLessonRes reset it to false.
     */
    private boolean mEntryOnce = false;
    private boolean mDownloadedPreview = false;
    private boolean mIsDownloadingPreview = false;
    /**
     * True from onGetLessonRes until onDownloadCompleted runs. While it is true, joinClass only
     * reopens the loading screen instead of starting a new deduction.
     */
    private boolean mIsDownloadingVideo = false;
    /**
     * Records a pending all-finished reward dialog, so a map that loads while the screen is hidden
     * can still show the dialog on the next onInitLessonMap.
     */
    private boolean needShowCompleteDialog;
    /**
     * Stops onGetLessonRes from starting ScriptExecutorService twice. onServiceStop clears it
     * again.
     */
    private boolean isScriptExecutorServiceRunning = false;
    private MilliSecondTimerRunnable timerRunnable;
    /**
     * Maps a videoId to its download progress for the current lesson. Key 65535 holds the game zip
     * instead, and calcEntry treats a value of 1 or more as finished.
     */
    private ConcurrentHashMap<Integer, Float> progressCountMap = new ConcurrentHashMap<>();
    /**
     * Per-video progress for the preview download, keyed by videoId, and read only when nextPage
     * is PAGE_PREVIEW.
     */
    private ConcurrentHashMap<Integer, Float> progressPreviewCount = new ConcurrentHashMap<>();
    private PreviewResModel mPreviewResModel;
    private MapNativeModel mapNativeModel = null;
    private boolean isVisible = true;
    private boolean isDestroy = false;
    /**
     * Accumulates "video not found" messages for this visit. The whole list is reposted in every
     * ResErrorEvent and is cleared when a lesson is started from onGrantPermission.
     */
    private List<String> mResErrorList = new ArrayList<>();
    /**
     * The last MapContent whose content list is non-empty. tagBig and tagSmall render its items.
     */
    MapContent targetContent = null;
    /**
     * 1 while the scroll view is scrolled away from the top and 0 at the top, updated by the
     * listener in initView.
     */
    private int oldTitle = 0;

    /**
     * Every lesson video, including those past the first 30 that are not downloaded here.
     * goLessonClass passes it to the class screen as "will_download".
     */
    private ArrayList<PreviewVideoModel> willVideoModelList;

    /**
     * Reads group, lesson and star from the intent, and starts the map request right away when a
     * lesson id is present. It then registers for EventBus and starts the repeating timer whose
     * ticks drive calcEntry. viewBindData does nothing here because model is still null; it
     * redraws later from onInitLessonMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing 0 for both enter and exit suppresses the window transition animation when this
        // screen opens.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getContentLayoutId());
        onBack(findViewById(R.id.iv_map_back));
        if (getIntent() != null) {
            mGroupId = getIntent().getIntExtra("group_id", -1);
            // Saves the group id under the "group_id" key in the default MMKV store, even when it
            // is the -1 fallback.
            MMKV.defaultMMKV().encode("group_id", mGroupId);
            mLessonId = getIntent().getIntExtra("lesson_id", -1);
            getIntent().getStringExtra("lesson_name");
            mStar = getIntent().getIntExtra("star", -1);
            // Without a lesson id no request is made, so the loading view is never switched into
            // its loading state.
            if (mLessonId != -1) {
                binding.viewError.loading();
                getPresenter().reportSync(mLessonId);
                getPresenter().initLessonMap(mLessonId);
            }
        }
        initView();
        viewBindData();
        EventBus.getDefault().register(this);
        NewVideoDownloadManager videoDownloadManager = NewVideoDownloadManager.getInstance();
        // The shared video download manager is only run on the thread pool when SPUtil.isDown()
        // allows it.
        if (SPUtil.isDown()) {
            ThreadPool.getInstance().execute(videoDownloadManager);
        }

        // Every tick calls calcEntry, which returns at once while the active progress map is
        // empty. Ticking before any download has started is therefore harmless.
        timerRunnable = new MilliSecondTimerRunnable(1000);
        timerRunnable.setCallback(new MilliSecondTimerRunnable.Callback() {
            @Override
            public void onTick() {
                calcEntry();
            }
        });
        ThreadPool.getInstance().executeMilli(timerRunnable);
        getData();
    }

    private void showLessonsCompleteDialog() {
        needShowCompleteDialog = false;
        DialogLessonsComplete dialogLessonsComplete = new DialogLessonsComplete();
        dialogLessonsComplete.show(getSupportFragmentManager(), "lesson_complete");
    }

    /**
     * Sets the error view's retry action to repeat the reportSync and initLessonMap requests from
     * onCreate, and makes its title click close the screen.
     */
    public void getData() {
        binding.viewError.setGetDataLister(new LoadingView.GetDataLister() {
            @Override
            public void onGetDataLister() {
                binding.viewError.loading();
                getPresenter().reportSync(mLessonId);
                getPresenter().initLessonMap(mLessonId);
            }
        });

        binding.viewError.setTitle("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        binding.scrollView.setOnScrollChangeListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (y != 0) {
                    oldTitle = 1;
                } else {
                    oldTitle = 0;
                }
            }
        });
    }

    /**
     * Fills the header, buttons and word list from model. It is a no-op while model is null, and
     * it rebuilds the classroom views on every call.
     */
    private void viewBindData() {
        if (model != null) {
            binding.llContent.setVisibility(View.VISIBLE);
            createAndAttachClassroomView(model.getButtonList());
            if (model.getState() == 1) {
                binding.ivComplete.setVisibility(View.VISIBLE);
            } else {
                binding.ivComplete.setVisibility(View.INVISIBLE);
            }

            // The cover is loaded twice: once as-is into itemImg, and once as a bitmap that is
            // blurred before it goes into the background view.
            Glide.with(this)
                    .load(model.getCover())
                    .placeholder(R.mipmap.icon_lesson_bg)
                    .error(R.mipmap.icon_lesson_bg)
                    .into(binding.itemImg);

            if (!TextUtils.isEmpty(model.getCover())) {
                Glide.with(this)
                        .asBitmap()
                        .load(new GlideDynamicNormalUrl(model.getCover()))
                        .placeholder(R.mipmap.icon_lesson_bg)
                        .error(R.mipmap.icon_lesson_bg)
                        .into(new ImageViewTarget<Bitmap>(binding.ivBackgroundCover) {
                            // Left empty because onResourceReady is overridden and sets the
                            // blurred bitmap itself. The placeholder and error drawables still go
                            // through the target's own drawable handling.
                            @Override
                            protected void setResource(@Nullable Bitmap resource) {

                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (resource != null) {
                                    resource = RenderScriptUtil.blurBitmap(resource, 25);
                                    binding.ivBackgroundCover.setImageBitmap(resource);
                                }
                            }
                        });
            }
            binding.itemInfoTv.setText(model.getGroupName());
            // Duration is appended to a fixed Chinese label. enName and lessonName are
            // concatenated with "" so a null value shows as the text "null" rather than failing.
            binding.itemDateTv.setText("预计时间：" + model.getDuration());
            binding.itemTitleTv.setText("" + model.getEnName());
            binding.itemLessonName.setText("" + model.getLessonName());
            binding.starView.setStarNum(model.getStar());
            bindOnClickLister(this, R.id.ll_fold);
            // tagSmall runs only when a content list exists, so the word list always starts
            // collapsed after a rebind.
            if (model.getMapContentList() != null) {
                createMapContent(model.getMapContentList());
                tagSmall();
            }
        }
    }

    /**
     * Picks the last entry whose content list is non-empty, because each match overwrites
     * targetContent. If no entry matches, targetContent keeps its previous value and the label is
     * left unchanged.
     */
    private void createMapContent(List<MapContent> contentBeanList) {

        for (MapContent bean : contentBeanList) {
            if (bean.getContentList() != null && bean.getContentList().size() > 0) {
                targetContent = bean;
            }
        }
        if (targetContent == null) {
            return;
        }
        binding.tvWord.setText(targetContent.getContentName() + ":");
    }

    /**
     * Rebuilds the button column from scratch and shares the list through PreLoad.buttonBeanList.
     * Buttons in state 3 are skipped entirely. Each view's connector lines are set from its
     * neighbours in the full list: 3 if either side is in state 2, otherwise 2. The ends use 1:
     * the top line at index 0 and the bottom line at the last index. For example, with states
     * [1,2,4], index 0 gets a bottom line of 3, and index 2 gets a top line of 3 and a bottom line
     * of 1.
     */
    private void createAndAttachClassroomView(List<ButtonBean> buttonBeanList) {
        binding.llContent.removeAllViews();
        PreLoad.buttonBeanList = buttonBeanList;
        int count = buttonBeanList.size();
        MyClassroomView tempView = null;
        for (int i = 0; i < count; i++) {
            ButtonBean buttonBean = buttonBeanList.get(i);
            if (buttonBean.getButtonState() == 3) {
                continue;
            }
            MyClassroomView classroomView = new MyClassroomView(MapActivity.this);
            classroomView.setIvIcon(buttonBean.getButtonIcoUrl());
            classroomView.setState(buttonBean.getButtonState());
            classroomView.setClassroomTitle(buttonBean.getButtonTitle());
            if (i == 0) {
                classroomView.setLineUpState(1);
            }
            if (i == buttonBeanList.size() - 1) {
                classroomView.setLineDownState(1);
            }
            if (i + 1 < count) {
                ButtonBean userThis = buttonBeanList.get(i + 1);
                if (buttonBean.getButtonState() == 2 || userThis.getButtonState() == 2) {
                    classroomView.setLineDownState(3);
                } else {
                    classroomView.setLineDownState(2);
                }
            }

            if (i > 0) {
                ButtonBean userLast = buttonBeanList.get(i - 1);
                if (buttonBean.getButtonState() == 2 || userLast.getButtonState() == 2) {
                    classroomView.setLineUpState(3);
                } else {
                    classroomView.setLineUpState(2);
                }
            }
            classroomView.setModel(buttonBean);
            // The captured index counts positions in the full button list, skipped buttons
            // included, and is stored in PreLoad.buttonClickIndex on click.
            int index = i;
            classroomView.setOnClickListener(v -> {
                MyClassroomView clickedView = (MyClassroomView) v;
                PreLoad.buttonClickIndex = index;
                onClickClassroomView(clickedView);
            });
            // If several buttons share a type, the last one wins for mLessonClassroomView and
            // mPreviewClassroomView. These are the views whose clickability joinClass and
            // previewDownload toggle.
            if (buttonBean.getButtonType() == 2) {
                mLessonClassroomView = classroomView;
            }

            if (buttonBean.getButtonType() == 1) {
                mPreviewClassroomView = classroomView;
            }
            if (buttonBean.getButtonState() == 1) {
                tempView = classroomView;
            }
            binding.llContent.addView(classroomView);
        }

        // Only the last displayed button in state 1 gets the shake animation.
        if (tempView != null) {
            ObjectRotationAnim(tempView.getViewBlock(), null);
        }

    }

    /**
     * Records "groupId-lessonId-buttonType" under MMKV key "lesson_name", for example "12-345-2".
     * Types 1 to 4 request permissions with a string tag, and that tag comes back as requestParam
     * in onGrantPermission or onNotGrantPermission. Types 5 and 6 need no permission and open
     * directly. Any other type does nothing.
     */
    private void onClickClassroomView(MyClassroomView classroomView) {
        // Drops taps that arrive too soon after the previous one, so a double tap cannot open two
        // screens.
        if (Check.isFastClick()) {
            return;
        }
        ButtonBean buttonBean = classroomView.getModel();
        MMKV.defaultMMKV().encode("lesson_name", model.getGroupId() + "-" + model.getLessonId() + "-" + buttonBean.getButtonType());
        needInitLessonMap = true;
        switch (buttonBean.getButtonType()) {
            case 1:
                getPermission("preview", Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case 2:
                getPermission("lesson", Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
                break;
            case 3:
                getPermission("reviewWord", Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
                break;
            case 4:
                getPermission("reviewPicture", Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
                break;
            case 5:
                openReviewActivity(buttonBean);
                break;
            case 6:
                openReportActivity(buttonBean);
                break;
            default:
                break;
        }
    }

    @Override
    public MapContract.Presenter createPresenter() {
        return new MapPresenter();
    }

    /**
     * Any reward dialog left pending from an earlier call is shown first, if the screen is
     * visible. A null map swaps the content for the error view.
     */
    @Override
    public void onInitLessonMap(LevelLessonMap mapData) {
        if (needShowCompleteDialog && isVisible) {
            showLessonsCompleteDialog();
        }
        model = mapData;

        if (model != null) {
            // 有数据 显示 和 隐藏
            binding.viewError.hideView();
            binding.scrollView.setVisibility(View.VISIBLE);
            // A star count above 0 from the server, when the intent carried 0, means the lesson
            // was completed since this screen opened, so LessonCompleteUpdate is posted. An intent
            // without "star" gives -1, which never triggers it.
            if (mapData.getStar() > 0 && mStar == 0) {
                EventBus.getDefault().post(new LessonCompleteUpdate(mGroupId));
            }
            viewBindData();
            // The flag is set before the visibility check. If the screen is hidden, the dialog
            // waits for a later onInitLessonMap, such as the one from onRestart. If it is visible,
            // showLessonsCompleteDialog shows it and clears the flag.
            if (mapData.getAllFinishReward() > 0) {
                needShowCompleteDialog = true;
            }
            if (isVisible && mapData.getAllFinishReward() > 0) {
                showLessonsCompleteDialog();
            }
        } else {
            // 没有数据 显示错误页面
            binding.viewError.showErrorView(true);
            binding.scrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the card list in mPreviewCardList for onDownloadCompleted. A null or empty list only
     * shows a toast and opens nothing.
     */
    @Override
    public void onGetPreviewData(List<PreviewVideoModel> previewVideoModelList, List<PreviewCard> previewCardList) {
        mPreviewCardList = previewCardList;
        if (previewCardList == null || previewCardList.isEmpty()) {
            ToastUtil.showToast("敬请期待");
            return;
        }
        AppRouter.showPreviewCardActivity(this, mLessonId, previewCardList, model.getReward());
    }

    /**
     * Prepares a lesson: it publishes the model to PreLoad, starts or refreshes the script
     * service, builds the download set and queues the game zip. A null model posts
     * LoadProgress(-3) and stops, leaving mIsDownloadingVideo true.
     */
    @Override
    public void onGetLessonRes(NativeModel nativeModel) {
        CombineLog.json(new Gson().toJson(nativeModel));
        mIsDownloadingVideo = true;
        mEntryOnce = false;
        if (nativeModel == null) {
            EventBus.getDefault().post(new LoadProgress(-3));
            return;
        }
        final MapNativeModel mapNativeModel = nativeModel.toMapNativeModel();
        this.mapNativeModel = mapNativeModel;
        if (mapNativeModel != null && mapNativeModel.getResRoomRsp() != null) {
            // Stores the room's user schedule id under C.CLASS_USERSCHID before the class screen
            // opens.
            MMKV.defaultMMKV().encode(C.CLASS_USERSCHID, mapNativeModel.getResRoomRsp().getUserSchId());
        }
        // Locks on the class object so PreLoad.mapNativeModel and the start of the script service
        // are updated together.
        synchronized (MapActivity.class) {
            PreLoad.mapNativeModel = mapNativeModel;
            if (!isScriptExecutorServiceRunning) {
                isScriptExecutorServiceRunning = true;
                Intent scriptIntent = new Intent(APPApplication.context(), ScriptExecutorService.class);
                // If the model lacks required parts, the flags are rolled back and nothing is
                // queued. A later lesson attempt can then start over.
                if (!checkScriptAvailable(mapNativeModel)) {
                    isScriptExecutorServiceRunning = false;
                    mIsDownloadingVideo = false;
                    return;
                }
                // Adjusts the script timings in place before the service starts, so the service
                // reads the corrected times through PreLoad.
                simpleCheckAndFix(mapNativeModel);
                scriptIntent.putExtra("videoName", mapNativeModel.getStartInfo().getStartVideoName());
                scriptIntent.putExtra("groupId", mGroupId);
                scriptIntent.putExtra("lessonId", mLessonId);
                startService(scriptIntent);
            } else {
                // A service that is already running is not started again; ScriptUpdateEvent is
                // posted instead, after PreLoad has been refreshed.
                EventBus.getDefault().post(new ScriptUpdateEvent());
            }
        }
        if (videoModelList == null) {
            videoModelList = new ArrayList<>();
        }
        if (willVideoModelList == null) {
            willVideoModelList = new ArrayList<>();
        }
        videoModelList.clear();
        willVideoModelList.clear();
        progressCountMap.clear();
        List<DownloadVideoBean> downloadVideoBeans = new ArrayList<>();
        if (mapNativeModel.getVideoList() != null) {
            for (int i = 0; i < mapNativeModel.getVideoList().size(); i++) {
                ResVideoRsp resVideoRsp = mapNativeModel.getVideoList().get(i);
                PreviewVideoModel previewVideoModel1 = new PreviewVideoModel();
                previewVideoModel1.setVideoId(resVideoRsp.getVideoId());
                previewVideoModel1.setVideoName(resVideoRsp.getVideoName());
                previewVideoModel1.setVideoSeq(resVideoRsp.getVideoSeq());
                previewVideoModel1.setVideoTime(resVideoRsp.getVideoTime());
                previewVideoModel1.setVideoUrl(resVideoRsp.getVideoUrl());
                previewVideoModel1.setVideoOssKey(resVideoRsp.getVideoOssKey());
                previewVideoModel1.setVideoOriginalUrl(resVideoRsp.getVideoOriginalUrl());
                previewVideoModel1.setVideoDst240Url(resVideoRsp.getVideoDst240Url());
                previewVideoModel1.setVideoOriginalOssKey(resVideoRsp.getVideoOriginalOssKey());
                previewVideoModel1.setVideoDst240OssKey(resVideoRsp.getVideoDst240OssKey());
                // The video whose name matches the start video is marked mustDownload. In
                // onDownloadFail such a video is retried instead of dropped.
                if (!TextUtils.isEmpty(resVideoRsp.getVideoName()) && resVideoRsp.getVideoName().equals(mapNativeModel.getStartInfo().getStartVideoName())) {
                    previewVideoModel1.setMustDownload(true);
                }
                // Only indices 0 to 29 are downloaded now and counted by calcEntry, while
                // willVideoModelList receives every video. For example, 45 videos give 30 queued
                // downloads and 45 entries in willVideoModelList.
                if (i < 30) {
                    videoModelList.add(previewVideoModel1);
                    willVideoModelList.add(previewVideoModel1);
                    DownloadVideoBean downloadVideoBean = new DownloadVideoBean(String.valueOf(mGroupId), String.valueOf(mLessonId), previewVideoModel1, this);
                    downloadVideoBeans.add(downloadVideoBean);
                } else {
                    willVideoModelList.add(previewVideoModel1);
                }
            }
        }
        //下载之前清除队列
        DownloadQueue.getInstance().clear();
        // The progress maps are cleared again right before the batch is queued, so no leftover
        // value can count towards the new set.
        progressCountMap.clear();
        progressPreviewCount.clear();
        DownloadQueue.getInstance().addBatch(downloadVideoBeans);
        EventBus.getDefault().post(new LoadProgress(ProgressSlice.API_GET_LESSON_RES));

        // A missing game zip URL is reported and flags C.IS_LESSON_ERROR, which onDestroy passes
        // to the log upload.
        if (mapNativeModel.getResGameRsp() == null || TextUtils.isEmpty(mapNativeModel.getResGameRsp().getGameZipUrl())) {
            ToastUtil.showWrapTextToast("没有游戏资源包地址");
            LogUtils.error(OnlineWarm.ErrorCode.SXLogErrH5ZipNil, "groupId:" + mGroupId + " lessonId:" + mLessonId + " 没有游戏资源包地址");
            C.IS_LESSON_ERROR = true;
        } else {
            Log.d("gamedev","game url：" + mapNativeModel.getResGameRsp().getGameZipUrl());
            ThreadPool.getInstance().executeDownload(new DownloadZipRunnable(new DownloadGameBean(String.valueOf(mGroupId), String.valueOf(mLessonId), mapNativeModel.getResGameRsp()), 0, this));
        }
        // calcEntry returns while progressCountMap is empty. With no videos and no zip, nothing
        // would ever fill that map, so the final progress values are posted here directly.
        if (downloadVideoBeans.isEmpty() && (mapNativeModel.getResGameRsp() == null || TextUtils.isEmpty(mapNativeModel.getResGameRsp().getGameZipUrl()))) {
            EventBus.getDefault().post(new LoadProgress(100));
            EventBus.getDefault().post(new LoadProgress(101));
        }
    }

    /**
     * Clickability comes back first, whatever the result. With no pictures, or no tasks built from
     * them, preview starts at once. Otherwise a loading screen downloads the pictures, and
     * entryPreview runs after onActivityResult.
     */
    @Override
    public void onGetPreviewRes(PreviewResModel previewResModel) {
        enableAllClassroomView();
        if (previewResModel == null) {
            return;
        }
        this.mPreviewResModel = previewResModel;
        if (previewResModel.getPictureList() == null || previewResModel.getPictureList().isEmpty()) {
            entryPreview();
        } else {
            List<DownloadTask> tasks = genPreviewDownloadTask(previewResModel.getPictureList());
            if (tasks != null && !tasks.isEmpty()) {
                AppRouter.showPreviewLoadActivityFor(this, tasks);
            } else {
                entryPreview();
            }
        }
    }

    /**
     * Changes the model in place, so each call shifts the times again. A branch needs at least two
     * events. If its first event is type 14, the second one is treated as the first. When that
     * first event is type 1 and the last is type 11, the last event's cmdTime is pulled back so it
     * stays 300 before the first event's videoTime. For example, videoTime 5000 with cmdTime 4900
     * gives 5000 < 5200, so cmdTime becomes 4700. The last event also takes the first event's
     * partId.
     */
    private void simpleCheckAndFix(MapNativeModel mapNativeModel) {
        if (mapNativeModel != null && mapNativeModel.getScriptMap() != null) {
            LinkedHashMap<String, List<EventWrapper>> scriptMap = mapNativeModel.getScriptMap();
            Set<String> branchNameSet = scriptMap.keySet();
            //校正时间序列
            for (String branchName : branchNameSet) {
                List<EventWrapper> branchEvent = scriptMap.get(branchName);
                if (branchEvent == null || branchEvent.isEmpty()) {
                    continue;
                }
                if (branchEvent.size() < 2) {
                    continue;
                }
                EventWrapper firstEvent = branchEvent.get(0);
                if (firstEvent.getEventType() == 14) {
                    firstEvent = branchEvent.get(1);
                }
                EventWrapper lastEvent = branchEvent.get(branchEvent.size() - 1);
                if (firstEvent.getEventType() == 1 && lastEvent.getEventType() == 11) {
                    if (firstEvent.getEvent().getVideoTime() < lastEvent.getCmdTime() + 300) {
                        lastEvent.setCmdTime(firstEvent.getEvent().getVideoTime() - 300);
                    }
                    lastEvent.getEvent().setPartId(firstEvent.getEvent().getPartId());
                }
            }

            for (String branchName : branchNameSet) {
                List<EventWrapper> branchEvent = scriptMap.get(branchName);
                if (branchEvent == null || branchEvent.isEmpty()) {
                    continue;
                }
                for (EventWrapper event : branchEvent) {
                    if (event.getEventType() == 6) {
                        // 类型6的事件提前800毫秒
                        event.setCmdTime(event.getCmdTime() - 800);
                    }
                }
            }
        }
        // The script check runs after the corrections, and its error list is always posted, even
        // when it is empty.
        List<String> errList = ScriptChecker.checkScript(mapNativeModel);
        EventBus.getDefault().post(new ScriptErrorEvent(errList));
    }

    /**
     * Returns the first button of the given type, or null when the map or its button list is
     * missing.
     */
    private ButtonBean findButtonBeanByType(int type) {
        if (model != null && model.getButtonList() != null) {
            for (ButtonBean buttonBean : model.getButtonList()) {
                if (buttonBean.getButtonType() == type) {
                    return buttonBean;
                }
            }
        }
        return null;
    }

    /**
     * Deduction state 2 asks for confirmation first, and only "yes" continues; any other state
     * goes straight on. Button states 5 and 6 open the loading screen as a reload and skip the
     * getLessonRes request. Every other state requests the resources before the loading screen
     * opens.
     */
    @Override
    // 课时
    public void onLessonDeduction(LessonDeduction deductionInfo) {
        if (deductionInfo.getDeductionState() == 2) {
            DialogLessonCost instance = DialogLessonCost.getInstance();
            instance.setDialogCallback(new DialogLessonCost.DialogCallback() {
                @Override
                public void onClickYes() {
                    ButtonBean buttonBean = findButtonBeanByType(2);
                    if (buttonBean == null) {
                        return;
                    }
                    boolean isReload = false;
                    // 不是重学
                    if (buttonBean.getButtonState() != 5 && buttonBean.getButtonState() != 6) {
                        getPresenter().getLessonRes(mLessonId, false);
                    }
                    if (buttonBean.getButtonState() == 5 || buttonBean.getButtonState() == 6) {
                        isReload = true;
                    }
                    openLessonLoadActivity(isReload);

                    EventBus.getDefault().post(new LoadProgress(ProgressSlice.API_INIT_VALUE));
                }

                @Override
                public void onClickNo() {
                }
            });
            instance.show(getSupportFragmentManager(), "lessonDeduction");
        } else {
            ButtonBean buttonBean = findButtonBeanByType(2);
            if (buttonBean == null) {
                return;
            }
            boolean isReload = false;
            if (buttonBean.getButtonState() != 5 && buttonBean.getButtonState() != 6) {
                getPresenter().getLessonRes(mLessonId, false);
            }
            if (buttonBean.getButtonState() == 5 || buttonBean.getButtonState() == 6) {
                isReload = true;
            }
            openLessonLoadActivity(isReload);
        }
    }

    /**
     * Makes the lesson button tappable again before the loading screen opens, which undoes the
     * disable done in joinClass.
     */
    private void openLessonLoadActivity(boolean isReload) {
        if (mLessonClassroomView != null) {
            mLessonClassroomView.setClickable(true);
        }
        AppRouter.showLoadActivity(this, ProgressSlice.API_INIT_VALUE, isReload);
    }

    @Override
    public void onNoBalance() {
        showNoBalanceDialog();
    }

    @Override
    public void onUnExcept() {
        enableAllClassroomView();
    }

    /**
     * Every child of llContent is cast to MyClassroomView, which holds because
     * createAndAttachClassroomView clears the container and adds only that type.
     */
    private void enableAllClassroomView() {
        int count = binding.llContent.getChildCount();
        for (int i = 0; i < count; i++) {
            MyClassroomView clr = (MyClassroomView) binding.llContent.getChildAt(i);
            clr.setClickable(true);
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so it closes only through its
     * "yes" button.
     */
    private void showNoBalanceDialog() {
        DialogLessonCostLess dialog = DialogLessonCostLess.getInstance();
        dialog.setCancelable(false);
        dialog.setDialogCallback(new DialogLessonCostLess.Callback() {
            @Override
            public void onClickYes() {
                dialog.dismiss();
            }

            @Override
            public void onClickNo() {
            }
        });
        dialog.show(getSupportFragmentManager(), "课时不足");
    }

    /**
     * Type 1 and type 2 both request the lesson resources again, with true and false as the second
     * argument. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRestartContinueChoose(RestartContinueEvent event) {
        if (event == null) {
            return;
        }
        if (event.getType() == 1) {
            getPresenter().getLessonRes(mLessonId, true);
        } else if (event.getType() == 2) {
            getPresenter().getLessonRes(mLessonId, false);
        }
    }

    /**
     * Opens the preview cards after a game only when the preview resources held picture cards.
     * Otherwise the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameDone(GameDoneEvent event) {
        if (event == null) {
            return;
        }
        if (mPreviewResModel != null && mPreviewResModel.getPictureList() != null && !mPreviewResModel.getPictureList().isEmpty()) {
            List<PreviewCard> previewCardList = mPreviewResModel.getPictureList();
            if (previewCardList == null || previewCardList.isEmpty()) {
                ToastUtil.showToast("敬请期待");
                return;
            }
            AppRouter.showPreviewCardActivity(this, mLessonId, previewCardList, model.getReward());
        }
    }

    /**
     * Returns l1's items that are not in l2, followed by all of l2, with equality decided by
     * equals. l1 itself loses the shared items. For example, l1=[a,b] and l2=[b,c] give the result
     * [a,b,c] and leave l1 as [a].
     */
    private List<PreviewVideoModel> listAdd(List<PreviewVideoModel> l1, List<PreviewVideoModel> l2) {
        List<PreviewVideoModel> temp = new ArrayList<>(l1);
        temp.retainAll(l2);
        l1.removeAll(temp);
        List<PreviewVideoModel> result = new ArrayList<>();
        result.addAll(l1);
        result.addAll(l2);
        return result;
    }

    /**
     * When no speed has been measured yet, it blocks the calling thread for 200 ms and checks
     * again. If there is still no measurement it falls back to 100.
     */
    private int getBandWidth() {
        int speed = 0;
        if (!mHasCheckNetSpeed) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mHasCheckNetSpeed) {
                speed = mCurrentNetSpeed;
            } else {
                Log.w("mapdev", "设置默认最低网速100");
                speed = 100;
            }
        } else {
            speed = mCurrentNetSpeed;
        }
        return speed;
    }

    /**
     * A failed optional video is dropped from the current set and its progress removed, so
     * calcEntry's count no longer waits for it. The video is put at the front of
     * willVideoModelList. A 404 records the compressed or the original URL, depending on
     * isLastCompression. A failed must-download video is re-queued on a fresh bean instead.
     */
    @Override
    public void onDownloadFail(DownloadFail event) {
        if (!event.getModel().isMustDownload()) {
            videoModelList.remove(event.getModel());
            progressCountMap.remove(event.getModel().getVideoId());
            willVideoModelList.add(0, event.getModel());
            if (event.getHttpResponseCode() == 404) {
                final String videoUrl;
                if (event.isLastCompression()) {
                    videoUrl = formatVideoNotFoundText(event.getModel().getVideoUrl());
                } else {
                    videoUrl = formatVideoNotFoundText(event.getModel().getVideoOriginalUrl());
                }
                mResErrorList.add(videoUrl);
                EventBus.getDefault().post(new ResErrorEvent(mResErrorList));
            }
        } else {
            List<DownloadVideoBean> downloadVideoBean = new ArrayList<>();
            DownloadVideoBean bean = new DownloadVideoBean(String.valueOf(mGroupId), String.valueOf(mLessonId), event.getModel(), MapActivity.this);
            bean.downFail();
            // A preview video failure clears all preview progress, so the progress bar starts
            // again from the retried download.
            if (event.getModel().isPreviewVideo()) {
                progressPreviewCount.clear();
                EventBus.getDefault().post(new LoadProgress(-1, "预习视频下载失败，正在重试"));
                CombineLog.d("mapdev", "预习视频 videoId：" + event.getModel().getVideoId() + "下载失败 retry");
            } else {
                CombineLog.d("mapdev", "入口视频 " + event.getModel().getVideoUrl() + "下载失败 retry");
                final String videoUrl;
                // A 404 on the compressed start video is reported and then abandoned. Any other
                // failure is retried with setCompressVersion(false).
                if (event.getHttpResponseCode() == 404 && !event.isLastCompression()) {
                    videoUrl = formatVideoNotFoundText(event.getModel().getVideoOriginalUrl());
                    mResErrorList.add(videoUrl);
                    EventBus.getDefault().post(new ResErrorEvent(mResErrorList));
                    return;
                }
                bean.setCompressVersion(false);
            }
            downloadVideoBean.add(bean);
            DownloadQueue.getInstance().addBatch(downloadVideoBean);
        }
    }

    private String formatVideoNotFoundText(String videoUrl) {
        return "视频源不存在：" + videoUrl;
    }

    /**
     * Clears the running flag so the next onGetLessonRes starts the script service again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceStop(ServiceStopEvent event) {
        isScriptExecutorServiceRunning = false;
    }

    /**
     * Runs on each timer tick. For the lesson, downloadCount is the number of tracked videos plus
     * 1 when a zip URL exists. The +0.25 lets partial progress round up. For example, 3 videos at
     * 1, 1 and 0.8 with the zip at 1 give 3.8, then 4.05 after the addition, which truncates to 4
     * ≥ 4, so the set counts as complete. The zip must still reach 1 on its own. Without a zip URL
     * the zip check is treated as passed.
     */
    private void calcEntry() {
        if (nextPage == PAGE_LESSON) {
            if (progressCountMap.isEmpty()) {
                return;
            }
            boolean isZipDownloadSuccess = false;
            Float zipDownloadPercent = progressCountMap.get(65535);
            if (zipDownloadPercent != null && zipDownloadPercent >= 1) {
                isZipDownloadSuccess = true;
            }
            int downloadCount = videoModelList.size();
            if (mapNativeModel.getResGameRsp() != null && !TextUtils.isEmpty(mapNativeModel.getResGameRsp().getGameZipUrl())) {
                downloadCount += 1;
            } else {
                isZipDownloadSuccess = true;
            }
            if ((int) (DigitUtil.sumProgress(progressCountMap) + 0.25) >= downloadCount && isZipDownloadSuccess) {
                // Locks on the same monitor as the synchronized onDownloadCompleted. mEntryOnce is
                // checked inside the lock, so a second tick cannot enter twice.
                synchronized (MapActivity.this) {
                    if (mEntryOnce) {
                        return;
                    }
                    CombineLog.d("mapdev", "sumProgress(progressCount) " + DigitUtil.sumProgress(progressCountMap) + "  " + (int) (DigitUtil.sumProgress(progressCountMap) + 0.25));
                    CombineLog.d("mapdev", "downloadCount " + downloadCount + "  isZipDownloadSuccess " + isZipDownloadSuccess);
                    onDownloadCompleted();
                }
            } else {
                onProgressChanged();
            }
        } else if (nextPage == PAGE_PREVIEW) {
            if (progressPreviewCount.isEmpty()) {
                return;
            }
            // The preview set is complete once the summed progress reaches the size of
            // previewVideoModelList. mDownloadedPreview stops a second completion.
            if (DigitUtil.sumProgress(progressPreviewCount) >= previewVideoModelList.size()) {
                synchronized (MapActivity.this) {
                    if (mDownloadedPreview) {
                        return;
                    }
                    onDownloadCompleted();
                }
            } else {
                onProgressChanged();
            }
        }
    }

    /**
     * Videos outside videoModelList are ignored: those past the first 30 and those dropped after a
     * failure. A progress event without a model is treated as the game zip and stored under key
     * 65535.
     */
    @Override
    public void onDownloadProgress(DownloadProgress event) {
        if (nextPage == PAGE_LESSON) {
            if (event.getModel() != null) {
                if (videoModelList != null && videoModelList.contains(event.getModel())) {
                    progressCountMap.put(event.getModel().getVideoId(), event.getProgress());
                }
            } else {
                if (event.getResGameRsp() != null && !TextUtils.isEmpty(event.getResGameRsp().getGameZipUrl())) {
                    progressCountMap.put(65535, event.getProgress());
                }
            }

        } else if (nextPage == PAGE_PREVIEW) {
            if (previewVideoModelList != null && previewVideoModelList.contains(event.getModel())) {
                progressPreviewCount.put(event.getModel().getVideoId(), event.getProgress());
                Log.e("onDownloadProgress", "sumProgress(progressCount) " + DigitUtil.sumProgress(progressPreviewCount));
                Log.e("onDownloadProgress", "downloadCount " + previewVideoModelList.size());
            }
        }
    }

    /**
     * requestParam is the tag passed to getPermission in onClickClassroomView. Lesson states 1, 4,
     * 5 and 6 clear the error list and join the class. Any other state shows the button's tip when
     * one exists.
     */
    @Override
    protected void onGrantPermission(Object requestParam) {
        final String tag = (String) requestParam;
        if ("preview".equals(tag)) {
            ButtonBean buttonBean = findButtonBeanByType(1);
            if (buttonBean.getButtonState() == 1 || buttonBean.getButtonState() == 4) {
                previewDownload();
            } else {
                if (!TextUtils.isEmpty(buttonBean.getButtonTips())) {
                    ToastUtil.showWrapTextToast(buttonBean.getButtonTips());
                }
            }
        } else if ("lesson".equals(tag)) {
            ButtonBean buttonBean = findButtonBeanByType(2);
            if (buttonBean == null) {
                ToastUtil.debugShow("ButtonBean 为空！");
                return;
            }

            if (buttonBean.getButtonState() == 1 || buttonBean.getButtonState() == 4 || buttonBean.getButtonState() == 6
                    || buttonBean.getButtonState() == 5) {
                mResErrorList.clear();
                joinClass();
            } else {
                if (!TextUtils.isEmpty(buttonBean.getButtonTips())) {
                    ToastUtil.showWrapTextToast(buttonBean.getButtonTips());
                }
            }
        } else if ("reviewWord".equals(tag)) {
            ButtonBean ddmovideo = findButtonBeanByType(3);
            openMddVideoActivity(ddmovideo);
        } else if ("reviewPicture".equals(tag)) {
            ButtonBean ddmpicture = findButtonBeanByType(4);
            openMddPictureActivity(ddmpicture);
        }
    }

    /**
     * States 1 and 4 open the game loading screen. Other states show the button's tip, or the
     * default locked-message toast.
     */
    private void openReviewActivity(ButtonBean reviewActivity) {
        if (reviewActivity.getButtonState() == 1 || reviewActivity.getButtonState() == 4) {
            AppRouter.showGameLoadActivityActivity(this, mLessonId);
        } else {
            showMsg(reviewActivity);
        }
    }

    private void openMddVideoActivity(ButtonBean ddmovideo) {
        if (ddmovideo.getButtonState() == 1 || ddmovideo.getButtonState() == 4) {
            AppRouter.showReviewWordActivity(this, mLessonId);
        } else {
            showMsg(ddmovideo);
        }
    }

    private void openMddPictureActivity(ButtonBean ddmpicture) {
        if (ddmpicture.getButtonState() == 1 || ddmpicture.getButtonState() == 4) {
            AppRouter.showReviewLoadingActivity(this, mLessonId, mGroupId);
        } else {
            showMsg(ddmpicture);
        }
    }

    /**
     * Same state rule as the other openers: 1 or 4 opens the report with request code 2. Otherwise
     * it shows the tip, or a two-line toast when the tip is empty.
     */
    private void openReportActivity(ButtonBean report) {
        if (report.getButtonState() == 1 || report.getButtonState() == 4) {
            AppRouter.showReportActivityForResult(this, mLessonId, -1,2);
        } else {
            if (!TextUtils.isEmpty(report.getButtonTips())) {
                ToastUtil.showWrapTextToast(report.getButtonTips());
            } else {
                DialogToast.getInstance(new String[]{"需要先上完课", "才能解锁哦~"}).show(getSupportFragmentManager(), "toast");
            }
        }
    }

    /**
     * Stays silent only when the rationale may be shown for both permissions. In every other case
     * it offers to open the app's system settings page, which is built from this package name.
     */
    @Override
    protected void onNotGrantPermission(Object requestParam) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("授权对话框")
                .setMessage("获取麦克风或存储权限失败:将导致语音评分功能无法正常使用，需要到设置页面手动授权")
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_map;
    }

    /**
     * Taps on the fold row are ignored when they come too fast, when there is no network, or
     * before the map has loaded.
     */
    @Override
    public void onClick(View v) {
        if (Check.isFastClick()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showWrapTextToast("请检查网络");
            return;
        }
        if (model == null) {
            return;
        }
        if (v.getId() == R.id.ll_fold) {
            if (mTagSmall) {
                tagBig();
            } else {
                tagSmall();
            }
        }
    }

    /**
     * Sets the reload flag first, then takes the same joinClass path as the lesson button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoToClass(JoinClassEvent rightLessonCount) {
        needInitLessonMap = true;
        joinClass();
    }


    /**
     * Shows the button's tip as a toast, or the two-line locked dialog when the tip is empty.
     */
    private void showMsg(ButtonBean buttonBean) {
        if (!TextUtils.isEmpty(buttonBean.getButtonTips())) {
            ToastUtil.showWrapTextToast("" + buttonBean.getButtonTips());
        } else {
            DialogToast.getInstance(new String[]{"需要先上完课", "才能解锁哦~"}).show(getSupportFragmentManager(), "toast");
        }
    }

    /**
     * mTagSmall flips before the null checks, so the fold state toggles even when there is no
     * content to render. Each item is followed by a blank line and the text may wrap freely.
     */
    private void tagBig() {
        // 标记当前是展示大的
        mTagSmall = false;
        if (model == null || model.getMapContentList() == null || targetContent == null) {
            return;
        }
        binding.tvContent.setSingleLine(false);
        binding.tvContent.setMaxLines(Integer.MAX_VALUE);
        binding.tvContent.setEllipsize(null);
        StringBuilder sb = new StringBuilder();
        for (String s : targetContent.getContentList()) {
            sb.append(s);
            sb.append("\n");
            sb.append("\n");
        }
        binding.tvContent.setText(sb.toString());
        binding.tvFold.setText("收起");
        binding.ivFold.setImageResource(R.mipmap.ic_arrow_up);
    }

    /**
     * Joins the items on one line, separated by four spaces, and limits the view to one line with
     * no ellipsis.
     */
    private void tagSmall() {
        // 标记当前展示小按钮
        mTagSmall = true;
        if (model == null || model.getMapContentList() == null || targetContent == null) {
            return;
        }
        binding.tvContent.setSingleLine(true);
        binding.tvContent.setMaxLines(1);
        binding.tvContent.setEllipsize(null);
        StringBuilder sb = new StringBuilder();
        for (String s : targetContent.getContentList()) {
            sb.append(s);
            sb.append("    ");
        }
        binding.tvContent.setText(sb.toString());
        binding.tvFold.setText("展开");
        binding.ivFold.setImageResource(R.mipmap.ic_arrow_down);
    }

    /**
     * While a preview download is marked as running, it only reopens the loading screen. Otherwise
     * it disables the preview button until onGetPreviewRes or onUnExcept re-enables it.
     */
    private void previewDownload() {
        nextPage = PAGE_PREVIEW;
        if (mIsDownloadingPreview) {
            AppRouter.showLoadActivity(this, 0, false);
        } else {
            if (mPreviewClassroomView != null) {
                mPreviewClassroomView.setClickable(false);
            }
            getPresenter().getPreviewRes(model.getLessonId());
        }
    }

    /**
     * While lesson videos are still downloading, it just reopens the loading screen at 0.
     * Otherwise it disables the lesson button and asks for the deduction, which continues in
     * onLessonDeduction.
     */
    private void joinClass() {
        mEntryOnce = false;
        nextPage = PAGE_LESSON;
        if (mIsDownloadingVideo) {
            AppRouter.showLoadActivity(this, 0, false);
        } else {
            findButtonBeanByType(2);
            if (mLessonClassroomView != null) {
                mLessonClassroomView.setClickable(false);
            }
            getPresenter().lessonDeduction(mLessonId);
        }
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // isVisible turns true in onStart and onResume and false in onPause. onDownloadCompleted
        // opens the next screen only while it is false.
        isVisible = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    /**
     * Each return to this screen reloads the map, which refreshes button states and may show a
     * pending reward dialog.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getPresenter().initLessonMap(mLessonId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    /**
     * Unregisters from EventBus first, so no subscriber runs after teardown. The script service is
     * stopped only if lesson resources were loaded. The timer is detached and stopped. Logs are
     * uploaded with the room id, or 0 without one. The lesson error flag is reset and the shared
     * download queue cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().post(new PersonInfoUpdate());
        if (mapNativeModel != null) {
            stopService(new Intent(APPApplication.context(), ScriptExecutorService.class));
        }

        int sid = 0;
        if (mapNativeModel != null && mapNativeModel.getResRoomRsp() != null) {
            sid = mapNativeModel.getResRoomRsp().getRoomId();
        }

        if (timerRunnable != null) {
            timerRunnable.removeCallback();
            timerRunnable.stop();
            timerRunnable = null;
        }

        putOss(3, sid, C.IS_LESSON_ERROR);
        putErrorLogOss(3, sid, C.IS_LESSON_ERROR);
        C.IS_LESSON_ERROR = false;

        DownloadQueue.getInstance().clear();

    }

    /**
     * Maps the summed lesson progress onto the loading bar. For example, a sum of 2 over 4 items
     * gives 50%, and API_GET_LESSON_RES plus (int)(50 × 0.98) = 49 is posted. The item count adds
     * 1 whenever a game response exists, whether or not it has a zip URL.
     */
    private void setDownloadState(DOWNLOAD_SATE state) {
        switch (state) {
            case DOWNLOADING: {
                int percent;
                int downloadCount = videoModelList.size();
                if (mapNativeModel.getResGameRsp() != null) {
                    downloadCount += 1;
                }
                percent = (int) (DigitUtil.sumProgress(progressCountMap) * 100.0F / downloadCount);
                int extra = ProgressSlice.API_GET_LESSON_RES + (int) (percent * 0.98F);
                EventBus.getDefault().post(new LoadProgress(extra));
            }
            break;
        }
    }

    /**
     * Every value the class screen needs is checked first. If any is missing, a toast is shown and
     * nothing opens.
     */
    private void goLessonClass() {
        if (mapNativeModel == null || mGroupId == -1 || mLessonId == -1 || mapNativeModel.getStartInfo() == null || mapNativeModel.getResRoomRsp() == null) {
            ToastUtil.showWrapTextToast("server error");
            CombineLog.d("mapdev", "server error mapNativeModel 存在空字段");
            return;
        }
        Intent cls = new Intent(MapActivity.this, LessonClassActivity.class);
        cls.putExtra("group_id", mGroupId);
        cls.putExtra("lesson_id", mLessonId);
        cls.putExtra("lesson_name", model.getLessonName());
        cls.putExtra("en_name", model.getEnName());
        cls.putExtra("start_info", mapNativeModel.getStartInfo());
        cls.putExtra("room", mapNativeModel.getResRoomRsp());
        cls.putExtra("will_download", willVideoModelList);
        cls.putExtra("currUnit", mCurrentUnit);
        cls.putExtra("netSpeed", mCurrentNetSpeed);
        startActivity(cls);
    }

    /**
     * For the preview, the percent is taken over the number of entries in the map, and 99 or more
     * is shown as 100. For example, a sum of 1.5 over 2 entries gives 75, and
     * API_GET_PREVIEW_VIDEO plus 72 is posted with the flag true.
     */
    private void onProgressChanged() {
        if (nextPage == PAGE_LESSON) {
            setDownloadState(DOWNLOAD_SATE.DOWNLOADING);
        } else if (nextPage == PAGE_PREVIEW) {
            int percent = (int) (DigitUtil.sumProgress(progressPreviewCount) * 100.0F / progressPreviewCount.size());
            percent = percent >= 99 ? 100 : percent;
            int pretendProgress = ProgressSlice.API_GET_PREVIEW_VIDEO + (int) (percent * 0.97F);
            EventBus.getDefault().post(new LoadProgress(pretendProgress, true));
        }
    }

    /**
     * Clears both progress maps, so calcEntry returns early until new progress arrives. For the
     * lesson it opens the class screen only while the screen is not visible, and only once. For
     * the preview it opens the cards at most once and always marks the preview as downloaded.
     */
    private synchronized void onDownloadCompleted() {
        Log.d("mapdev", "onDownloadCompleted");
        //下载完成后清除原有进度
        progressCountMap.clear();
        progressPreviewCount.clear();
        if (nextPage == PAGE_LESSON) {
            mIsDownloadingVideo = false;
            if (mEntryOnce) {
                return;
            }
            if (!isVisible) {
                goLessonClass();
                mEntryOnce = true;
            }
        } else if (nextPage == PAGE_PREVIEW) {
            mIsDownloadingPreview = false;
            if (!isVisible) {
                if (mDownloadedPreview) {
                    return;
                }
                AppRouter.showPreviewCardActivity(MapActivity.this, mLessonId, mPreviewCardList, model.getReward());

            }
            mDownloadedPreview = true;
        }
    }

    /**
     * Cards from onGetPreviewData, opened by onDownloadCompleted when a preview download finishes.
     */
    private List<PreviewCard> mPreviewCardList;

    private enum DOWNLOAD_SATE {
        DOWNLOADING
    }

    /**
     * Requires start info plus a branch map, script map and video list that are all non-null and
     * non-empty. Otherwise it shows a toast and logs the ids.
     */
    private boolean checkScriptAvailable(MapNativeModel mapNativeModel) {
        if (mapNativeModel.getStartInfo() != null &&
                mapNativeModel.getBranchMap() != null &&
                mapNativeModel.getScriptMap() != null &&
                mapNativeModel.getVideoList() != null &&
                !mapNativeModel.getBranchMap().isEmpty() &&
                !mapNativeModel.getScriptMap().isEmpty() &&
                !mapNativeModel.getVideoList().isEmpty()) {
            return true;
        }
        ToastUtil.showWrapTextToast("接口2资源参数有误");
        CombineLog.d("mapdev", "groupId：" + mGroupId + " lessonId：" + mLessonId + "接口2资源有缺失");
        return false;
    }

    /**
     * mCurrentUnit and mCurrentNetSpeed are passed to the class screen as "currUnit" and
     * "netSpeed". mCurrentNetSpeed also serves as getBandWidth's result once a speed has been
     * measured.
     */
    private int mCurrentUnit = 0;
    private int mCurrentNetSpeed = 100;
    private boolean mHasCheckNetSpeed = false;

    /**
     * Request code 2004 with RESULT_OK enters the preview and clears the reload flag. Every other
     * result sets the flag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2004 && resultCode == RESULT_OK) {
            needInitLessonMap = false;
            entryPreview();
        } else {
            needInitLessonMap = true;
        }
    }

    /**
     * Builds one type-1 task per non-null card, using its picture URL. A null list gives an empty
     * list, which onGetPreviewRes treats as "enter preview at once".
     */
    private List<DownloadTask> genPreviewDownloadTask(List<PreviewCard> cardList) {
        List<DownloadTask> rsp = new LinkedList<>();
        if (cardList == null) {
            return rsp;
        }
        DownloadTask task;
        for (PreviewCard preview : cardList) {
            if (preview == null) {
                continue;
            }
            task = new DownloadTask(1, preview.getPicUrl());
            rsp.add(task);
        }
        return rsp;
    }

    /**
     * A game takes priority: if any games exist, only the first game's URL is used, and an empty
     * URL opens nothing. With no games, the picture cards open after each card has been linked to
     * the previous card's picture.
     */
    private void entryPreview() {
        if (mPreviewResModel == null) {
            return;
        }

        if (mPreviewResModel.getGameList() != null && !mPreviewResModel.getGameList().isEmpty()) {
            PreviewGame previewGame = mPreviewResModel.getGameList().get(0);
            if (!TextUtils.isEmpty(previewGame.getGameUrl())) {
                AppRouter.showGameActivity(this, previewGame.getGameUrl(),
                        true, true, false, mLessonId);
            }
        } else if (mPreviewResModel.getPictureList() != null && !mPreviewResModel.getPictureList().isEmpty()) {
            List<PreviewCard> pictureList = mPreviewResModel.getPictureList();
            if (pictureList == null || pictureList.isEmpty()) {
                ToastUtil.showToast("敬请期待");
                return;
            }
            addForwardPicUtlForPreviewCard(pictureList);
            AppRouter.showPreviewCardActivity(this, mLessonId, pictureList, model.getReward());
        }

    }

    /**
     * Each card from index 1 onward gets the previous card's URL. For example, [A,B,C] gives B the
     * pre-URL of A and C the pre-URL of B, while the first card is left unchanged.
     */
    private void addForwardPicUtlForPreviewCard(List<PreviewCard> pictureList) {
        if (pictureList != null && pictureList.size() > 1) {
            for (int i = 1; i < pictureList.size(); i++) {
                pictureList.get(i).setPrePicUrl(pictureList.get(i - 1).getPicUrl());
            }
        }
    }

    /**
     * The title also serves as the fragment tag, and the dialog's callback simply dismisses it.
     */
    private void showAlertDialog(String title, String content, String btnText) {
        DialogAlert instance = DialogAlert.getInstance(title, content, btnText);
        instance.setDialogCallback(() -> instance.dismiss());
        instance.show(getSupportFragmentManager(), title);
    }

    /**
     * After a 50 ms delay it plays a shake sound and rocks the view ±1.5 degrees twice over 1000
     * ms, ending at 0. endCallable may be null.
     */
    private void ObjectRotationAnim(View view, EndCallable endCallable) {
        view.postDelayed(() -> {
            ObjectAnimator oAnimator = ObjectAnimator.ofFloat(view, "rotation", 0F, 1.5F, 0F, -1.5F, 0F, 1.5F, 0F, -1.5F, 0F);   //先右，再左
            AssetPlayerManager.getInstance().playSoundEffectFromAssect("sound_effect/map_shake.mp3");
            oAnimator.setDuration(1000);
            oAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (endCallable != null) {
                        endCallable.onEnd();
                    }
                }
            });
            oAnimator.start();
        }, 50);//延迟进行
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Set by the button tap, JoinClassEvent, NeedInitLesson and unsuccessful activity results.
     * Cleared only by a successful 2004 result.
     */
    private boolean needInitLessonMap;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needInitLessonMap(NeedInitLesson event) {
        needInitLessonMap = true;
    }
}
