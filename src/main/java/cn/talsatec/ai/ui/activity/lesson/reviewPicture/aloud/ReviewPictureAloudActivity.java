/*
 * Runs a picture-book read-aloud lesson one page at a time. Each page plays its reference audio,
 * then a prompt sound, then records the microphone while the audio is streamed for scoring. The
 * recording is played back, star and cookie reward animations follow, and the page is then either
 * replayed or flipped to the next. AssetPlayerManager completion callbacks drive every step
 * through onCompleted, which chooses the next action from the path of the audio that just
 * finished. The steps share mCurrentPosition, mCurrentRepeated, isShouldGoNext and rewardModel,
 * plus the static isGameOver and isStopRecord flags in cn.talsatec.stream.C. After the last page
 * the lesson state is uploaded and the end screen opens.
 */
package cn.talsatec.ai.ui.activity.lesson.reviewPicture.aloud;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.UMENGEvent;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.glide.GlideDynamicNormalUrl;
import cn.talsatec.ai.glide.RoundedCornersTransform;
import cn.talsatec.ai.http.ResponseCallable;
import cn.talsatec.ai.manager.CookieManager;
import cn.talsatec.ai.model.lesson.PictureBookItem;
import cn.talsatec.ai.model.lesson.PictureBookModel;
import cn.talsatec.ai.model.lesson.PictureRewardModel;
import cn.talsatec.ai.model.mdd.MddObject;
import cn.talsatec.ai.model.mdd.MddObjectWrapperForReward;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.toolbox.AssetPlayerManager;
import cn.talsatec.ai.ui.anim.LottieAnimationUtils;
import cn.talsatec.ai.ui.listener.MddListener;
import cn.talsatec.ai.ui.widget.ListenView;
import cn.talsatec.ai.ui.widget.NewRecordView;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.EventStatisticsUtil;
import cn.talsatec.ai.util.FileUtils;
import cn.talsatec.ai.util.ScreenUtil;
import cn.talsatec.ai.util.ToastUtil;
import cn.talsatec.stream.AudioRead;
import cn.talsatec.stream.MddError;
import cn.talsatec.stream.MddResult;
import cn.talsatec.stream.PCMFormat;
import cn.talsatec.ai.executor.ThreadPool;
import cn.talsatec.stream.UploadBinaryQueue;
import cn.talsatec.stream.UploadRunnable;
import cn.talsatec.stream.bean.AudioListBean;

import com.airbnb.lottie.LottieAnimationView;
import com.aphidmobile.flip.FlipViewController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.talsatec.logutil.CombineLog;
import com.tencent.liteav.demo.play.utils.DensityUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图书大声读
 */
public class ReviewPictureAloudActivity extends MvpActivity<ReviewPictureAloudActivityContract.Presenter> implements ReviewPictureAloudActivityContract.View, View.OnClickListener, AssetPlayerManager.OnCompletedListener {

    /**
     * Holds one pre-built page per item, and touch flipping is turned off, so pages only turn when
     * next() calls autoScroon.
     */
    FlipViewController flipView;
    ArrayList<View> viewList;
    private ProgressBar progress;
    private TextView tvProgress;

    private LottieAnimationView mStarLottieView;
    private LottieAnimationView mCookieLottieView;
    private TextView mTvCookieCount;//饼干
    private int cookieCount;

    private AudioRecord audioRecord;
    private static final int REPEAT_MAX = 2;
    private PictureBookModel mPictureBookModel;
    private int mLessonId;

    /**
     * Index into mDataList; after the last page next() leaves it equal to the list size, and
     * onCompleted checks this to ignore late callbacks.
     */
    private int mCurrentPosition = 0;
    private List<PictureBookItem> mDataList;
    private ListenView mListenView;
    private NewRecordView mMicroPhoneImage;
    private Handler mHandler = new Handler();

    private AnimationDrawable mSpeakerAnimator;
    protected AssetPlayerManager assetPlayerManager;

    /**
     * Set by setShouldGoNext, read by showGoodDialog to choose between advancing and replaying the
     * page.
     */
    private boolean isShouldGoNext = false;//是否通过条件进入下一页
    /**
     * Incremented by every playLocal, decremented after a manual speaker tap so taps are not
     * counted, and reset to 0 when the page advances.
     */
    private int mCurrentRepeated = 0;//当前重复的次数
    /**
     * LinkedHashMap keeps positions in first-insert order, and putting an existing position again
     * replaces its id without moving it.
     */
    private Map<Integer, Integer> scoreIdMap = new LinkedHashMap<>();//存储下每次评估的id
    private MddObject mddObject;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_review_picture_book_aloud;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        fullScreen();

        keepScreenOn();

        super.onCreate(savedInstanceState);

        setContentView(getContentLayoutId());

        onBack(findViewById(R.id.iv_back));

        if (getIntent() != null) {
            mPictureBookModel = (PictureBookModel) getIntent().getSerializableExtra("model");
            // Falls back to -1 when the intent carries no lesson id.
            mLessonId = getIntent().getIntExtra("lesson_id", -1);
            mDataList = mPictureBookModel.getContents();
        }

        bindOnClickLister(this, R.id.speaker_img);

        assetPlayerManager = AssetPlayerManager.getInstance();

        initView();

        assetPlayerManager.setOnCompletedListener(null);

        getPermission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");

        EventStatisticsUtil.onEvent(APPApplication.context(), UMENGEvent.REVIEW_PICTURE);

        getCookie();
    }

    private void initView() {
        findViewById(R.id.review_last_btn).setOnClickListener(this);
        findViewById(R.id.review_next_btn).setOnClickListener(this);

        mTvCookieCount = findViewById(R.id.tv_cookie_num);
        progress = findViewById(R.id.progress);
        tvProgress = findViewById(R.id.tv_progress);
        mStarLottieView = findViewById(R.id.animation_view_star);
        mCookieLottieView = findViewById(R.id.animation_view_cookie);
        mSpeakerAnimator = (AnimationDrawable) ((ImageView) findViewById(R.id.speaker_img)).getDrawable();

        mTvCookieCount.setText(cookieCount + "");

        FrameLayout rootView = findViewById(R.id.file_view);

        // With no content, the screen shows a toast and finishes before any flip view or
        // completion listener is set up.
        if (mDataList == null || mDataList.isEmpty()) {
            ToastUtil.showToast("加载数据失败！");
            finish();
            return;
        }

        flipView = new FlipViewController(this, 1);
        // RGB_565 uses 16 bits per pixel, half of ARGB_8888, which lowers the memory used by the
        // flip animation bitmaps.
        flipView.setAnimationBitmapFormat(Bitmap.Config.RGB_565);
        flipView.setFlipByTouchEnabled(false);

        viewList = new ArrayList<>();
        // Every page is inflated up front and kept in viewList; the adapter returns these views
        // and ignores convertView, so all pages stay in memory.
        for (int i = 0; i < mDataList.size(); i++) {
            View aloudView = LayoutInflater.from(this).inflate(R.layout.view_review_picture_aloud, null, false);
            PictureBookItem item = mDataList.get(i);
            TextView tvContent = aloudView.findViewById(R.id.item_tv);
            tvContent.setText(item.getContent());
            ImageView imageView = aloudView.findViewById(R.id.item_img);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = MMKV.defaultMMKV().decodeInt("img_width");
            // Height is the stored image height, capped at 80% of screen height minus 40dp; e.g.
            // 1920px screen at density 3 gives 1536 - 120 = 1416, so a stored 1600 becomes 1416.
            layoutParams.height = Math.min(MMKV.defaultMMKV().decodeInt("img_height"), (int) (ScreenUtil.getAllScreenHeightPixels(this) * 0.8 - DensityUtil.dip2px(this, 40)));
            imageView.setLayoutParams(layoutParams);

            String url = item.getPic();

            if (url != null && !url.isEmpty() && imageView != null) {
                RoundedCornersTransform rect = new RoundedCornersTransform(this, DensityUtil.dip2px(this, 18));
                rect.setNeedCorner(true, true, false, false);
                Glide.with(this).load(new GlideDynamicNormalUrl(url)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).apply(new RequestOptions().placeholder(R.color.white).transform(rect)).into(imageView);
            }
            // Blocks the UI thread for 40 ms on each of the first two pages, up to 80 ms in total.
            if (i < 2) {
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            viewList.add(aloudView);
        }

        // This registration is what receives the completion events that move the lesson forward.
        AssetPlayerManager.getInstance().addOnCompletedListener(this);

        flipView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Log.e("getView", "position " + position);
                return viewList.get(position);
            }
        });

        // Starts the first page's audio before mListenView and mMicroPhoneImage are looked up;
        // those views are first used only in callbacks after that audio finishes.
        beginMain();

        mListenView = findViewById(R.id.listen_view);
        mMicroPhoneImage = findViewById(R.id.micro_phone_img);

        // The flip container gets the same width as the page images.
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.width = MMKV.defaultMMKV().decodeInt("img_width");
        rootView.setLayoutParams(layoutParams);
        rootView.addView(flipView);

        showProgress();
    }

    /**
     * Clears any earlier advance decision and plays the current page's voice, which counts as one
     * repetition through playLocal.
     */
    public void beginMain() {
        isShouldGoNext = false;
        mSpeakerAnimator.start();
        playLocal(mDataList.get(mCurrentPosition).getVoice());

    }

    /**
     * Every playback counts, including automatic replays from showGoodDialog and the one in
     * onRestart.
     */
    public void playLocal(String url) {
        Log.w("aloudlog", "play yyy6: " + url);
        mCurrentRepeated++;
        assetPlayerManager.playshortAudioFromLocal(url);
    }

    public AssetPlayerManager getAssetPlayerManager() {
        return assetPlayerManager;
    }

    public List<PictureBookItem> getDataList() {
        return mDataList;
    }

    /**
     * Within range, plays the flip sound, scrolls one page width over 500 ms and starts the next
     * page's audio after the same 500 ms. Past the end, it uploads state "14", opens the end
     * screen and finishes.
     */
    public void next() {
        mCurrentPosition++;
        if (mCurrentPosition < mDataList.size()) {
            //播放翻页声音
            AssetPlayerManager.getInstance().playSoundEffectFromAssect("sound_effect/turn_book.mp3");
            flipView.autoScroon(500, viewList.get(0).getMeasuredWidth());
            mMicroPhoneImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    beginMain();
                }
            }, 500);

            showProgress();
        } else {
            getPresenter().uploadState(String.valueOf(mLessonId), "14");
            AppRouter.showPreviewEndActivity(this, mLessonId, false);
            finish();
        }
    }

    /**
     * A repeated position replaces its id but keeps its place in the order.
     */
    public void setScoreId(int position, int scoreId) {
        scoreIdMap.put(position, scoreId);
    }

    /**
     * Returns "" until at least four positions have ids, and otherwise joins them in insertion
     * order; e.g. {0:11, 1:12, 2:13, 3:14} gives "11,12,13,14" after the trailing comma is
     * trimmed.
     */
    public String getScoreIdS() {
        if (scoreIdMap.size() < 4) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        Iterator<Integer> iterator = scoreIdMap.keySet().iterator();
        Integer key;
        while (iterator.hasNext()) {
            key = iterator.next();
            sb.append(scoreIdMap.get(key));
            sb.append(",");
        }
        String string = sb.toString();
        if (!TextUtils.isEmpty(string) && string.endsWith(",")) {
            string = string.substring(0, string.length() - 1);
        }
        return string;
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Log.w("aloudlog", "onWindowFocusChanged");
        }
    }

    /**
     * Clearing mddListener makes the scoring callbacks drop any late result, because they check
     * this field before acting.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (assetPlayerManager != null) {
            assetPlayerManager.stop();
        }
        if (mddListener != null) {
            mddListener = null;
        }
        stopRecord();
    }

    /**
     * EventBus is only registered once recording starts, hence the isRegistered check.
     */
    @Override
    protected void onDestroy() {
        if (assetPlayerManager != null) {
            assetPlayerManager.removeCompletedListener(this);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * A speaker tap cancels any recording and scoring in progress, hides the mic and playback
     * views and replays the page. The decrement cancels playLocal's increment, so taps do not use
     * up REPEAT_MAX.
     */
    @Override
    public void onClick(View v) {
        if (
                Check.isFastClick()) {
            return;
        }

        if (v.getId() == R.id.speaker_img) {
            mddListener = null;
            stopRecord();
            mMicroPhoneImage.setVisibility(View.GONE);
            mListenView.setVisibility(View.GONE);
            mSpeakerAnimator.start();
            playStdSound();
            mCurrentRepeated--;
        }

    }

    @Override
    public void uploadPictureWorkEnd() {

    }

    @Override
    public ReviewPictureAloudActivityContract.Presenter createPresenter() {
        return new ReviewPictureAloudActivityPresenter();
    }

    /**
     * Runs when playback of the user's recording ends. rewardModel comes from onGetReviewReward;
     * if it is still null, a default model is used and only stars are shown. cookieCount is
     * updated at once, but the counter text changes only after the cookie animation.
     */
    public void handlerPictureReward() {
        if (rewardModel != null && rewardModel.isRewardState()) {
            //更新饼干数量
            cookieCount += rewardModel.getRewardAmount();

            //先播放星星星星点亮 再播放饼干掉落动画 最后进行下一步操作
            LottieAnimationUtils.playAnimationStarWith(mStarLottieView, rewardModel.getStarAmount(), () -> {
                //如果此时是有饼干的 后续需要有饼干的动画等
                if (rewardModel.getRewardAmount() > 0) {
                    LottieAnimationUtils.playAnimationCookiesWith(mCookieLottieView, rewardModel.getRewardAmount(), () -> {
                        setShouldGoNext();
                        onCookeAnimPlayEnd();
                    });
                } else {
                    setShouldGoNext();
                }
            });
        } else {
            if (rewardModel == null) {
                rewardModel = new PictureRewardModel();
            }

            //能走到这一步 必然是不能弹出饼干的
            LottieAnimationUtils.playAnimationStarWith(mStarLottieView, rewardModel.getStarAmount(), () -> {
                setShouldGoNext();
            });
        }
    }

    PictureRewardModel rewardModel;

    /**
     * Advances on at least 4 stars or once mCurrentRepeated reaches REPEAT_MAX. E.g. beginMain
     * sets repeats to 1; 3 stars replays, making 2; the next attempt advances whatever its score.
     * rewardModel is cleared so the next attempt cannot reuse it.
     */
    public void setShouldGoNext() {
        if (rewardModel != null && rewardModel.getStarAmount() >= 4) {
            isShouldGoNext = true;
        } else if (mCurrentRepeated >= REPEAT_MAX) {
            isShouldGoNext = true;
        } else {
            isShouldGoNext = false;
        }
        rewardModel = null;
        showGoodDialog();
    }

    /**
     * Stored until playback of the recording ends, when handlerPictureReward reads it.
     */
    @Override
    public void onGetReviewReward(PictureRewardModel reward) {
        rewardModel = reward;
    }

    private void onCookeAnimPlayEnd() {
        mTvCookieCount.setText(cookieCount + "");
    }

    @Override
    public void onCompleted(String audioPath) {
        //监听语音播放结束
        Log.e("aloudlog", "onCompleted " + audioPath);

        // Ignores callbacks that arrive after next() has moved past the last page.
        if (mCurrentPosition >= mDataList.size()) {
            return;
        }

        // When the page voice ends, the record prompt plays and the speaker animation is parked on
        // its first frame.
        if (audioPath.equals(mDataList.get(mCurrentPosition).getVoice())) {
            //开始播放提示录音
            CombineLog.d("aloudlog", "播放提示录音00");
            AssetPlayerManager.getInstance().playSoundEffectFromAssect("sound_effect/tishiluyin2.mp3");
            mSpeakerAnimator.selectDrawable(0);
            mSpeakerAnimator.stop();
        } else {
            // The user's recording is recognised by a contains check against the WAV file returned
            // by FileUtils.
            if (FileUtils.getInstance().getWAVFile().contains(audioPath)) {
                //用户录音播放结束
                mListenView.setVisibility(View.GONE);

                handlerPictureReward();

            } else {
                //其他音
                int index = -1;
                // Turns known effect paths into actions: the finished prompt starts recording, and
                // speaklauder or Tryagain replays the page. Any other path leaves index at -1 and
                // nothing happens.
                switch (audioPath) {
                    case "sound_effect/speaklauder.mp3":
                        index = 1;
                        break;
                    case "sound_effect/Tryagain.mp3":
                        index = 2;
                        break;
                    case "sound_effect/youcandobetternexttime.mp3":
                        index = 3;
                        break;
                    case "sound_effect/tishiluyin2.mp3":
                        index = 0;
                        break;
                }

                switch (index) {
                    case 0:
                        //播放完提示录音之后 就开始录音
                        CombineLog.d("aloudlog", "ling");
                        startRecord();
                        break;
                    case 1:
                    case 2:
                        isShouldGoNext = false;
                        showGoodDialog();
                        break;
                }
            }
        }
    }

    MddListener mddListener;

    /**
     * Called on the UI thread through the listener; it stores the result so uploadMddScore can see
     * it.
     */
    private void handleEvaluate(MddResult result) {
        mddObject = result.getJsonRootBean();
        MddObjectWrapperForReward mddObjectWrapperForReward = new MddObjectWrapperForReward();
        mddObjectWrapperForReward.setResult(result.getJsonRootBean());
        mddObjectWrapperForReward.setKey(C.WAV_MDD_URL);
        Log.d("aloudlog", "4");
        uploadMddScore(mddObjectWrapperForReward);
        Log.e("aloudlog", "handleEvaluate ");
    }

    /**
     * Status is 1 for a result without err_info and -1 otherwise. The JSON is posted with the
     * current page's content id only when mddObject is set, and err_code 9999 also shows a
     * weak-network toast.
     */
    private void uploadMddScore(MddObjectWrapperForReward mddObjectWrapperForReward) {
        if (mddObjectWrapperForReward.getResult() != null && mddObjectWrapperForReward.getResult().getErr_info() == null) {
            mddObjectWrapperForReward.setStatus(1);
        } else {
            mddObjectWrapperForReward.setStatus(-1);
        }
        Gson gson = new Gson();
        Log.d("aloudlog", gson.toJson(mddObjectWrapperForReward));
        mddObjectWrapperForReward.setKey(C.WAV_MDD_URL);
        String json = gson.toJson(mddObjectWrapperForReward);
        if (mddObject != null) {
            getPresenter().postReviewReward(mLessonId, mDataList.get(mCurrentPosition).getId(), json);

            if (mddObject.getErr_code() == 9999) {
                ToastUtil.showWrapTextToast("网络信号弱， 请检查网络");
            }
        }
    }

    @Override
    public void onStop(String scoreId) {
    }

    /**
     * Coming back to the screen re-registers the listener, cancels any recording and replays the
     * page. This replay is not decremented, so it counts as a repetition.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        AssetPlayerManager.getInstance().addOnCompletedListener(this);
        mddListener = null;
        stopRecord();
        mMicroPhoneImage.setVisibility(View.GONE);
        mListenView.setVisibility(View.GONE);
        mSpeakerAnimator.start();
        playStdSound();
    }

    /**
     * Errors go through the same upload path as results. Called from the listener already on the
     * UI thread, so runOnUiThread runs its block at once; codes 9004 and 9002 add a network toast.
     */
    public void handleMddError(MddError mddError) {
        mddObject = mddError.getJsonRootBean();
        stopRecord();

        MddObjectWrapperForReward mddObjectWrapperForReward = new MddObjectWrapperForReward();
        mddObjectWrapperForReward.setResult(mddError.getJsonRootBean());
        mddObjectWrapperForReward.setKey(C.WAV_MDD_URL);
        Log.d("aloudlogPP", "2");
        uploadMddScore(mddObjectWrapperForReward);
        Log.e("aloudlog", "mddError ");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mddError.getJsonRootBean() != null && (mddError.getJsonRootBean().getErr_code() == 9004 || mddError.getJsonRootBean().getErr_code() == 9002)) {
                    ToastUtil.showWrapTextToast("网络开小差");
                }
                mMicroPhoneImage.reset();
            }
        });
    }

    /**
     * Only sets the shared static flag; no recorder or thread is stopped directly here.
     */
    private void stopRecord() {
        cn.talsatec.stream.C.isStopRecord = true;
    }

    /**
     * Advancing resets the repeat count before next(); any exception from either branch is
     * swallowed.
     */
    private void showGoodDialog() {
        try {
            if (isShouldGoNext) {
                mCurrentRepeated = 0;
                next();
            } else {
                //再次播放提示音
                playStdSound();
            }
        } catch (Exception e) {
        }
    }

    public void playStdSound() {
        CombineLog.d("aloudlog", "playStdSound " + this);
        playLocal(mDataList.get(mCurrentPosition).getVoice());
        mSpeakerAnimator.start();
    }

    /**
     * Returns unless isGameOver is true; startPatchRecord clears it, so another call made before
     * it is set again does nothing. Duration is getMicRecordTime seconds times 1000, e.g. 5 gives
     * 5000 ms.
     */
    private void startRecord() {
        if (!cn.talsatec.stream.C.isGameOver) {
            return;
        }

        startPatchRecord();
        mMicroPhoneImage.setVisibility(View.VISIBLE);
        mMicroPhoneImage.startRecord(mDataList.get(mCurrentPosition).getMicRecordTime() * 1000, new NewRecordView.OnFinishListener() {
            @Override
            public void onFinish() {
                // The mic view is reset 50 ms after the timer ends; the stop flag is set only if
                // the session is still marked active.
                if (!cn.talsatec.stream.C.isGameOver) {
                    stopRecord();
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMicroPhoneImage.reset();
                    }
                }, 50);
            }
        });
    }

    /**
     * Registers for audio level events, clears both flags and empties the upload queue so earlier
     * audio is not sent. It then starts the reader and uploader threads, with the page text as the
     * reference for scoring. Progress callbacks are ignored.
     */
    private void startPatchRecord() {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        cn.talsatec.stream.C.isGameOver = false;
        cn.talsatec.stream.C.isStopRecord = false;
        generateAudioRecord();
        UploadBinaryQueue.getInstance().clear();
        ThreadPool.getInstance().execute(new AudioRead(audioRecord, mLessonId));
        mddListener = new MddListener() {
            @Override
            public void onGetMddResult(MddResult result) {
                if (mddListener != null) {
                    runOnUiThread(() -> {
                        handleEvaluate(result);
                        stopWaveAnim();
                    });
                }
            }

            @Override
            public void onGetMddError(MddError e) {
                if (mddListener != null) {
                    runOnUiThread(() -> {
                        handleMddError(e);
                        stopWaveAnim();
                    });
                }
            }

            @Override
            public void onGetMddProgress(MddResult result) {
            }
        };
        // The uploader uses this listener, whose callbacks switch to the UI thread and are dropped
        // once mddListener is nulled.
        ThreadPool.getInstance().execute(new UploadRunnable(mDataList.get(mCurrentPosition).getContent(), mddListener));
    }

    private void generateAudioRecord() {
        // Mono 16 kHz, 16-bit PCM from the microphone, with the buffer size taken from the shared
        // stream constants.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, PCMFormat.PCM_16BIT.getAudioFormat(), cn.talsatec.stream.C.bufferSize);
    }

    private void stopWaveAnim() {
        mMicroPhoneImage.stop();
        mMicroPhoneImage.reset();
        mMicroPhoneImage.setVisibility(View.INVISIBLE);
        mListenView.setVisibility(View.VISIBLE);

        // Plays the recording with the level history gathered during recording; when it finishes,
        // onCompleted's WAV branch runs the reward step.
        mListenView.startPlayVideo(FileUtils.getInstance().getWAVFile(), mMicroPhoneImage.getHistory(), mDataList.get(mCurrentPosition).getMicRecordTime());

    }

    /**
     * Delivered on the main thread; only the first dB value of each batch reaches the mic view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioData(AudioListBean bean) {
        if (bean.getDbData() != null && bean.getDbData().size() > 0) {
            mMicroPhoneImage.addDB(bean.getDbData().get(0));
        }
    }

    private void getCookie() {
        CookieManager.getUserRewardAmount(mLessonId, new ResponseCallable<Integer>() {
            @Override
            public void onResponse(Integer response) {
                // Adds rather than assigns, so cookies rewarded before this reply arrives are
                // kept.
                cookieCount = (cookieCount + response);
                if (mTvCookieCount != null) {
                    mTvCookieCount.setText(cookieCount + "");
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showWrapTextToast(error);
            }
        });
    }

    private void showProgress() {
        // E.g. index 2 of 8 shows "3/8" and a bar of 3*100/8 = 37, using integer division; both
        // are hidden again after one second.
        tvProgress.setText((mCurrentPosition + 1) + "/" + mDataList.size());
        progress.setProgress((mCurrentPosition + 1) * 100 / mDataList.size());

        tvProgress.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        }, 1000);
    }

    private void hideProgress() {
        tvProgress.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.INVISIBLE);
    }
}
