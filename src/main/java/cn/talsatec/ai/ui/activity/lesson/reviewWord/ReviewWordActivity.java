/*
 * Runs a word-review lesson: the presenter supplies the lesson's word list, each word's video is
 * downloaded on the thread pool, and a repeating timer polls the summed download progress until it
 * covers the whole list, then fills the pager. Each page loads a picture, plays the word video
 * after a short delay, plays a prompt sound, records and uploads the learner's speech for
 * evaluation, replays the recording, then shows star and cookie rewards. The reward decides
 * whether the same word is tried again or the pager moves on, and the last page opens the end
 * screen. Most steps are chained through asset-sound completion callbacks in onCompleted, and they
 * share mCurrentPosition, mCurrentRepeated, rewardModel and mData.
 */
package cn.talsatec.ai.ui.activity.lesson.reviewWord;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.R;
import cn.talsatec.ai.UMENGEvent;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.databinding.ActivityReviewWordsBinding;
import cn.talsatec.ai.download.DownloadWordVideoRunnable;
import cn.talsatec.ai.download.MilliSecondTimerRunnable;
import cn.talsatec.ai.event.WordVideoDownloadFail;
import cn.talsatec.ai.event.WordVideoDownloadProgress;
import cn.talsatec.ai.executor.ThreadPool;
import cn.talsatec.ai.glide.GlideDynamicNormalUrl;
import cn.talsatec.ai.http.ResponseCallable;
import cn.talsatec.ai.manager.CookieManager;
import cn.talsatec.ai.model.lesson.VideoWordModel;
import cn.talsatec.ai.model.level3.RewardModel;
import cn.talsatec.ai.model.mdd.MddObject;
import cn.talsatec.ai.model.mdd.MddObjectWrapperForReward;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.toolbox.AssetPlayerManager;
import cn.talsatec.ai.ui.adapter.ReviewWordAdapter;
import cn.talsatec.ai.ui.anim.LottieAnimationUtils;
import cn.talsatec.ai.ui.dialog.DialogAlert;
import cn.talsatec.ai.ui.listener.MddListener;
import cn.talsatec.ai.ui.listener.WordVideoProgressListener;
import cn.talsatec.ai.ui.widget.ListenView;
import cn.talsatec.ai.ui.widget.NewRecordView;
import cn.talsatec.ai.ui.widget.NoScrollViewPager;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.DigitUtil;
import cn.talsatec.ai.util.EventStatisticsUtil;
import cn.talsatec.ai.util.FileUtils;
import cn.talsatec.ai.util.NetworkUtils;
import cn.talsatec.ai.util.ToastUtil;
import cn.talsatec.ai.video.BasicVideoPlayManager;
import cn.talsatec.stream.AudioRead;
import cn.talsatec.stream.C;
import cn.talsatec.stream.MddError;
import cn.talsatec.stream.MddResult;
import cn.talsatec.stream.PCMFormat;
import cn.talsatec.stream.UploadBinaryQueue;
import cn.talsatec.stream.UploadRunnable;
import cn.talsatec.stream.bean.AudioListBean;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.talsatec.logutil.CombineLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程复习 - 口型
 */
public class ReviewWordActivity extends MvpActivity<ReviewWordContract.Presenter> implements ReviewWordContract.View, ReviewWordAdapter.OnFirstItemReady, ViewPager.OnPageChangeListener, View.OnClickListener, AssetPlayerManager.OnCompletedListener, WordVideoProgressListener {

    /**
     * Minimum gap in milliseconds between a page being selected and its video starting;
     * onPageSelected subtracts the picture load time, so a picture loaded in 300 ms starts the
     * video 700 ms later, and one taking 1500 ms starts it at once.
     */
    public static long DELAY_TIME = 1000L;
    private NoScrollViewPager mViewPager;
    private ReviewWordAdapter mViewPagerAdapter;
    RewardModel rewardModel;
    private LottieAnimationView mStarLottieView, mCookieLottieView;
    private TextView mCookieNumberTV;
    private ImageView mSpeakerImg;
    private ListenView mListenView;
    private int mCookieCount;
    private List<VideoWordModel> mData;
    private int mCurrentPosition = 0;
    private Handler mHandler = new Handler();
    private NewRecordView mRecordView;
    /**
     * Written by setShouldGoNext and read by showGoodDialog to choose between repeating the word
     * and moving to the next page.
     */
    private boolean isShouldGoNext = false;
    /**
     * Counts how many recordings were started for each page position; the first recording for a
     * position stores 1.
     */
    private HashMap<Integer, Integer> mMddRecordCounter = new HashMap<>();
    private int mRepeatNumber = 2;        //  默认重复两次录音
    private int mCurrentRepeated = 0;     //  当前录音了几次
    private ProgressBar mLoadProgress;
    /**
     * The list the presenter returned, with words whose download failed removed; its size is the
     * download target, and it is copied into mData once all downloads are done.
     */
    private List<VideoWordModel> videoWordModelList;
    MddListener mddListener;
    private MddObject mddObject;
    private int lessonId;
    private boolean isFirstEntry = true;
    protected AssetPlayerManager assetPlayerManager;
    /**
     * Recording length in milliseconds, given both to the record view and to the listen view that
     * replays the recording.
     */
    private int recordTime = 6000;
    BasicVideoPlayManager playerManager;
    private AudioRecord audioRecord;
    private AnimationDrawable mSpeakerAnimator;
    private ActivityReviewWordsBinding binding;
    private MilliSecondTimerRunnable timerRunnable;
    /**
     * Download progress keyed by word id, written from download callbacks and read by timer ticks,
     * so it is a concurrent map; the code treats the sum of its values as a count of finished
     * videos.
     */
    private ConcurrentHashMap<Integer, Float> progressCount = new ConcurrentHashMap<>();
    /**
     * Set once the pager has been filled; it stops calcEntry from entering twice and stops
     * onRestart from starting a new polling timer.
     */
    private boolean mEntryOnce = false;
    /**
     * Highest loading percentage shown so far, so the loading bar never moves backwards.
     */
    private int lastProgress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen();
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        videoWordModelList = new ArrayList<>();
        // lessonId falls back to -1 when the extra is missing; mData must exist before initView,
        // because the adapter is built around this same list instance and onDownloadCompleted
        // later fills it in place.
        if (getIntent() != null) {
            lessonId = getIntent().getIntExtra("lesson_id", -1);
            mData = new ArrayList<>();
            getPresenter().getVideoWord(lessonId);
        }
        // Registered before any recording starts so getAudioData receives waveform data;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        EventStatisticsUtil.onEvent(APPApplication.context(), UMENGEvent.REVIEW_WORD);
        CombineLog.d("reviewtag", "进入复习-口型");

        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showWrapTextToast("网络已断开，请检查网络");
        }
        // The loading overlay stays visible until onDownloadCompleted hides it.
        playLoadAnimation();

        // Each tick calls calcEntry, which polls download progress; the timer is stopped in
        // onDownloadCompleted or onStop.
        timerRunnable = new MilliSecondTimerRunnable(10);
        timerRunnable.setCallback(new MilliSecondTimerRunnable.Callback() {
            @Override
            public void onTick() {
                calcEntry();
            }
        });
        ThreadPool.getInstance().executeMilli(timerRunnable);

        // Needs lessonId, so it must run after the intent has been read.
        getCookie();
    }

    private void playLoadAnimation() {
        binding.loadingData.setVisibility(View.VISIBLE);
        LottieAnimationView mLoadingAnimationView;
        mLoadingAnimationView = (LottieAnimationView) binding.loadingData.findViewById(R.id.animation_view);
        mLoadingAnimationView.setAnimation("lottie/load/animation_load_res.json");
        mLoadingAnimationView.setImageAssetsFolder("lottie/load/images");
        mLoadingAnimationView.playAnimation();
    }

    private void initView() {
        mLoadProgress = binding.loadingData.findViewById(R.id.load_progress);    //  数据加载进度
        mLoadProgress.setProgress(100);
        binding.progress.setProgress(100);
        mCookieNumberTV = binding.tvCookieNum;    //  饼干数量
        mViewPager = binding.reviewWordsVp;
        mRecordView = binding.microPhoneImg;
        mListenView = binding.listenView;
        bindOnClickLister(this, R.id.speaker_img);
        mStarLottieView = binding.animationViewStar;   //  播放星星动画
        mCookieLottieView = binding.animationViewCookie;     //  播放cookie动画
        // The speaker image must hold an AnimationDrawable; it is started in playVideo and reset
        // to its first frame when the prompt sound ends.
        mSpeakerAnimator = (AnimationDrawable) binding.speakerImg.getDrawable();
        // Swiping is disabled, so pages change only through nextPage.
        mViewPager.setNoScroll(true);
        mViewPagerAdapter = new ReviewWordAdapter(this, mData);
        mViewPagerAdapter.setOnFirstItemReady(this);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        // All asset-sound completions are routed to onCompleted, which drives the record, replay
        // and reward steps.
        assetPlayerManager = AssetPlayerManager.getInstance();
        if (null != assetPlayerManager) {
            assetPlayerManager.addOnCompletedListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (Check.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.speaker_img:
                ToastUtil.showToast("该功能正在修复");
                break;
        }
    }

    @Override
    public ReviewWordContract.Presenter createPresenter() {
        return new ReviewWordPresenter();
    }

    /**
     * Delivered on the main thread; only the first value of each batch from getDbData is passed on
     * to draw the recording waveform.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioData(AudioListBean audioListBean) {
        if (null != audioListBean.getDbData() && audioListBean.getDbData().size() > 0) {
            mRecordView.addDB(audioListBean.getDbData().get(0));
        }
    }

    /**
     * After 1.5 s, moves to the next page without smooth scrolling and plays the card-switch
     * sound; onPageSelected then starts that page's cycle. On the last page the end screen is
     * opened instead: with 5 words at position 4, position 5 is not below 5, so finishRunnable is
     * posted 100 ms later.
     */
    private void nextPage() {
        mHandler.postDelayed(() -> {
            int position = mCurrentPosition + 1;
            if (position < mData.size()) {
                AssetPlayerManager.getInstance().playSoundEffectFromAssect("sound_effect/card_switch.mp3");
                binding.reviewWordsVp.setCurrentItem(position, false);
            } else {
                mHandler.postDelayed(finishRunnable, 100);
            }
        }, 1500L);
    }

    /**
     * Opens the end screen for this lesson, reports state "13" through the presenter, then closes
     * this activity.
     */
    Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            AppRouter.showPreviewEndActivity(ReviewWordActivity.this, lessonId, false);
            getPresenter().uploadState(lessonId + "", "13");
            ReviewWordActivity.this.finish();
        }
    };

    /**
     * Stored for handlerPictureReward, which reads it when replay of the recording finishes;
     * setShouldGoNext clears it after each attempt.
     */
    @Override
    public void onGetReviewReward(RewardModel rewardModel) {
        this.rewardModel = rewardModel;
    }

    Runnable playVideoRunnable = new Runnable() {
        @Override
        public void run() {
            playVideo();
        }
    };

    /**
     * A null list means the request failed, so a retry dialog asks the presenter again; a non-null
     * list starts one download per word. With an empty list no progress is ever stored, so
     * calcEntry returns early on every tick.
     */
    @Override
    public void onGetVideoWord(List<VideoWordModel> videoWordModelList) {
        if (videoWordModelList != null) {
            this.videoWordModelList = videoWordModelList;
            downloadWordVideoList(videoWordModelList);
        } else {
            DialogAlert dialog = DialogAlert.getInstance("网连接接失败", "加载失败，未连接到网络请您切换网络后重试", "重新连接");
            dialog.setDialogCallback(new DialogAlert.Callback() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                    getPresenter().getVideoWord(lessonId);
                }
            });
            dialog.show(getSupportFragmentManager(), "low_memory");
        }
    }

    /**
     * Reached from the adapter's first-item callback; it schedules playback with the delay the
     * adapter supplies, the same path onPageSelected uses for later pages.
     */
    @Override
    public void onFirstDelay(long l) {
        playVideoDelay(l);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Returns without playing if the adapter has not yet created the picture view for this page.
     * Otherwise the video is delayed by whatever is left of DELAY_TIME after the picture loads,
     * starts at once if loading fails, and waits the full DELAY_TIME when the word has no picture
     * URL.
     */
    @Override
    public void onPageSelected(int i) {
        mCurrentPosition = i;
        Log.e("reviewtag", "mCurrentPosition = " + mCurrentPosition + "   mData.size() " + mData.size());
        ImageView mPictureImg = mViewPagerAdapter.getImageViewByPositon(i);
        if (null == mPictureImg) return;
        showProgress();
        Long timeStart = System.currentTimeMillis();
        String pictureUrl = mData.get(i).getPic();
        CombineLog.d("reviewtag", "加载图片：" + pictureUrl);
        if (pictureUrl != null && !pictureUrl.isEmpty()) {
            // Glide.with rejects a destroyed activity, so the load is skipped after destruction.
            if (isDestroyed()) return;
            Glide.with(this).load(new GlideDynamicNormalUrl(pictureUrl)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                    CombineLog.d("reviewtag", "图片加载失败");
                    playVideoDelay(0);
                    // Returning false lets Glide still apply its own failure handling to the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    CombineLog.d("reviewtag", "图片加载成功");
                    Long timeEnd = System.currentTimeMillis();
                    long d = timeEnd - timeStart;
                    // Returning false lets Glide place the drawable into mPictureImg as usual.
                    playVideoDelay(d > DELAY_TIME ? 0 : DELAY_TIME - d);
                    return false;
                }
            }).into(mPictureImg);
        } else {
            playVideoDelay(DELAY_TIME);
        }
    }

    /**
     * Always posts the same Runnable instance, so onStop's removeCallbacksAndMessages also cancels
     * a pending start.
     */
    public void playVideoDelay(long delayTime) {
        CombineLog.d("reviewtag", "准备播放视频， 延时：" + delayTime);
        mHandler.postDelayed(playVideoRunnable, delayTime);
    }

    /**
     * Starts the speaker animation and plays the current page's video through the adapter's
     * player, returning early if the position is past the list or the page has no player. When the
     * video ends, the recording prompt sound plays, and its completion in onCompleted starts
     * recording.
     */
    private void playVideo() {
        if (mCurrentPosition >= mData.size()) return;
        mSpeakerAnimator.start();
        playerManager = mViewPagerAdapter.getPlayerManager(mCurrentPosition);
        if (null == playerManager) return;
        playerManager.setOnVideoPlayStatusListerner(new BasicVideoPlayManager.OnVideoPlayStatus() {
            @Override
            public void onStarPlay() {
                // The picture is hidden 100 ms after the video starts. The task runs on a pool
                // thread, so the view change is posted to the UI thread.
                ThreadPool.getInstance().schedule(() -> {
                    runOnUiThread(() -> {
                        ImageView mPictureImg = mViewPagerAdapter.getImageViewByPositon(mCurrentPosition);
                        if (null != mPictureImg) {
                            mPictureImg.setVisibility(View.INVISIBLE);
                        }
                    });
                }, 100L, TimeUnit.MILLISECONDS);
            }

            @Override
            public void onComplete() {
                if (null != assetPlayerManager) {
                    assetPlayerManager.playSoundEffectFromAssect("sound_effect/tishiluyin2.mp3");
                }
                // The listener is dropped after one completion; each playVideo call, including
                // repeats, registers a fresh one.
                playerManager.setOnVideoPlayStatusListerner(null);
            }
        });
        Log.w("reviewtag", "播放视频：1111");
        playerManager.play();
    }

    /**
     * Runs when replay of the recording finishes. With a granted reward, the star animation plays
     * first, then the cookie animation if any cookies were earned, then the repeat-or-next
     * decision. Otherwise a default model is used so the star animation still plays. If the reward
     * response has not arrived by then, rewardModel is still null and the default branch runs.
     */
    public void handlerPictureReward() {
        if (rewardModel != null && rewardModel.getRewardState()) {
            LottieAnimationUtils.playAnimationStarWith(mStarLottieView, rewardModel.getStarAmount(),
                    () -> {
                        if (rewardModel.getRewardAmount() > 0) {
                            LottieAnimationUtils
                                    .playAnimationCookiesWith(mCookieLottieView, rewardModel.getRewardAmount(),
                                            () -> {
                                                // Must come before setShouldGoNext, because that
                                                // method nulls the rewardModel field this lambda
                                                // reads.
                                                onCookeAnimPlayEnd(rewardModel.getRewardAmount());
                                                setShouldGoNext();
                                            });
                        } else {
                            setShouldGoNext();
                        }
                    });
        } else {
            if (rewardModel == null) {
                rewardModel = new RewardModel();
            }
            LottieAnimationUtils.playAnimationStarWith(mStarLottieView, rewardModel.getStarAmount(), () -> setShouldGoNext());
        }
    }

    /**
     * Moves on when the attempt earned at least 4 stars or the word has been recorded
     * mRepeatNumber times. For example, 3 stars on the first attempt leaves mCurrentRepeated at 1,
     * so the word repeats; on the second attempt 2 >= 2, so the pager advances whatever the score.
     */
    public void setShouldGoNext() {
        if (rewardModel != null && rewardModel.getStarAmount() >= 4) {
            isShouldGoNext = true;
        } else if (mCurrentRepeated >= mRepeatNumber) {
            isShouldGoNext = true;
        } else {
            isShouldGoNext = false;
        }
        // Cleared so a reward that arrives for a later attempt is not mixed with this one.
        rewardModel = null;
        showGoodDialog();
    }

    /**
     * Shows no dialog: it either resets the attempt count and advances, or switches the player to
     * repeat mode and replays the video, which leads again to the prompt and a new recording.
     */
    private void showGoodDialog() {
        if (isShouldGoNext) {
            mCurrentRepeated = 0;
            nextPage();
        } else {
            playerManager.setRepeatPlay(true);
            playVideo();
            Log.v("xxx", playerManager.getmCurrentPlayer().getStatus());
        }
    }

    /**
     * The WAV path is matched with contains, because the name reported here may be only part of
     * the full path. Finishing the WAV replay starts the reward step. Finishing the prompt resets
     * the speaker animation and starts recording. The speak-louder and try-again sounds replay the
     * prompt, which loops back to recording, and any other name, such as the card-switch sound, is
     * ignored.
     */
    @Override
    public void onCompleted(String audioName) {
        String wavAddrFile = FileUtils.getInstance().getWAVFile();
        if (wavAddrFile.contains(audioName)) {
            mRecordView.setVisibility(View.GONE);
            mListenView.setVisibility(View.GONE);
            handlerPictureReward();
        } else
            switch (audioName) {
                case "sound_effect/tishiluyin2.mp3": {
                    mSpeakerAnimator.selectDrawable(0);
                    mSpeakerAnimator.stop();
                    startRecord();
                    break;
                }
                case "sound_effect/speaklauder.mp3":
                case "sound_effect/Tryagain.mp3":
                    if (null != assetPlayerManager) {
                        assetPlayerManager.playSoundEffectFromAssect("sound_effect/tishiluyin2.mp3");
                    }
                    break;
            }
    }

    /**
     * Starts only while C.isGameOver is true and there are words; startPatchRecord sets it to
     * false, so a second call does nothing until the flag is set again. A position past the end is
     * clamped to the last word.
     */
    private void startRecord() {
        if (!C.isGameOver || mData.isEmpty()) return;
        if (mData.size() > 0 && mCurrentPosition >= mData.size()) {
            mCurrentPosition = mData.size() - 1;
        }
        startPatchRecord();
        if (!mMddRecordCounter.containsKey(mCurrentPosition)) {
            mMddRecordCounter.put(mCurrentPosition, 1);
        } else {
            int number = mMddRecordCounter.get(mCurrentPosition);
            number++;
            mMddRecordCounter.put(mCurrentPosition, number);
        }
        mRecordView.setVisibility(View.VISIBLE);
        // The record view runs for recordTime ms, then sets the stop flag and resets the view 50
        // ms later.
        mRecordView.startRecord(recordTime, new NewRecordView.OnFinishListener() {
            @Override
            public void onFinish() {
                stopRecord();
                if (!C.isGameOver) {
                    Log.e("reviewtag", "onFinish");
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecordView.reset();
                    }
                }, 50);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Restores what onStop removed: the completion listener, and the polling timer only if
     * downloads had not yet completed. Playing the prompt then resumes the page at the recording
     * step, not at the video.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (null != assetPlayerManager) {
            assetPlayerManager.addOnCompletedListener(this);
        }
        if (timerRunnable == null && !mEntryOnce) {
            timerRunnable = new MilliSecondTimerRunnable(10);
            timerRunnable.setCallback(new MilliSecondTimerRunnable.Callback() {
                @Override
                public void onTick() {
                    calcEntry();
                }
            });
            ThreadPool.getInstance().executeMilli(timerRunnable);
        }
        AssetPlayerManager.getInstance().playSoundEffectFromAssect("sound_effect/tishiluyin2.mp3");
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirstEntry = false;
    }

    /**
     * Stops video, sounds and recording, and nulls the timer so onRestart can build a new one.
     * removeCallbacksAndMessages(null) drops every pending page change, playback start, finish and
     * progress-hiding task.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopVideo();
        if (null != assetPlayerManager) {
            assetPlayerManager.stop();
        }
        C.isGameOver = true;
        stopRecord();
        if (timerRunnable != null) {
            timerRunnable.removeCallback();
            timerRunnable.stop();
            timerRunnable = null;
        }
        if (null != assetPlayerManager) {
            assetPlayerManager.removeCompletedListener(this);
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        CombineLog.d("reviewtag","退出复习-口型");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void stopVideo() {
        BasicVideoPlayManager playerManager = mViewPagerAdapter.getPlayerManager(mCurrentPosition);
        if (playerManager != null)
            playerManager.stopPlay();
    }

    /**
     * A new recorder is built for each attempt: microphone input, 16 kHz, mono, 16-bit PCM.
     */
    private void generateAudioRecord() {
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, PCMFormat.PCM_16BIT.getAudioFormat(), C.bufferSize);
    }

    /**
     * Each call counts one attempt toward mRepeatNumber. The upload queue is cleared so data left
     * from an earlier attempt is not sent, and then one task reads the recorder while another
     * uploads the current word's content for evaluation. The evaluation callbacks post view
     * changes through runOnUiThread.
     */
    private void startPatchRecord() {
        mCurrentRepeated++;
        C.isGameOver = false;
        C.isStopRecord = false;
        generateAudioRecord();
        UploadBinaryQueue.getInstance().clear();
        ThreadPool.getInstance().execute(new AudioRead(audioRecord, lessonId));
        ThreadPool.getInstance().execute(new UploadRunnable(mData.get(mCurrentPosition).getContent(), mddListener = new MddListener() {
            @Override
            public void onGetMddResult(MddResult mddResult) {
                if (mddListener != null) {
                    if (mddResult != null) {
                        handleEvaluate(mddResult.getJsonRootBean());
                    }
                    runOnUiThread(() -> stopWaveAnim());
                }
            }

            @Override
            public void onGetMddError(MddError mddError) {
                if (mddListener != null) {
                    if (mddError != null) {
                        handleMddError(mddError);
                    }
                    runOnUiThread(() -> stopWaveAnim());
                }
            }

            // Intermediate results are ignored; only the final result or error moves the flow on.
            @Override
            public void onGetMddProgress(MddResult result) {
            }
        }));
    }

    /**
     * Only sets the shared stop flag; the reading and uploading tasks are not otherwise stopped
     * here.
     */
    private void stopRecord() {
        C.isStopRecord = true;
    }

    /**
     * Keeps the result in mddObject because uploadMddScore requests a reward only when it is set.
     */
    private void handleEvaluate(MddObject mddObject) {
        this.mddObject = mddObject;
        MddObjectWrapperForReward mddObjectWrapperForReward = new MddObjectWrapperForReward();
        mddObjectWrapperForReward.setResult(mddObject);
        mddObjectWrapperForReward.setKey(cn.talsatec.ai.C.WAV_MDD_URL);
        Log.d("reviewtag", "4");
        uploadMddScore(mddObjectWrapperForReward);
    }

    /**
     * 处理评分错误
     */
    public void handleMddError(MddError mddError) {
        // A missing root bean leaves mddObject null, so uploadMddScore sends no reward request and
        // the result is marked -1. Error codes 9004 and 9002 each show the same toast on the UI
        // thread.
        mddObject = mddError.getJsonRootBean();
        MddObjectWrapperForReward mddObjectWrapperForReward = new MddObjectWrapperForReward();
        mddObjectWrapperForReward.setResult(mddError.getJsonRootBean());
        mddObjectWrapperForReward.setKey(cn.talsatec.ai.C.WAV_MDD_URL);
        Log.d("reviewtagPP", "2");
        uploadMddScore(mddObjectWrapperForReward);
        if (mddError.getJsonRootBean() != null) {
            if (mddError.getJsonRootBean().getErr_code() == 9004) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showWrapTextToast("网络开小差");
                    }
                });
            }
            if (mddError.getJsonRootBean().getErr_code() == 9002) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showWrapTextToast("网络开小差");
                    }
                });
            }
        }
    }

    /**
     * Must run on the UI thread; it swaps the record view for the listen view and replays the same
     * WAV path that onCompleted later matches to start the reward step.
     */
    private void stopWaveAnim() {
        mRecordView.stop();
        mRecordView.reset();
        mRecordView.setVisibility(View.INVISIBLE);
        mListenView.setVisibility(View.VISIBLE);
        String wavAndMddUrl = FileUtils.getInstance().getWAVFile();
        mListenView.startPlayVideo(wavAndMddUrl, mRecordView.getHistory(), recordTime);
    }

    /**
     * 上传mdd评测和上传录音时候使用
     */
    private void uploadMddScore(MddObjectWrapperForReward result) {  // AI评测状态 -1-评测失败，1-评测成功
        // The wrapper is serialized with Gson and sent with the lesson id and the current word's
        // id; the reward returns through onGetReviewReward. A 9999 error code also shows a
        // weak-signal toast.
        if (result.getResult() != null && result.getResult().getErr_info() == null) {
            result.setStatus(1);
        } else {
            result.setStatus(-1);
        }
        Gson gson = new Gson();
        Log.d("reviewtag", gson.toJson(result));
        result.setKey(cn.talsatec.ai.C.WAV_MDD_URL);
        String mddResponse = gson.toJson(result);
        if (mddObject != null) {
            getPresenter().getReviewReward(lessonId, mData.get(mCurrentPosition).getId(), mddResponse);
            if (mddObject.getErr_code() == 9999) {
                ToastUtil.showWrapTextToast("网络信号弱， 请检查网络");
            }
        }

    }

    /**
     * Runs on the timer thread. The summed progress is truncated before it is compared with the
     * word count: with 3 videos at 1, 1 and 0.99 the sum 2.99 becomes 2, below 3, so only the bar
     * moves; at 1, 1 and 1 it reaches 3 and the pager is filled. If one download fails, the total
     * drops to 2 and the other two complete the set.
     */
    private void calcEntry() {
        if (progressCount.isEmpty()) {
            return;
        }
        int total = videoWordModelList.size();
        float percent = DigitUtil.sumProgress(progressCount);
        int num = (int) percent;
        boolean entryMain = false;
        if (num >= total) {
            // Locks the same monitor as the synchronized onDownloadCompleted, so the mEntryOnce
            // check and the entry cannot run twice at once.
            synchronized (ReviewWordActivity.this) {
                if (mEntryOnce) {
                    return;
                }
                entryMain = true;
            }
        }
        if (entryMain) {
            CombineLog.d("reviewtag", "sumProgress(progressCount) " + DigitUtil.sumProgress(progressCount) + "  " + (int) DigitUtil.sumProgress(progressCount));
            onDownloadCompleted();
        } else {
            onProgressChanged();
        }
    }

    @Override
    public void onDownloadProgress(WordVideoDownloadProgress progress) {
        // Only words still in the current list are counted; contains relies on VideoWordModel's
        // equals, and entries are keyed by word id.
        if (progress.getModel() != null) {
            if (videoWordModelList != null
                    && videoWordModelList.contains(progress.getModel())) {
                progressCount.put(progress.getModel().getId(), progress.getProgress());
            }
        }
    }

    @Override
    public void onDownloadFail(WordVideoDownloadFail downloadFail) {
        // Removing the word lowers the target total, and storing 0 drops any partial progress it
        // had while still keeping the map non-empty.
        videoWordModelList.remove(downloadFail.getModel());
        progressCount.put(downloadFail.getModel().getId(), 0f);
    }

    /**
     * Clearing the map makes later ticks return at calcEntry's empty check. The view work is
     * posted to the UI thread, which stops the timer, hides the loading overlay and copies the
     * downloaded list into the adapter's shared mData; mEntryOnce is set inside the lock, before
     * that posted work runs.
     */
    private synchronized void onDownloadCompleted() {
        Log.d("reviewtag", "onDownloadCompleted");
        progressCount.clear();
        if (mEntryOnce) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 主动停止MilliSecondTimer
                timerRunnable.removeCallback();
                timerRunnable.stop();

                binding.loadingData.setVisibility(View.GONE);
                binding.speakerImg.setVisibility(View.VISIBLE);

                mData.clear();
                mData.addAll(videoWordModelList);
                showProgress();
                mViewPagerAdapter.notifyDataSetChanged();
            }
        });
        mEntryOnce = true;
    }

    /**
     * Converts the sum into a percentage of the word count: a sum of 1.5 over 3 words gives 50.
     * Values of 99 or more show as 100, and a value below the last shown one is skipped.
     */
    private void onProgressChanged() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int progress = (int) (DigitUtil.sumProgress(progressCount) * 100 / videoWordModelList.size());
                if (progress >= 99) {
                    progress = 100;
                }
                if (progress < lastProgress) return;
                lastProgress = progress;
                mLoadProgress.setProgress(progress);
            }
        });
    }

    /**
     * One download task per word, each reporting progress and failure back to this activity.
     */
    private void downloadWordVideoList(List<VideoWordModel> modelList) {
        if (null != modelList) {
            for (int i = 0; i < modelList.size(); i++) {
                VideoWordModel model = modelList.get(i);
                ThreadPool.getInstance().executeDownload(new DownloadWordVideoRunnable(model, this));
            }
        }
    }

    /**
     * Shows the user's current cookie total for the lesson; onCookeAnimPlayEnd then adds earned
     * cookies to this local count.
     */
    private void getCookie() {
        CookieManager.getUserRewardAmount(lessonId, new ResponseCallable<Integer>() {
            @Override
            public void onResponse(Integer response) {
                mCookieCount = response;
                if (null != mCookieNumberTV) {
                    mCookieNumberTV.setText("" + mCookieCount);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showWrapTextToast(message);
            }
        });
    }

    /**
     * 更新饼干数量
     */
    private void onCookeAnimPlayEnd(int amount) {
        mCookieCount += amount;
        mCookieNumberTV.setText("" + mCookieCount);
    }

    /**
     * Shows "position/total" and the matching percentage for one second, then hides both. On the
     * second of 4 words this gives "2/4" and 50.
     */
    private void showProgress() {
        if (mData == null || mData.size() == 0) return;
        binding.tvProgress.setText((mCurrentPosition + 1) + "/" + mData.size());
        binding.progress.setProgress(100 * (mCurrentPosition + 1) / mData.size());
        binding.tvProgress.setVisibility(View.VISIBLE);
        binding.progress.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        }, 1000);
    }

    private void hideProgress() {
        binding.tvProgress.setVisibility(View.INVISIBLE);
        binding.progress.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_review_words;
    }

    @Override
    public void onStop(String s) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
