/*
 * Runs one picture card of a lesson preview as a listen, record and score loop. beginMain shows
 * the cookie count, subscribes to playback completion and plays the standard sound. onCompleted
 * then chains the steps: standard sound, prompt effect, recording through AudioRead and
 * UploadRunnable, evaluation sent to the presenter, playback of the recorded WAV, and the star and
 * cookie animations. After the animations, setShouldGoNext either advances the activity or replays
 * the standard sound for another try. The static flags C.isGameOver and C.isStopRecord are set
 * here, along with mddListener and the EventBus registration, to start and stop each attempt.
 */
package cn.talsatec.ai.ui.fragment.lesson.preview;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.model.level3.RewardModel;
import cn.talsatec.ai.model.mdd.MddObject;
import cn.talsatec.ai.model.mdd.MddObjectWrapperForReward;
import cn.talsatec.ai.model.preview.PreviewCard;
import cn.talsatec.ai.mvp.MvpLoaderFragment;
import cn.talsatec.ai.toolbox.AssetPlayerManager;
import cn.talsatec.ai.ui.activity.preview.card.PreviewCardActivity;
import cn.talsatec.ai.ui.anim.LottieAnimationUtils;
import cn.talsatec.ai.ui.listener.MddListener;
import cn.talsatec.ai.ui.widget.ListenView;
import cn.talsatec.ai.ui.widget.NewRecordView;
import cn.talsatec.ai.util.FileUtils;
import cn.talsatec.ai.util.SPUtil;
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

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talsatec.logutil.CombineLog;
import com.talsatec.logutil.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreviewCardItemFragment extends MvpLoaderFragment<PreviewCardItemContract.Presenter> implements PreviewCardItemContract.View, AssetPlayerManager.OnCompletedListener {
    /**
     * Number of attempts after which the card advances whatever the score; setShouldGoNext
     * compares mCurrentRepeated against it.
     */
    private static final int REPEAT_MAX = 2;
    ImageView mItemImg;
    ImageView mSpeakerImg;
    TextView mItemTv;
    private int mPosition;
    private PreviewCard mData;
    NewRecordView mRecordView;
    AnimationDrawable mSpeakerAnimator;
    private ObjectAnimator mCoverEnterAnimation;
    boolean stopMdd;
    private boolean isFirstEntry = true;
    /**
     * Attempts on this card. It is incremented in startRecord and reset to 0 only when the card
     * advances.
     */
    private int mCurrentRepeated = 0;
    /**
     * Set in setShouldGoNext and read by showGoodDialog to choose between advancing and replaying
     * the standard sound.
     */
    private boolean isShouldGoNext = false;
    /**
     * Recording window in milliseconds, passed to NewRecordView.startRecord; its onFinish raises
     * the stop flag.
     */
    private int recordTime = 6000;
    private int mUserId, mLessonId;
    /**
     * Holds the listener handed to UploadRunnable. stopMddListener clears it, so later results
     * skip evaluation.
     */
    private MddListener mddListener;
    /**
     * Last evaluation result. uploadMddScore sends the score only when this is non-null.
     */
    private MddObject mddObject;
    /**
     * Reward returned by the presenter, used by handlerPictureReward. setShouldGoNext clears it so
     * each attempt uses its own reward.
     */
    private RewardModel rewardModel;
    private ImageView mItemImgPre;
    /**
     * Set true in onCreate and checked in startRecord's early return.
     */
    boolean isInit = false;
    /**
     * Main-looper handler. Its pending posts, such as the delayed record view reset, are dropped
     * in onStop(String) and onDestroy.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * generateAudioRecord builds a new instance for every attempt and hands it to AudioRead.
     */
    private AudioRecord audioRecord;
    private ListenView mListenView;
    /**
     * 星星动画
     */
    private LottieAnimationView mStarLottieView;

    /**
     * cookie动画
     */
    private LottieAnimationView mCookieLottieView;
    private TextView mTvCookieCount;

    /**
     * Puts the position, lesson id and serializable card into the arguments so onCreate can read
     * them back whenever the fragment is created.
     */
    public static PreviewCardItemFragment newInstance(int pos, PreviewCard item, int lessonId) {
        PreviewCardItemFragment fragment = new PreviewCardItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", pos);
        bundle.putInt("lessonId", lessonId);
        bundle.putSerializable("data", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isInit = true;
        mPosition = getArguments().getInt("position");
        mLessonId = getArguments().getInt("lessonId");
        mUserId = SPUtil.getLoginUserId();

        mData = (PreviewCard)getArguments().getSerializable("data");

        // Slides the picture from 100 px above into place over 2 s with accelerating motion.
        // onCreateView sets the target again once the image view is found.
        mCoverEnterAnimation = ObjectAnimator.ofFloat(mItemImg, "translationY", -100, 0);
        mCoverEnterAnimation.setInterpolator(new AccelerateInterpolator(2.f));
        mCoverEnterAnimation.setDuration(2000);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated directly here and not through getLayoutId.
        View v = inflater.inflate(R.layout.fragment_preview_card_level3_connector, container, false);
        mSpeakerImg = v.findViewById(R.id.speaker_img);
        mSpeakerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the speaker abandons the attempt in progress: it flags recording stopped
                // and the session over, releases the recorder, stops current audio and hides both
                // views. It then replays the standard sound, which restarts the prompt-then-record
                // chain through onCompleted.
                stopRecord();
                C.isGameOver = true;
                if (audioRecord != null && audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED && audioRecord.getState() != AudioRecord.RECORDSTATE_STOPPED) {
                    audioRecord.release();
                    audioRecord.stop();
                }
                stopMdd = true;
                AssetPlayerManager.getInstance().stop();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRecordView.stop();
                        mRecordView.reset();
                        mRecordView.setVisibility(View.INVISIBLE);
                        mListenView.setVisibility(View.INVISIBLE);
                    }
                });
                playStdSound();
            }
        });

        mItemImg = v.findViewById(R.id.item_img);
        mTvCookieCount = v.findViewById(R.id.tv_cookie_num);
        mItemImgPre = v.findViewById(R.id.item_img_pre);
        mItemTv = v.findViewById(R.id.item_tv);
        mRecordView = v.findViewById(R.id.micro_phone_img);
        mListenView = v.findViewById(R.id.listen_view);

        mStarLottieView = v.findViewById(R.id.animation_view_star);
        mCookieLottieView = v.findViewById(R.id.animation_view_cookie);

        mSpeakerAnimator = (AnimationDrawable) mSpeakerImg.getDrawable();

        AssetPlayerManager.getInstance().playSoundEffectFromAssect("sound_effect/card_switch.mp3");

        mCoverEnterAnimation.setTarget(mItemImg);
        mCoverEnterAnimation.start();
        return v;
    }

    private void startRecord() {
        Log.e("startRecord", "" + C.isGameOver);
        // Returns early only when C.isGameOver is false and isInit is false. isInit becomes true
        // in onCreate.
        if (!C.isGameOver && !isInit) {
            return;
        }
        CombineLog.d("leashen", "开始录音ling");
        // The count goes up before capture starts, so the first attempt counts as 1.
        mCurrentRepeated++;
        CombineLog.d("leashen", "第" + mCurrentRepeated + "次录音");
        startPatchRecord();
        mRecordView.setVisibility(View.VISIBLE);
        // When the 6000 ms window ends, the stop flag is raised unless the session is already
        // over. The view is then reset 50 ms later through mHandler.
        mRecordView.startRecord(recordTime, new NewRecordView.OnFinishListener() {
            @Override
            public void onFinish() {
                if (!C.isGameOver) {
                    stopRecord();
                    Log.e("leashen", "onFinish");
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

    /**
     * Called on the UI thread after a result or an error. It swaps the recording wave for the
     * listen view, which plays the recorded WAV with the wave history and the card's mdd time.
     */
    private void stopWaveAnim() {
        mRecordView.stop();
        mRecordView.reset();
        mRecordView.setVisibility(View.INVISIBLE);
        mListenView.setVisibility(View.VISIBLE);
        mListenView.startPlayVideo(FileUtils.getInstance().getWAVFile(), mRecordView.getHistory(),mData.getMddTime());
    }

    /**
     * Delivered on the main thread while this fragment is registered, from startPatchRecord until
     * stopMddListener. Only the first dB value of each batch feeds the wave.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioData(AudioListBean audioListBean) {
        if (audioListBean.getDbData() != null && audioListBean.getDbData().size() > 0) {
            mRecordView.addDB(audioListBean.getDbData().get(0));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setUI();
        // Only the first card starts its sequence here. beginMain is public so it can be started
        // from outside.
        if (mPosition == 0) {
            beginMain();
        }
    }

    /**
     * Returns the picture text followed by the position, or an empty string when no card data is
     * set.
     */
    public String getFlag() {
        if (mData != null)
            return mData.getPicContent() + "  " + mPosition;
        else
            return "";
    }

    public void setUI() {
        if (getActivity() != null)
            Glide.with(getActivity()).load(mData.getPicUrl()).into(mItemImg);

        // When a previous picture URL is present, it loads into mItemImgPre and the current
        // picture plays the top_down animation.
        if (!TextUtils.isEmpty(mData.getPrePicUrl())) {
            if (getActivity() != null) {
                Glide.with(getActivity()).load(mData.getPrePicUrl()).into(mItemImgPre);
                Animation animation = AnimationUtils.loadAnimation(getActivity(),R.anim.top_down);
                mItemImg.startAnimation(animation);
            }
        }

        mItemTv.setText(mData.getPicContent());
        // Text longer than 16 characters gets 20 sp, otherwise 28 sp. For example, a 20-character
        // sentence is shown at 20 sp.
        if (!TextUtils.isEmpty(mData.getPicContent())) {
            if (mData.getPicContent().length() > 16) {
                //过长,设置小字体
                mItemTv.setTextSize(20);
            } else {
                mItemTv.setTextSize(28);
            }
        }
    }

    public void playStdSound() {
        CombineLog.d("leashen", "playStdSound " + this);
        if (mData != null) {
            // The speaker frame animation runs until onCompleted sees this same URL finish.
            AssetPlayerManager.getInstance().playshortAudioFromLocal(mData.getMddStandardUrl());
            mSpeakerAnimator.start();
        } else {
            LogUtils.warning("13000", "mData is null");
        }
    }


    public void beginMain() {
        PreviewCardActivity activity = (PreviewCardActivity) getActivity();
        if (activity != null)
            mTvCookieCount.setText(activity.getCookieCount() + "");
        // Registers for playback completion before playing, so onCompleted can drive every later
        // step of the card.
        AssetPlayerManager.getInstance().addOnCompletedListener(this);
        playStdSound();
    }

    public void updateCookie() {
        PreviewCardActivity activity = (PreviewCardActivity) getActivity();
        if(mTvCookieCount != null && activity != null)
            mTvCookieCount.setText(activity.getCookieCount()+"");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping drops the evaluation listener and the EventBus registration, then raises the
        // recording stop flag.
        stopMddListener();
        stopRecord();
        isFirstEntry = false;
    }

    public void handleFragmentLeave() {
        // Unsubscribes from playback completion and evaluation results. Unlike onStop, it does not
        // raise the recording stop flag.
        AssetPlayerManager.getInstance().removeCompletedListener(this);
        stopMddListener();
    }

    private void showGoodDialog() {
        try {
            // Skips everything once the fragment is no longer attached to an activity.
            if (!isAdded()) {
                return;
            }
            if (isShouldGoNext) {
                // Advancing resets the attempt count and removes this listener, so completions of
                // later audio no longer reach this card.
                mCurrentRepeated = 0;
                AssetPlayerManager.getInstance().removeCompletedListener(this);
                if (getActivity() != null) {
                    ((PreviewCardActivity) getActivity()).next();
                }
            } else {
                // Another attempt: both views are hidden and the standard sound replays, which
                // leads back to the prompt and recording.
                mRecordView.setVisibility(View.INVISIBLE);
                mListenView.setVisibility(View.INVISIBLE);
                playStdSound();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCompleted(String absoluteUrl) {
        Log.e("leashen", "onCompleted " + absoluteUrl);
        // Dispatch for the card loop: the standard sound leads to the prompt effect and the prompt
        // leads to recording. A completion whose URL is contained in the recorded WAV path leads
        // to the reward animation, and the encouragement clip leads to the next card.
        if (absoluteUrl.equals(mData.getMddStandardUrl())) {
            mSpeakerAnimator.selectDrawable(0);
            mSpeakerAnimator.stop();
            CombineLog.i("leashen", "播放提示录音00");
            AssetPlayerManager.getInstance().playSoundEffectFromAssect("sound_effect/tishiluyin2.mp3");
        } else if (FileUtils.getInstance().getWAVFile().contains(absoluteUrl)) {
            handlerPictureReward();
        } else {
            switch (absoluteUrl) {
                /*
                播放完标准音频就开始录音，录音前后都有音频的播放
                 */
                case "sound_effect/tishiluyin2.mp3":
                    CombineLog.i("leashen", "ling");
                    startRecord();
                    break;
                case "sound_effect/youcandobetternexttime.mp3":
                    if (getActivity() != null) {
                        ((PreviewCardActivity) getActivity()).next();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onStop(String s) {
        // Playback stopping cancels the pending record view reset and raises the recording stop
        // flag.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        stopRecord();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AssetPlayerManager.getInstance().removeCompletedListener(this);
        // Marks the session over when the fragment is destroyed.
        C.isGameOver = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void generateAudioRecord() {
        // Captures 16 kHz mono 16-bit PCM from the microphone, with C.bufferSize as the buffer
        // size.
        this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                AudioFormat.CHANNEL_IN_MONO,
                PCMFormat.PCM_16BIT.getAudioFormat(),
                C.bufferSize);
    }

    private void startPatchRecord() {
        // Registers before capture so AudioListBean events reach getAudioData. The check avoids
        // registering twice across attempts.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // The flags are reset and the upload queue cleared before the reader and uploader start,
        // so no data from a previous attempt is sent.
        C.isGameOver = false;
        C.isStopRecord = false;
        generateAudioRecord();
        UploadBinaryQueue.getInstance().clear();
        ThreadPool.getInstance().execute(new AudioRead(audioRecord, mLessonId));
        // The listener is assigned to mddListener inline, so stopMddListener can disconnect
        // evaluation from this attempt.
        ThreadPool.getInstance().execute(new UploadRunnable(mData.getMddContent(), mddListener = new MddListener() {
            @Override
            public void onGetMddResult(MddResult mddResult) {
                // Evaluation runs only while mddListener is still set, but the wave view swap is
                // posted whenever the activity exists.
                if (mddListener != null) handleEvaluate(mddResult.getJsonRootBean());
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> stopWaveAnim());
                }
            }

            @Override
            public void onGetMddProgress(MddResult mddResult) {

            }

            @Override
            public void onGetMddError(MddError mddError) {
                if (mddListener != null) handleMddError(mddError);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> stopWaveAnim());
                }
            }
        }));
    }

    private void stopRecord() {
        // Only raises C.isStopRecord; nothing here stops or releases audioRecord.
        C.isStopRecord = true;
    }

    private void stopMddListener() {
        mddListener = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void handleMddError(MddError mddError) {
        // The error's result is stored and sent the same way as a success, so uploadMddScore marks
        // it -1 whenever err_info is set or the result is null.
        mddObject = mddError.getJsonRootBean();
        MddObjectWrapperForReward mddObjectWrapperForReward = new MddObjectWrapperForReward();
        mddObjectWrapperForReward.setResult(mddError.getJsonRootBean());
        mddObjectWrapperForReward.setKey(cn.talsatec.ai.C.WAV_MDD_URL);
        Log.d("leashenPP", "2");
        uploadMddScore(mddObjectWrapperForReward);
        if ((mddError.getJsonRootBean() != null &&
                (mddError.getJsonRootBean().getErr_code() == 9004 || mddError.getJsonRootBean().getErr_code() == 9002))
                && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }
    }

    private void handleEvaluate(MddObject mddResult) {
        mddObject = mddResult;
        MddObjectWrapperForReward mddObjectWrapperForReward = new MddObjectWrapperForReward();
        mddObjectWrapperForReward.setResult(mddResult);
        mddObjectWrapperForReward.setKey(cn.talsatec.ai.C.WAV_MDD_URL);
        uploadMddScore(mddObjectWrapperForReward);
    }

    private void uploadMddScore(MddObjectWrapperForReward mddObjectForAnswerWithFilePath) {
        // Status is 1 when a result exists and has no err_info, and -1 otherwise. The wrapper is
        // serialized with Gson and posted with the card's picture id.
        if (mddObjectForAnswerWithFilePath.getResult() != null && mddObjectForAnswerWithFilePath.getResult().getErr_info() == null) {
            mddObjectForAnswerWithFilePath.setStatus(1);//成功
        } else {
            mddObjectForAnswerWithFilePath.setStatus(-1);//失败
        }
        Gson gson = new Gson();
        mddObjectForAnswerWithFilePath.setKey(cn.talsatec.ai.C.WAV_MDD_URL);
        String str = gson.toJson(mddObjectForAnswerWithFilePath);
        // Callers set mddObject to this same result just before, so a null result sends nothing
        // and leaves rewardModel as it was. An err_code of 9999 also shows a weak-network toast.
        if (mddObject != null) {
            getPresenter().getPictureReward(mData.getPicId(), str);
            if (mddObject.getErr_code() == 9999) {
                ToastUtil.showWrapTextToast("网络信号弱， 请检查网络");
            }
        }
    }

    @Override
    public void onBindPresenter(PreviewCardItemContract.Presenter presenter) {
        // Binding only calls the presenter's start.
        getPresenter().start();
    }

    @Override
    public PreviewCardItemContract.Presenter createPresenter() {
        return new PreviewCardItemPresenter();
    }

    @Override
    public void onGetPictureReward(RewardModel rewardModel) {
        // A null reward is replaced with an empty RewardModel, so handlerPictureReward always has
        // an object to read.
        if (rewardModel == null)
            rewardModel = new RewardModel();
        this.rewardModel = rewardModel;
    }

    public void handlerPictureReward() {
        // When rewarded, stars play first, then cookies if the amount is above zero (updating the
        // count), then setShouldGoNext. Otherwise only the star animation plays, from a default
        // model if none is set.
        if (rewardModel != null && rewardModel.getRewardState()) {
            LottieAnimationUtils.playAnimationStarWith(mStarLottieView, rewardModel.getStarAmount(), () -> {
                if (rewardModel.getRewardAmount() > 0) {
                    LottieAnimationUtils.playAnimationCookiesWith(mCookieLottieView, rewardModel.getRewardAmount(), () -> {
                        //星星播放完成后 cookie再播放，两个过程结束后，界面右上角的cookie数量就相应的增长。
                                onCookeAnimPlayEnd(rewardModel.getRewardAmount());
                                setShouldGoNext();
                            }
                    );
                } else {
                    setShouldGoNext();
                }
            });
        } else {
            if (rewardModel == null) {
                rewardModel = new RewardModel();
            }
            LottieAnimationUtils.playAnimationStarWith(mStarLottieView, rewardModel.getStarAmount(), () -> {
                setShouldGoNext();
            });
        }
    }

    public void setShouldGoNext() {
        // Example: 4 stars on the first attempt advances; 3 stars with mCurrentRepeated 1 replays;
        // 3 stars on the second attempt advances because 2 >= REPEAT_MAX.
        if(rewardModel != null && rewardModel.getStarAmount() >= 4) {
            isShouldGoNext = true;
        }else if(mCurrentRepeated >= REPEAT_MAX){
            isShouldGoNext = true;
        }else {
            isShouldGoNext = false;
        }
        // Cleared so a reward missing on the next attempt is not taken from this one.
        rewardModel = null;
        showGoodDialog();
    }


    private void onCookeAnimPlayEnd(int rewardCookieAmount) {
        PreviewCardActivity activity = (PreviewCardActivity) getActivity();
        if(activity != null) {
            // Adds the awarded cookies to the activity total and shows the new total.
            activity.incrementCookieCount(rewardCookieAmount);
            mTvCookieCount.setText(activity.getCookieCount()+"");
        }
    }
}
