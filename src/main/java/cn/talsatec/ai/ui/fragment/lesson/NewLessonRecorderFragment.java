/*
 * Runs one timed speech-recording turn in a lesson: it plays a prompt sound, records microphone
 * audio, hands it to upload and evaluation runnables on the thread pool, then reports the score.
 * startPatchRecord is the entry point; once the prompt finishes, startRecord starts an AudioRead
 * reader and an UploadRunnable, whose results come back through an MddListener. Results reach the
 * activity's handler as score messages, the mdd upload, reward animations and BranchMddEvent
 * posts. The countDownTimer field is shared between the timer's finish callback and the error
 * callbacks, which lock this instance so an error during recording is handled when the timer ends.
 * Stopping is signalled only by setting static flags in C.
 */
package cn.talsatec.ai.ui.fragment.lesson;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.talsatec.ai.R;
import cn.talsatec.ai.bean.H5MddScore;
import cn.talsatec.ai.event.BranchMddEvent;
import cn.talsatec.ai.event.VideoPlayCompletedEvent;
import cn.talsatec.ai.event.VolumeEvent;
import cn.talsatec.ai.model.mdd.MddObject;
import cn.talsatec.ai.model.mdd.MddObjectWrapperForReward;
import cn.talsatec.ai.model.mdd.Words;
import cn.talsatec.ai.model.webSocket.MddUploadObject;
import cn.talsatec.ai.model.webSocket.MicEventData;
import cn.talsatec.ai.toolbox.AssetPlayerManager;
import cn.talsatec.ai.ui.activity.lesson.lessonClass.EndCallable;
import cn.talsatec.ai.ui.activity.lesson.lessonClass.LessonClassActivity;
import cn.talsatec.ai.ui.anim.RecordAnimateTask;
import cn.talsatec.ai.ui.listener.MddListener;
import cn.talsatec.ai.ui.listener.RecorderStateListener;
import cn.talsatec.ai.ui.widget.VideoView;
import cn.talsatec.ai.util.ToastUtil;
import cn.talsatec.stream.AudioRead;
import cn.talsatec.stream.C;
import cn.talsatec.stream.MddCountDownTimer;
import cn.talsatec.stream.MddError;
import cn.talsatec.stream.MddResult;
import cn.talsatec.stream.PCMFormat;
import cn.talsatec.ai.executor.ThreadPool;
import cn.talsatec.stream.UploadBinaryQueue;
import cn.talsatec.stream.UploadRunnable;
import cn.talsatec.stream.bean.AudioListBean;

import com.google.gson.Gson;
import com.talsatec.logutil.CombineLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the MddListener for keyed evaluations and as the RecorderStateListener given to
 * AudioRead, so the microphone layout is shown only after the reader reports ready.
 */
public class NewLessonRecorderFragment implements MddListener, RecorderStateListener {

    private List<ImageView> mRecordMicList = new ArrayList<>();
    private RecordAnimateTask mRecordAnimateTask = null;
    private VideoView mCountProgressBar;
    private ConstraintLayout mRecorderLayout;
    private RelativeLayout mRecordTipLayout;
    private LessonClassActivity mContext;
    private MddCountDownTimer countDownTimer;

    /**
     * Supplied by the activity; every score is sent to it as a message with what = 5.
     */
    private Handler mHandler;
    private static final String TALSATEC_SEPERATOR = "_talsatec_";
    private String mToken;

    private MddListener mddH5Listener;
    /**
     * Null when the current event has no mdd key; uploadMddScore then skips the upload.
     */
    private String mddUuid;
    private AudioRecord audioRecord;
    /**
     * Lower bound in seconds for the recording window, applied in getRecordTime.
     */
    private int max_record_duration = 6;
    /**
     * Nothing in this class assigns it, so handleEvaluate takes its else branch as written.
     */
    private boolean mIsStopWhenStarAnimation = false;
    private AssetPlayerManager assetPlayerManager;

    /**
     * Registers with EventBus for the volume, audio-data and video-completed subscribers; clear
     * must be called to undo the registration.
     */
    public NewLessonRecorderFragment(LessonClassActivity context, String token, ConstraintLayout recorderLayout, RelativeLayout recordTipLayout, Handler handler) {
        mContext = context;
        mToken = token;
        mRecorderLayout = recorderLayout;
        mRecordTipLayout = recordTipLayout;
        mHandler = handler;
        init();
        EventBus.getDefault().register(this);
    }

    private void init() {
        assetPlayerManager = AssetPlayerManager.getInstance();
        mCountProgressBar = (VideoView) mRecorderLayout.findViewById(R.id.lesson_cpb_countdown);
        // Used instead of this class when the event has no mdd key: it only reports a score to the
        // handler and hides the view, with no upload, reward animation or branch event.
        mddH5Listener = new MddListener() {
            @Override
            public void onGetMddResult(MddResult result) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                mContext.setMute(0);
                // getScore is reached only when a root bean exists; otherwise the score is
                // reported as "0.0".
                String score = result.getJsonRootBean() == null ? "0.0" : getScore(result);
                Log.d("LessonRecorder", "得分：" + score);
                H5MddScore h5MddScore = new H5MddScore(score);
                sendH5MddScore(h5MddScore);
                hideRecordView();
            }


            @Override
            public void onGetMddError(MddError error) {
                mContext.setMute(0);
                sendH5MddScoreZero();
                boolean deferred;
                // If the countdown is still running, the hide is left to the timer's onFinish,
                // which sees isMddError.
                synchronized (NewLessonRecorderFragment.this) {
                    deferred = countDownTimer != null;
                    if (deferred) {
                        countDownTimer.setMddError(true);
                    }
                }
                if (!deferred) {
                    hideRecordView();
                }
            }

            @Override
            public void onGetMddProgress(MddResult result) {

            }
        };
    }

    // 直接进入default分支

    private void goBranchMddDefault() {
        BranchMddEvent branchMddEvent = new BranchMddEvent(-1f, 0);
        EventBus.getDefault().post(branchMddEvent);
    }

    private void goBranchMddWrong() {
        BranchMddEvent branchMddEvent = new BranchMddEvent(1f, 0);
        EventBus.getDefault().post(branchMddEvent);
    }

    /**
     * Returns without recording when the mdd id is 0 or the content is empty. Recording itself
     * starts only after the prompt sound completes, but the countdown and progress bar start at
     * once, so the prompt's length comes out of the recording window.
     */
    public void startPatchRecord(final MicEventData mddEvent, final int partId) {
        if (mddEvent.getMddId() == 0) {
            CombineLog.i("LessonRecorder", "mddId=0, 不需要录音");
            return;
        }
        if (TextUtils.isEmpty(mddEvent.getMddContent())) {
            CombineLog.i("LessonRecorder", "评测内容为空");
            return;
        }

        AssetPlayerManager.getInstance()
                .playSoundEffectFromAssect("sound_effect/tishiluyin2.mp3");

        // The check on the file name ignores completions of other sounds; the listener is removed
        // after the first match so a later play of the prompt does not start a second recording.
        assetPlayerManager.setOnCompletedListener(new AssetPlayerManager.OnCompletedListener() {
            @Override
            public void onCompleted(String file) {
                if ("sound_effect/tishiluyin2.mp3".equals(file)) {
                    startRecord(mddEvent, partId);
                    assetPlayerManager.setOnCompletedListener(null);
                }
            }

            @Override
            public void onStop(String file) {
            }
        });

        // For example, a turn-on time of 4 gives max(4, 6) = 6 s, which is 6000 ms; a turn-on time
        // of 10 gives 10000 ms.
        final int recordTime = getRecordTime(mddEvent);
        final int recordMillis = recordTime * 1000;

        countDownTimer = new MddCountDownTimer(recordMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                boolean mddErrorLocal;
                // Reading the error flag and clearing the field under the same lock as the error
                // callbacks means an error either marks this timer or finds the field already
                // null.
                synchronized (NewLessonRecorderFragment.this) {
                    mddErrorLocal = this.isMddError;
                    countDownTimer = null;
                }
                // An error arrived while recording: the view is hidden here and, for keyed events
                // only, the zero-score animation runs before the wrong branch is posted.
                if (mddErrorLocal) {
                    hideRecordView();
                    if (!TextUtils.isEmpty(mddUuid)) {
                        playRewardAnimationZero(()->goBranchMddWrong());
                    }
                } else {
                    CombineLog.i("LessonRecorder", recordTime + "s倒计时结束， 获取评测结果 mdd id：" + mddEvent.getMddId());
                    // 倒计时结束 强制退出录音  等待结果
                    stopRecord();
                }
            }
        };
        countDownTimer.start();
        // The progress bar runs its own countdown of the same length and hides the layout when it
        // ends.
        mCountProgressBar.startRecord(recordMillis, new VideoView.OnFinishListener() {
            @Override
            public void onFinish() {
                hideRecordView();
            }
        });

    }

    /**
     * Mutes the activity, builds a fresh AudioRecord and starts the reader and uploader on the
     * thread pool.
     */
    public void startRecord(MicEventData micEventdata, int partId) {
        String scoreContent = micEventdata.getMddContent();
        getRecordTime(micEventdata);

        // Both flags are reset before the runnables start, because earlier turns or a video end
        // may have left them set.
        C.isGameOver = false;
        C.isStopRecord = false;

        mContext.setMute(1);

        generateAudioRecord();

        // The shared upload queue is emptied so the new turn starts from an empty queue.
        UploadBinaryQueue.getInstance().clear();
        ThreadPool.getInstance().execute(new AudioRead(audioRecord, partId, this));

        // No mdd key selects the score-only listener; a key selects this class, which also uploads
        // results and posts branch events.
        if (TextUtils.isEmpty(micEventdata.getMddKey())) {
            mddUuid = null;
            ThreadPool.getInstance().execute(new UploadRunnable(scoreContent,mddH5Listener, micEventdata.getScoreContent()));
        } else {
            // uploadMddScore keeps only the text before the first separator, so the key must not
            // itself contain "_talsatec_".
            mddUuid = micEventdata.getMddKey() + TALSATEC_SEPERATOR + micEventdata.getPartId();
            ThreadPool.getInstance().execute(new UploadRunnable(scoreContent,NewLessonRecorderFragment.this, micEventdata.getScoreContent()));
        }
    }

    /**
     * Takes the larger of the event's turn-on time and max_record_duration, in seconds.
     */
    private int getRecordTime(MicEventData micEventdata) {
        return Math.max(micEventdata.getTurnOnTime(), max_record_duration);
    }


    private void generateAudioRecord() {
        // 16 kHz mono microphone capture with 16-bit PCM and the buffer size from C.
        audioRecord = new AudioRecord(
                MediaRecorder.AudioSource.MIC,
                16000,
                AudioFormat.CHANNEL_IN_MONO,
                PCMFormat.PCM_16BIT.getAudioFormat(),
                C.bufferSize
        );


    }


    /**
     * Cancels the countdown so its onFinish cannot also run stopRecord or the error path, then
     * uploads, scores and hides.
     */
    @Override
    public void onGetMddResult(MddResult result) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        handleEvaluate(result);
        hideRecordView();
    }

    @Override
    public void onGetMddProgress(MddResult result) {
    }

    /**
     * The failed result is still uploaded with status -1, a zero score goes to the handler and
     * audio is unmuted before deciding on the branch.
     */
    @Override
    public void onGetMddError(MddError mddError) {
        MddObjectWrapperForReward wrapper = new MddObjectWrapperForReward();
        wrapper.setResult(mddError.getJsonRootBean());
        wrapper.setKey(cn.talsatec.ai.C.WAV_MDD_URL);

        CombineLog.i("LessonRecorder", "评测异常");

        uploadMddScore(wrapper);

        sendH5MddScoreZero();
        mContext.setMute(0);

        // Error codes 9004 and 9002 also show a toast; runOnUiThread is used because the toast
        // needs the UI thread.
        if (mddError.getJsonRootBean() != null && (mddError.getJsonRootBean().getErr_code() == 9004 || mddError.getJsonRootBean().getErr_code() == 9002)) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showWrapTextToast("网络开小差");
                }
            });
        }

        // While the countdown runs, the error is only flagged and onFinish later hides the view
        // and posts the wrong branch; otherwise both happen now.
        boolean deferred;
        synchronized (this) {
            deferred = countDownTimer != null;
            if (deferred) {
                countDownTimer.setMddError(true);
            }
        }
        if (!deferred) {
            hideRecordView();
            goBranchMddWrong();
        }
    }

    /**
     * If the lesson video ends while the countdown is still running, the turn is abandoned:
     * recording is stopped and an empty result is uploaded instead of waiting for evaluation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayCompletedEvent(VideoPlayCompletedEvent event) {
        if (countDownTimer != null) {
            CombineLog.i("LessonRecorder", "评测预留时间不足");
            countDownTimer.cancel();
            countDownTimer = null;
            hideRecordView();
            // Both stop flags are set here, unlike a normal countdown end, which sets only
            // isStopRecord.
            C.isGameOver = true;
            stopRecord();
            // 录音结束，上传没有评测的假数据
            uploadNullMddScore();
        }
    }


    private void sendH5MddScoreZero() {
        H5MddScore h5MddScore = new H5MddScore("0.0");
        h5MddScore.setScore("0.0");
        sendH5MddScore(h5MddScore);
    }

    private void playRewardAnimationZero(EndCallable runnable) {
        try {
            mContext.showMddRewardAnimation(0f, runnable);
        } catch (NumberFormatException e) {

        }
    }

    /**
     * The score is sent to the handler as a Gson JSON string under the bundle key "score".
     */
    private void sendH5MddScore(H5MddScore h5MddScore) {
        Message message = new Message();
        message.what = 5;
        Bundle bundle = new Bundle();
        bundle.putString("score", new Gson().toJson(h5MddScore));
        message.setData(bundle);
        mHandler.sendMessage(message);
    }


    /**
     * A null result makes uploadMddScore give the upload status -1.
     */
    private void uploadNullMddScore() {
        MddObjectWrapperForReward wrapper = new MddObjectWrapperForReward();
        wrapper.setResult(null);
        wrapper.setKey(cn.talsatec.ai.C.WAV_MDD_URL);
        uploadMddScore(wrapper);
        mContext.setMute(0);
    }

    /**
     * Maps volume to a level: up to 10 gives 0, 11 to 63 gives 1, 64 to 127 gives 2, 128 to 191
     * gives 3, 192 to 255 gives 4, and 256 or more falls back to 0; for example 100 gives 2. The
     * level is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetVolume(VolumeEvent volumeEvent) {
        int volume = volumeEvent.getVolume();
        int volumeLevel;
        if (volume <= 10) {
            volumeLevel = 0;
        } else if (volume < 64) {
            volumeLevel = 1;
        } else if (volume < 128) {
            volumeLevel = 2;
        } else if (volume < 192) {
            volumeLevel = 3;
        } else if (volume < 256) {
            volumeLevel = 4;
        } else {
            volumeLevel = 0;
        }

        Log.d("LessonRecorder", "level：" + volumeLevel);
    }

    /**
     * Called through onRecorderReady on the UI thread.
     */
    private void showRecordView() {
        CombineLog.d("LessonRecorder", "显示麦克风");
        mRecorderLayout.setVisibility(View.VISIBLE);
        mCountProgressBar.start();
    }

    /**
     * runOnUiThread lets callers on any thread request the hide; the visibility change always runs
     * on the UI thread.
     */
    private void hideRecordView() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecorderLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Status is 1 only when a result exists with no error info, otherwise -1.
     */
    private void uploadMddScore(MddObjectWrapperForReward bean) {
        if (bean.getResult() != null && bean.getResult().getErr_info() == null){
            bean.setStatus(1);
        }else {
            bean.setStatus(-1);
        }
        Gson gson = new Gson();
        CombineLog.i("LessonRecorder", "上传mdd结果到服务器" + gson.toJson(bean));

        bean.setKey(cn.talsatec.ai.C.WAV_MDD_URL);
        // without an mdd key there is nothing to upload to
        if (mddUuid == null) {
            return;
        }
        // The key is the text before the first separator; for example "abc_talsatec_3" gives
        // "abc".
        String uuid = mddUuid.split(TALSATEC_SEPERATOR)[0];
        MddUploadObject mddUploadObject = new MddUploadObject();
        mddUploadObject.setMddResult(gson.toJson(bean));
        mddUploadObject.setMddKey(uuid);
        mContext.uploadMddResultNew(mddUploadObject);
    }

    /**
     * Uploads first, then treats a missing result, error code 2001 or an empty score as zero: a
     * zero-score animation followed by the wrong branch.
     */
    private void handleEvaluate(MddResult result) {
        MddObject mddObject = result.getJsonRootBean();
        MddObjectWrapperForReward wrapper = new MddObjectWrapperForReward();
        wrapper.setResult(mddObject);
        wrapper.setKey(cn.talsatec.ai.C.WAV_MDD_URL);
        uploadMddScore(wrapper);

        mContext.setMute(0);

        if (mddObject == null || mddObject.getErr_code() == 2001 || TextUtils.isEmpty(mddObject.getScore())) {
            CombineLog.i("LessonRecorder", "没有评测分数");
            sendH5MddScoreZero();
            playRewardAnimationZero(()->goBranchMddWrong());
            return;
        }

        String score = getScore(result);
        Log.d("LessonRecorder", "得分：" + score);
        try {
            final float scoreFloat = Float.parseFloat(score);

            // Either the branch event waits for the reward animation to finish, or it is posted
            // first and the animation runs with no callback.
            if (mIsStopWhenStarAnimation) {
                mContext.showMddRewardAnimation(scoreFloat, ()->{
                    BranchMddEvent branchMddEvent = new BranchMddEvent(scoreFloat, 0);
                    EventBus.getDefault().post(branchMddEvent);
                });
            } else {
                BranchMddEvent branchMddEvent = new BranchMddEvent(scoreFloat, 0);
                EventBus.getDefault().post(branchMddEvent);
                mContext.showMddRewardAnimation(scoreFloat, null);
            }
        } catch (NumberFormatException e) {
            goBranchMddWrong();
        }

        // Reached after a NumberFormatException as well, so the unparsed score string still goes
        // to the handler.
        H5MddScore h5MddScore = new H5MddScore(score);
        sendH5MddScore(h5MddScore);

    }

    /**
     * With no score content, the overall score is used. Otherwise a word whose name equals the
     * content supplies the score; for example content "apple" with words apple 80 and banana 60
     * gives "80", while words holding only banana 60 with a total of 70 give "70".
     */
    private String getScore(MddResult result) {
        String score;
        MddObject mddObject = result.getJsonRootBean();
        if (TextUtils.isEmpty(result.getScoreContent())) {
            score = mddObject.getScore();
        } else {
            List<Words> words = mddObject.getWords();
            if (words == null || words.isEmpty()) {
                score = mddObject.getScore();
            } else {
                String subMddScore = "0.0";
                boolean isFind = false;
                // The loop does not stop at a match, so if several words match, the last one's
                // score wins.
                for (Words word : words) {
                    String subWord = result.getScoreContent();
                    if (subWord.equals(word.getName())) {
                        // 如果命中mddtrack中的评测内容，则替换为track的得分
                        subMddScore = word.getScore();
                        isFind = true;
                    }
                }

                if (!isFind) {
                    // 若评测内容不在mddtrack单词列表中，上报总分
                    score = mddObject.getScore();
                } else {
                    score = subMddScore;
                }
            }
        }
        return score;
    }

    /**
     * Only sets the static flag; the AudioRecord is not touched here.
     */
    private void stopRecord() {
        C.isStopRecord = true;
    }


    /**
     * Unregisters from EventBus and stops the sound player and the progress bar; afterwards the
     * subscribers no longer receive events.
     */
    public void clear() {
        EventBus.getDefault().unregister(this);

        if (assetPlayerManager != null) {
            assetPlayerManager.stop();
        }

        if (mRecordAnimateTask != null)
            mRecordAnimateTask.stop();

        if (mCountProgressBar != null)
            mCountProgressBar.stop();
    }

    /**
     * Only the first dB value of each batch is passed to the progress bar; empty or null batches
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioData(AudioListBean bean) {
        if (bean.getDbData() != null && bean.getDbData().size() > 0) {
            mCountProgressBar.addDB(bean.getDbData().get(0));
        }
    }


    /**
     * Called from the AudioRead reader; the layout is shown on the UI thread.
     */
    @Override
    public void onRecorderReady() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showRecordView();
            }
        });
    }
}
