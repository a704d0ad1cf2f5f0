/*
 * Drives one page of a picture-book read-aloud review: it shows the page text and image, plays the
 * page voice, prompts, records the child through an upload pipeline and reacts to the returned
 * score. Control moves as a chain of completions from the shared AssetPlayerManager: page voice,
 * recording prompt, recording, the recorded WAV, a feedback effect, then either a retry or the
 * host activity's next(). Scoring outcomes arrive on a listener and are held in mMddResult or
 * mMddError until the WAV completion consumes them. The static flags C.isGameOver and
 * C.isStopRecord are shared with the reader and upload runnables.
 */
package cn.talsatec.ai.ui.fragment.lesson.reviewPictureAloud;

import android.animation.AnimatorSet;
import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.talsatec.ai.R;
import cn.talsatec.ai.glide.GlideDynamicNormalUrl;
import cn.talsatec.ai.glide.RoundedCornersTransform;
import cn.talsatec.ai.model.lesson.PictureBookItem;
import cn.talsatec.ai.model.lesson.ReviewRewardModel;
import cn.talsatec.ai.model.mdd.MddObject;
import cn.talsatec.ai.model.mdd.MddObjectWrapperForReward;
import cn.talsatec.ai.mvp.MvpLoaderFragment;
import cn.talsatec.ai.toolbox.AssetPlayerManager;
import cn.talsatec.ai.ui.activity.lesson.reviewPicture.aloud.ReviewPictureAloudActivity;
import cn.talsatec.ai.ui.anim.CookieAnimationUtils;
import cn.talsatec.ai.ui.dialog.DialogWxShareBook;
import cn.talsatec.ai.ui.listener.MddListener;
import cn.talsatec.ai.ui.widget.ListenView;
import cn.talsatec.ai.ui.widget.NewRecordView;
import cn.talsatec.ai.util.FileUtils;
import cn.talsatec.ai.util.ToastUtil;
import cn.talsatec.stream.AudioRead;
import cn.talsatec.stream.C;
import cn.talsatec.stream.MddError;
import cn.talsatec.stream.MddResult;
import cn.talsatec.stream.PCMFormat;
import cn.talsatec.ai.executor.ThreadPool;
import cn.talsatec.stream.UploadBinaryQueue;
import cn.talsatec.stream.UploadRunnable;
import cn.talsatec.stream.bean.AudioListBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.talsatec.logutil.CombineLog;
import com.talsatec.logutil.LogUtils;
import com.tencent.liteav.demo.play.utils.DensityUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReviewPictureAloudFragment extends MvpLoaderFragment<ReviewPictureAloudContract.Presenter> implements ReviewPictureAloudContract.View, View.OnClickListener, AssetPlayerManager.OnCompletedListener {
    /**
     * Attempts per page before low scores stop asking for a retry; soundFeedback compares
     * mCurrentRepeated, already raised by startRecord, against it, so a second attempt with a
     * score of 6 or less advances.
     */
    private static final int REPEAT_MAX = 2;
    private AssetPlayerManager assetPlayerManager;
    List<PictureBookItem> dataList;
    ReviewPictureAloudActivity mActivity;
    private NewRecordView mMicroPhoneImage;
    private ImageView mSpeakerImage;
    private View view_text_bg;

    private PictureBookItem mData;
    private TextView mItemTV;
    private ImageView mItemImg;
    private LinearLayout mTipsLayout;
    /**
     * Recordings started on this page; raised in startRecord before scoring and reset to 0 only in
     * nextPage.
     */
    private int mCurrentRepeated = 0;
    private int mRepeatNumber = REPEAT_MAX;

    private int mPostion;

    private int mLessonId;

    /**
     * Decides, once a feedback effect finishes, whether showGoodDialog moves to the next page or
     * replays the page voice; set by soundFeedback and setUI, cleared by beginMain and the retry
     * effects.
     */
    private boolean isShouldGoNext = false;


    private Handler mHandler;

    private int mUserId;


    /**
     * Latest scoring outcome from the upload listener; kept until the recorded WAV completes,
     * consumed in onCompleted, and cleared before each retry in showGoodDialog.
     */
    private MddResult mMddResult;
    private MddError mMddError;
    private AudioRecord audioRecord;
    private MddObject mddObject;
    private AnimatorSet mSpeakerAnimator;
    private ListenView mListenView;
    private ConstraintLayout endView;


    private IWXAPI mWxApi;

    /**
     * The third parameter is stored under the key lessonId and read back in onCreate.
     */
    public static ReviewPictureAloudFragment newInstance(int postion, int mUserId, int mCampId) {
        ReviewPictureAloudFragment fragment = new ReviewPictureAloudFragment();
        Bundle args = new Bundle();
        args.putInt("position", postion);
        args.putInt("userId", mUserId);
        args.putInt("lessonId", mCampId);
        fragment.setArguments(args);
        return fragment;
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the page data is already present, the arguments and list are not read again.
        if (mData != null) {
            return;
        }
        mPostion = getArguments().getInt("position");
        mUserId = getArguments().getInt("userId");
        mLessonId = getArguments().getInt("lessonId");
        // The host must be ReviewPictureAloudActivity and the position a valid index into its
        // list, or get throws.
        dataList = ((ReviewPictureAloudActivity) getActivity()).getDataList();
        if (dataList != null) {

            mData = dataList.get(mPostion);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Player and handler are borrowed from the host activity, so playback and delayed work
        // share its instances.
        mActivity = (ReviewPictureAloudActivity) activity;
        assetPlayerManager = mActivity.getAssetPlayerManager();
        mHandler = mActivity.getHandler();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_review_picture_aloud;
    }

    @Override
    public ReviewPictureAloudContract.Presenter createPresenter() {
        return new ReviewPictureAloudPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review_picture_aloud, container, false);
        view_text_bg = view.findViewById(R.id.bg_view);
        mItemTV = (TextView) view.findViewById(R.id.item_tv);
        mItemImg = (ImageView) view.findViewById(R.id.item_img);
        mListenView = (ListenView) view.findViewById(R.id.listen_view);
        mSpeakerImage = (ImageView) view.findViewById(R.id.speaker_img);
        mMicroPhoneImage = (NewRecordView) view.findViewById(R.id.micro_phone_img);
        mTipsLayout = (LinearLayout) view.findViewById(R.id.record_tips_layout);
        mSpeakerAnimator = CookieAnimationUtils.getRecordMCAnim(mSpeakerImage);
        endView = (ConstraintLayout) view.findViewById(R.id.end_view);
        return view;
    }

    @Override
    public void onBindPresenter(ReviewPictureAloudContract.Presenter presenter) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setUI();
    }

    @Override
    public void onUploadAudio(boolean success) {

    }

    public void setUI() {
        // Empty or missing text hides only the text background; the text view is still set.
        if (mData.getContent() == null || mData.getContent().isEmpty()) {
            view_text_bg.setVisibility(View.INVISIBLE);
        }
        String pic = mData.getPic();
        mItemTV.setText(mData.getContent());
        // Without a picture the method returns here, before the last-page check and the image
        // load.
        if (mData.getPic() == null || mData.getPic().isEmpty()) {
            return;
        }
        // On the last entry the speaker and microphone are hidden and the page advances at once;
        // for a list of 5, position 4 takes this path.
        if (mPostion == dataList.size() - 1) {
            mSpeakerImage.setVisibility(View.GONE);
            mMicroPhoneImage.setVisibility(View.GONE);

            isShouldGoNext = true;
            nextPage();
        }
        if (pic != null && !pic.isEmpty() && mItemImg != null) {
            // Only the two top corners are rounded, with an 18 dp radius, and white shows while
            // loading.
            RoundedCornersTransform transform = new RoundedCornersTransform(getContext(), DensityUtil.dip2px(getContext(), 18));
            transform.setNeedCorner(true, true, false, false);
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.color.white)
                    .transform(transform);
            Glide.with(getContext()).load(new GlideDynamicNormalUrl(pic)).apply(requestOptions).into(mItemImg);
        }
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onPause() {
        super.onPause();
        CombineLog.d("leashen", "复习绘本 " + mPostion + " onPause");
        // A cleared C.isGameOver means a recording session is running, so the subscription and the
        // recording are stopped before the page goes to the background.
        if (!C.isGameOver) {
            CombineLog.d("leashen", "停止监听结果");
            stopMddListener();
            stopRecord();
        }
        mMicroPhoneImage.reset();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed from the shared singleton so completions no longer reach a destroyed page.
        AssetPlayerManager.getInstance().removeCompletedListener(this);
        if (assetPlayerManager != null) {
            assetPlayerManager = null;
        }

        if (!C.isGameOver) {
            Log.w("leashen", "停止录音00");
            stopMddListener();
        }
    }

    private void nextPage() {
        // Advances only when a feedback decision allowed it, and resets the attempt count.
        if (isShouldGoNext) {
            mCurrentRepeated = 0;
            ((ReviewPictureAloudActivity) getActivity()).next();
        }
    }


    private void soundFeedback(String score) {

        Log.e("leashen", "scroeStr " + score);
        if (assetPlayerManager == null) {
            return;
        }
        // A null or unparsable score stays 0 and takes the speak-louder branch; negatives fall in
        // the band up to 1. Each band up to 6 asks for a retry while fewer than REPEAT_MAX
        // attempts were made, and above 6 the page always advances. Example: score 5.5 on the
        // first attempt (mCurrentRepeated 1) plays Tryagain and stays; on the second attempt (2)
        // it plays Good and allows moving on.
        float scroe = 0;
        try {
            scroe = score != null ? Float.parseFloat(score) : 0.0f;
        } catch (NumberFormatException e) {
            CombineLog.d("leashen", "NumberFormatException " + score + "分 " + e.getMessage());
        }
        if (scroe == 0) {
            if (mCurrentRepeated < REPEAT_MAX) {
                AssetPlayerManager.getInstance().playSoundEffectFromAssect("sound_effect/speaklauder.mp3");
                isShouldGoNext = false;
            } else {
                AssetPlayerManager.getInstance().playSoundEffectFromAssect("sound_effect/youcandobetternexttime.mp3");
                isShouldGoNext = true;
            }
        } else if (scroe <= 1) {
            if (mCurrentRepeated < REPEAT_MAX) {
                AssetPlayerManager.getInstance().playSoundEffectFromAssect("sound_effect/Tryagain.mp3");
                isShouldGoNext = false;
            } else {
                AssetPlayerManager.getInstance().playSoundEffectFromAssect("sound_effect/Almost.mp3");
                isShouldGoNext = true;
            }
        } else if (scroe <= 4) {
            if (mCurrentRepeated < REPEAT_MAX) {
                AssetPlayerManager.getInstance().playSoundEffectFromAssect("sound_effect/Tryagain.mp3");
                isShouldGoNext = false;
            } else {
                AssetPlayerManager.getInstance().playSoundEffectFromAssect("sound_effect/Fair.mp3");
                isShouldGoNext = true;
            }
        } else if (scroe <= 6) {
            if (mCurrentRepeated < REPEAT_MAX) {
                AssetPlayerManager.getInstance().playSoundEffectFromAssect("sound_effect/Tryagain.mp3");
                isShouldGoNext = false;
            } else {
                AssetPlayerManager.getInstance().playSoundEffectFromAssect("sound_effect/Good.mp3");
                isShouldGoNext = true;
            }
        } else if (scroe <= 8) {
            isShouldGoNext = true;
            AssetPlayerManager.getInstance().playSoundEffectFromAssect("sound_effect/VeryGood.mp3");
        } else {
            isShouldGoNext = true;
            AssetPlayerManager.getInstance().playSoundEffectFromAssect("sound_effect/Excellent.mp3");
        }
    }

    /**
     * onCompleted recognises the page voice by comparing the completed path with mData.getVoice().
     */
    public void playLocal(String voicePath) {
        Log.w("leashen", "play yyy6: " + voicePath);
        assetPlayerManager.playshortAudioFromLocal(voicePath);
    }

    /**
     * Skips silently once the player reference has been cleared in onDestroy.
     */
    public void playAsset(String name) {
        Log.w("leashen", "播放录音提示：" + name);
        if (assetPlayerManager != null) {
            assetPlayerManager.playSoundEffectFromAssect(name);
        }
    }


    private void startRecord() {

        // Starts only while C.isGameOver is true; startPatchRecord sets it false, so a repeat call
        // during a running session returns here.
        if (!C.isGameOver) {
            return;
        }
        // Counted before the result arrives, so the first attempt is scored with mCurrentRepeated
        // equal to 1.
        mCurrentRepeated++;
        startPatchRecord();
        mMicroPhoneImage.setVisibility(View.VISIBLE);
        // The page's record time is in seconds and is converted to milliseconds for the countdown.
        mMicroPhoneImage.startRecord(
                dataList.get(mPostion).getMicRecordTime() * 1000, new NewRecordView.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        // If the countdown ends while a session is still marked running, recording
                        // is stopped and any stored result is dropped.
                        if (!C.isGameOver) {
                            stopRecord();
                            mMddResult = null;
                            Log.e("leashen", "onFinish");
                        }

                        // The microphone view is reset 50 ms later on the host's handler.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mMicroPhoneImage.reset();
                            }
                        }, 50);
                    }
                });
    }

    public String getFlag() {
        // Identifies the page by text and position, e.g. content Hello at position 3 gives "Hello
        // 3".
        return mData.getContent() + "  " + mPostion;
    }

    public void beginMain() {
        // The listener stays registered until the page advances or the fragment is destroyed.
        // Every completion from the shared player reaches onCompleted.
        AssetPlayerManager.getInstance().addOnCompletedListener(this);
        isShouldGoNext = false;
        playLocal(mData.getVoice());
        mSpeakerAnimator.start();
    }


    /**
     * Called when the page is switched away: hides and resets the microphone, stops the speaker
     * animation and the player, and drops the subscription if a session is running.
     */
    public void handleFragmentSwith() {
        Log.w("leashen", "handleFragmentSwith");
        mMicroPhoneImage.reset();
        mMicroPhoneImage.setVisibility(View.INVISIBLE);

        assetPlayerManager.clearPlayer();
        mSpeakerAnimator.end();
        assetPlayerManager.clearPlayer();
        if (!C.isGameOver) {
            stopMddListener();
        }
    }


    @Override
    public void onGetReviewReward(ReviewRewardModel reviewRewardModel) {
        // A null reply is ignored; otherwise the returned score id is stored in the activity under
        // this page's position.
        if (reviewRewardModel == null) {
            return;
        }
        int rewardAmount = reviewRewardModel.getRewardAmount();
        if (mActivity != null) {
            mActivity.setScoreId(mPostion, reviewRewardModel.getScoreId());
        }
        if (rewardAmount > 0) {
            Log.w("leashen", "获得曲奇数量：" + rewardAmount);
        }
    }

    @Override
    public void onGetShareData() {
        // The dialog's two buttons send the same link through the presenter, to a chat session or
        // to the timeline.
        DialogWxShareBook dialogWxShare = new DialogWxShareBook();
        dialogWxShare.setOnClickListner(new DialogWxShareBook.OnClickListner() {
            @Override
            public void onSessionClick() {
                getPresenter().sendWxLink(mWxApi, SendMessageToWX.Req.WXSceneSession);
            }

            @Override
            public void onTimelineClick() {
                getPresenter().sendWxLink(mWxApi, SendMessageToWX.Req.WXSceneTimeline);
            }

        });
        dialogWxShare.show(getFragmentManager(), "dialog wx share");
    }


    @Override
    public void onStop(String s) {
    }


    private void generateAudioRecord() {
        // Builds a 16 kHz mono 16-bit microphone recorder with the shared buffer size; a new
        // instance is made for every attempt.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                AudioFormat.CHANNEL_IN_MONO, PCMFormat.PCM_16BIT.getAudioFormat(), C.bufferSize);
    }

    /**
     * Runs on the main thread while subscribed and feeds the first level value of each batch to
     * the microphone view; empty batches are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioData(AudioListBean audioData) {
        if (audioData.getDbData() != null && audioData.getDbData().size() > 0) {
            mMicroPhoneImage.addDB(audioData.getDbData().get(0));
        }
    }

    /**
     * Registration is checked first because EventBus throws when the same subscriber registers
     * twice, and each attempt passes through here.
     */
    private void startPatchRecord() {
        //注册事件 获得MDD结果
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Both flags are cleared before the reader starts, marking the session as running and
        // recording as active.
        C.isGameOver = false;
        C.isStopRecord = false;
        //开始录音
        generateAudioRecord();
        // The shared upload queue is emptied so data from an earlier attempt is not sent with this
        // one; the reader and the uploader then run on the thread pool with the page text and this
        // listener.
        UploadBinaryQueue.getInstance().clear();
        ThreadPool.getInstance().execute(new AudioRead(audioRecord, mLessonId));
        ThreadPool.getInstance().execute(new UploadRunnable(mData.getContent(), mddListener = new MddListener() {
            @Override
            public void onGetMddResult(MddResult mddResult) {
                // The outcome is only stored here; the view changes are posted with runOnUiThread.
                if (mddListener != null) {
                    mMddResult = mddResult;
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> stopWaveAnim());
                }
            }

            @Override
            public void onGetMddProgress(MddResult mddResult) {

            }

            @Override
            public void onGetMddError(MddError mddError) {
                if (mddListener != null) {
                    mMddError = mddError;
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> stopWaveAnim());
                }
            }
        }));
    }

    MddListener mddListener;

    /**
     * Swaps the microphone view for the listen view, which gets the recorded WAV file, the level
     * history and the record time.
     */
    private void stopWaveAnim() {
        mMicroPhoneImage.stop();
        mMicroPhoneImage.reset();
        mMicroPhoneImage.setVisibility(View.INVISIBLE);
        mListenView.setVisibility(View.VISIBLE);
        mListenView.startPlayVideo(FileUtils.getInstance().getWAVFile(), mMicroPhoneImage.getHistory(), mData.getMicRecordTime());
    }

    /**
     * Maps full-width comma and full stop to ASCII and hyphens to spaces; null or empty input
     * gives an empty string, e.g. "Hi，you-there。" becomes "Hi,you there.".
     */
    private String removeChineseChar(String importData) {
        String exportData = "";
        if (!TextUtils.isEmpty(importData)) {
            exportData = importData.replace("，", ",");
            exportData = exportData.replace("。", ".");
            exportData = exportData.replace("-", " ");
        }
        return exportData;
    }

    /**
     * Signals the recording side through the shared flag; startPatchRecord clears it again for the
     * next attempt.
     */
    private void stopRecord() {
        // 停止录音
        C.isStopRecord = true;
    }


    private void stopMddListener() {
        // Unregistering only when registered lets pause, destroy and page switch call this in any
        // order.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onGetMddResult(MddResult mddResult) {
        stopRecord();
    }

    /**
     * On a scoring error the result is still uploaded, and feedback uses a fixed score of 3.0, in
     * the band above 1 and up to 4: Tryagain on the first attempt, Fair on the second.
     */
    public void handleMddError(MddError mddError) {
        mddObject = mddError.getJsonRootBean();
        stopRecord();
        MddObjectWrapperForReward wrapper = new MddObjectWrapperForReward();
        wrapper.setResult(mddError.getJsonRootBean());
        wrapper.setKey(cn.talsatec.ai.C.WAV_MDD_URL);
        Log.d("leashenPP", "2");
        uploadMddScore(wrapper);
        Log.e("leashen", "mddError ");
        soundFeedback("3.0");
        mListenView.setVisibility(View.GONE);
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A toast appears only for error codes 9004 and 9002; the microphone view is
                    // reset in every case.
                    if (mddError.getJsonRootBean() != null) {
                        if (mddError.getJsonRootBean().getErr_code() == 9004
                                || mddError.getJsonRootBean().getErr_code() == 9002) {
                            ToastUtil.showWrapTextToast("网络开小差");
                        }
                    }
                    mMicroPhoneImage.reset();
                }
            });
        }
    }

    /**
     * Uploads the scored result and picks the feedback effect from its score string.
     */
    private void handleEvaluate(MddResult mddResult) {
        mddObject = mddResult.getJsonRootBean();
        MddObjectWrapperForReward wrapper = new MddObjectWrapperForReward();
        wrapper.setResult(mddResult.getJsonRootBean());
        wrapper.setKey(cn.talsatec.ai.C.WAV_MDD_URL);
        Log.d("leashen", "4");
        uploadMddScore(wrapper);
        Log.e("leashen", "handleEvaluate ");
        soundFeedback(mddResult.getJsonRootBean().getScore());
        mListenView.setVisibility(View.GONE);
    }

    //上传mdd打分结果
    private void uploadMddScore(MddObjectWrapperForReward wrapper) {
        // Status is 1 when a result exists without error info, otherwise -1.
        if (wrapper.getResult() != null && wrapper.getResult().getErr_info() == null) {
            wrapper.setStatus(1);
        } else {
            wrapper.setStatus(-1);
        }
        Gson gson = new Gson();
        Log.d("leashen", gson.toJson(wrapper));
        wrapper.setKey(cn.talsatec.ai.C.WAV_MDD_URL);
        String mddResult = gson.toJson(wrapper);
        // Posting needs mddObject, which both callers set from the same root bean just before;
        // error code 9999 also shows a toast.
        if (mddObject != null) {
            //发送给后台
            getPresenter().postReviewReward(mLessonId, mData.getId(), mddResult);
            if (mddObject.getErr_code() == 9999) {
                ToastUtil.showWrapTextToast("网络信号弱， 请检查网络");
            }
        }
    }


    @Override
    public void onCompleted(String path) {
        Log.e("leashen", "onCompleted " + path);
        // Branches on which sound finished: the page voice leads to the recording prompt, the
        // recorded WAV releases the stored outcome, and feedback effects decide between retry and
        // advancing.
        if (path.equals(mData.getVoice())) {
            CombineLog.d("leashen", "播放提示录音00");
            AssetPlayerManager.getInstance().playSoundEffectFromAssect("sound_effect/tishiluyin2.mp3");
        }
        else if (FileUtils.getInstance().getWAVFile().contains(path)) {
            // A stored result takes precedence over a stored error.
            if (mMddResult != null) {
                handleEvaluate(mMddResult);
            } else if (mMddError != null) {
                handleMddError(mMddError);
            }
        }
        else {
            switch (path) {
                // Retry effects force isShouldGoNext false so showGoodDialog replays the page.
                case "sound_effect/speaklauder.mp3":
                case "sound_effect/Tryagain.mp3":
                    isShouldGoNext = false;
                    showGoodDialog();
                    break;
                case "sound_effect/Fair.mp3":
                case "sound_effect/Excellent.mp3":
                case "sound_effect/Good.mp3":
                case "sound_effect/VeryGood.mp3":
                case "sound_effect/Almost.mp3": {
                    showGoodDialog();
                    break;
                }
                // This effect advances directly without consulting isShouldGoNext, after
                // unsubscribing from the shared player.
                case "sound_effect/youcandobetternexttime.mp3":
                    AssetPlayerManager.getInstance().removeCompletedListener(this);
                    if (getActivity() != null) {
                        ((ReviewPictureAloudActivity) getActivity()).next();
                    }
                    break;
                // The recording prompt's end starts the next attempt.
                case "sound_effect/tishiluyin2.mp3":{
                    CombineLog.d("leashen", "ling");
                    startRecord();
                    break;
                }
            }
        }
    }

    private void showGoodDialog() {
        try {
            // Ignored when the fragment is detached; exceptions here are swallowed.
            if (!isAdded()) {
                return;
            }
            // Advancing unsubscribes first so later effects do not reach this fragment; a retry
            // clears both stored outcomes so a stale one is not reused at the next WAV completion.
            if (isShouldGoNext) {
                AssetPlayerManager.getInstance().removeCompletedListener(this);
                ((ReviewPictureAloudActivity) getActivity()).next();
            } else {
                mMddError = null;
                mMddResult = null;
                playStdSound();
            }
        } catch (Exception e) {
        }
    }

    public void playStdSound() {
        CombineLog.d("leashen", "playStdSound " + this);
        // The page voice is replayed with the speaker animation, and its completion leads to the
        // recording prompt again.
        if (mData != null) {
            playLocal(mData.getVoice());
            mSpeakerAnimator.start();
        } else {
            LogUtils.warning("13000", "mData is null");
        }
    }
}
