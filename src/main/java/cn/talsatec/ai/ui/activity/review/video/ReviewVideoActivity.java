/*
 * Plays a lesson's preview video with a seek bar and play/pause control, then moves on to the
 * picture-book read-aloud screen. onCreate reads the group id, lesson id and video model from the
 * intent, and initView builds the player only when all three are present. The player listener then
 * drives most of the work from each progress event: it updates the time labels and the seek bar,
 * requests the reward, and starts the cookie animation. The reward request also waits on
 * timeCountEnd, which a countdown timer sets, and the presenter stores its answer in rewardModel
 * for palyAnima. The screen navigates and finishes when playback ends, when the cookie animation
 * ends, or when a repeat-reward result arrives.
 */
package cn.talsatec.ai.ui.activity.review.video;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.UMENGEvent;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.databinding.ActivityReviewVideoBinding;
import cn.talsatec.ai.event.LoadProgress;
import cn.talsatec.ai.http.ResponseCallable;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.manager.CookieManager;
import cn.talsatec.ai.model.lesson.PictureBookModel;
import cn.talsatec.ai.model.lesson.ReviewVideoModel;
import cn.talsatec.ai.model.level3.RewardModel;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.ui.activity.lesson.lessonClass.EndCallable;
import cn.talsatec.ai.ui.anim.LottieAnimationUtils;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.EventStatisticsUtil;
import cn.talsatec.ai.util.FileUtils;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.ToastUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.talsatec.logutil.CombineLog;
import com.talsatec.logutil.LogUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.greenrobot.eventbus.EventBus;

public class ReviewVideoActivity extends MvpActivity<ReviewVideoContract.Presenter> implements ReviewVideoContract.View, View.OnClickListener {
    private ActivityReviewVideoBinding binding;//视图绑定
    private TXVodPlayer mVodPlayer;//播放器
    private TXCloudVideoView mTXVideoView;//播放器
    private ConstraintLayout clVideoController;
    private SeekBar mSeekBar;//进度条
    private TextView mVideoStartTv;//开始播放的时间
    private TextView mVideoEndTv;//视频总时长
    private ImageView mStopBtn;//播放/暂停
    private boolean isPalying;//是否在播放动画
    private LottieAnimationView lavCookieAnim;//cookie动画
    private TextView tvCookieNum;//cookie数量
    private int mCookieCount = 0;//cookie数量
    /**
     * Set by the prepared event; showVideoController will not reveal the controls before it is
     * true.
     */
    private boolean isPlayerIsReady = false;//播放器是否初始化completed
    /**
     * Progress events read this: at 0 the bar follows playback, at 1 they leave it alone, and at 2
     * they seek to the bar's position and reset it to 0.
     */
    private int mSeekBarStatus = 0; //seek的状态 0-正常(单击) 1-正在拖动 2-停下
    private boolean isTest = false;//是否用其他测试视频播放
    private PictureBookModel booksBean;
    /**
     * Cleared only when the reward request is actually sent, so the request goes out at most once.
     */
    private boolean isOneTime = true;//是否是第一次播放到video的后5s
    /**
     * Set by the countdown timer's onFinish; the reward request is held back until it is true.
     */
    private boolean timeCountEnd = false;//自己控制的倒计时是否结束
    CountDownTimer videoTimer;
    int duration_total;//获取当前视频总时长
    private int mGroupId;
    private int mLessonId;
    private ReviewVideoModel mReviewVideoModel;//预习视频
    RewardModel rewardModel;//预习视频奖励

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen();
        keepScreenOn();
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        if (getIntent() != null) {
            // -1 marks a missing extra; initView and getCookie both check for it.
            mGroupId = getIntent().getIntExtra("group_id", -1);
            mLessonId = getIntent().getIntExtra("lesson_id", -1);
            mReviewVideoModel = (ReviewVideoModel) getIntent().getSerializableExtra("model");
            booksBean = (PictureBookModel) getIntent().getSerializableExtra("model_2");
        }
        initView();
        getCookie();//获取cookie数量
        loadEnd();//通知结束加载loading动画
        EventStatisticsUtil.onEvent(APPApplication.context(), UMENGEvent.PREVIEW_VIDEO);
        CombineLog.d("reviewlog", "进入预习视频");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_review_video;
    }

    private void initView() {
        mTXVideoView = findViewById(R.id.txcloud_video_view);
        clVideoController = findViewById(R.id.video_controller);
        mSeekBar = findViewById(R.id.video_seek_bar);//进度条
        mVideoStartTv = findViewById(R.id.video_start_tv);//开始播放的时间
        tvCookieNum = findViewById(R.id.tv_cookie_num);//cookie数量
        mVideoEndTv = findViewById(R.id.video_end_tv);//总时间
        mStopBtn = findViewById(R.id.video_stop_btn);//播放/暂停
        lavCookieAnim = findViewById(R.id.lav_cookie_anim);
        mTXVideoView.setOnClickListener(this);
        mStopBtn.setOnClickListener(this);
        CombineLog.d("reviewlog", "组id:" + mGroupId + " LesssonId:" + mLessonId + " preview:" + mReviewVideoModel);
        // If any input is missing, no player is created and mVodPlayer stays null, so the null
        // checks in onPause, onResume, onClick and onDestroy skip it.
        if (mGroupId == -1 || mLessonId == -1 || mReviewVideoModel == null) {
            return;
        }
        handleVideoPlayer();
        mSeekBar.setEnabled(true);
        // Dragging only changes mSeekBarStatus; the seek itself happens on the next progress event
        // in handleVideoPlayer.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mSeekBarStatus = 1;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mSeekBarStatus = 2;
            }
        });
    }

    /**
     * 处理视频播放器
     */
    private void handleVideoPlayer() {
        mVodPlayer = new TXVodPlayer(this);
        mVodPlayer.setPlayerView(mTXVideoView);//关联播放区域
        if (isTest) {
            otherVideoTest();
        } else {
            FileUtils fileUtils = FileUtils.getInstance();
            // The local file name is built from the group, lesson and video ids, so each video of
            // a lesson has its own cached file.
            String videoPath = fileUtils.getFormatName(mGroupId + "", mLessonId + "", mReviewVideoModel.getVideoId() + "");//视频保存地址
            // 在线地址
            String downloadPath = mReviewVideoModel.getVideoUrl();
            // 本地视频路径
            if (fileUtils.isExist(videoPath)) {
                // A downloaded copy takes priority over the online URL.
                downloadPath = fileUtils.getFilePath(videoPath);
            }
            // Returning here skips setAutoPlay, the listener and the delayed hide, so no progress
            // or end events are handled.
            if (downloadPath == null) {
                return;
            }
            mVodPlayer.startPlay(downloadPath);
        }
        mVodPlayer.setAutoPlay(true);//true自动播放
        mVodPlayer.setVodListener(new ITXVodPlayListener() {//播放事件监听
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
                    isPlayerIsReady = true;
                }
                if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {//播放进度通知
                    //获取进度条总时间
                    if (!playerInitFinish) {
                        duration_total = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);
                        mSeekBar.setMax(duration_total);
                        //设置视频总时长
                        int minute = duration_total / 60;
                        int second = duration_total % 60;
                        mVideoEndTv.setText(dataInt(minute) + ":" + dataInt(second));
                        if (duration_total > 2) {
                            // The timer runs in wall-clock time from the first progress event,
                            // e.g. 58 s for a 60 s video, and does not stop while playback is
                            // paused.
                            startVideoCountDownTimer(duration_total - 2);
                        }
                        playerInitFinish = true;
                    }

                    // 获取当前播放时间
                    int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);//当前播放时间 单位是秒
                    int minute = progress / 60;
                    int second = progress % 60;
                    mVideoStartTv.setText(dataInt(minute) + ":" + dataInt(second));
                    //如果小于5s且只拨打一次接口
                    if (duration_total - progress <= 5 && isOneTime) {
                        if (timeCountEnd) {
                            isOneTime = false;
                            if (videoTimer != null) {
                                videoTimer.cancel();
                            }
                            LogUtils.e("token", "empty: " + TextUtils.isEmpty(SPUtil.getString(C.KEY_SP_USER_TOKEN)));
                            getPresenter().getVideoReward(mReviewVideoModel.getVideoId(), mReviewVideoModel.getLessonId());
                        }
                    }
                    // Fires on every event in the last 2 s; palyAnima's isPalying flag keeps the
                    // animation from starting twice.
                    if (duration_total - progress <= 2) {
                        palyAnima();//视频快结束时执行吃饼干动画
                    }
                    if (mSeekBarStatus == 0) {
                        mSeekBar.setProgress(progress);
                    } else if (mSeekBarStatus == 2) {
                        // The bar already holds the dropped position in seconds, which is the unit
                        // this code passes to seek.
                        int stopProgress = mSeekBar.getProgress();//获取停止拖动时的进度
                        mVodPlayer.seek(stopProgress);
                        // Going back to 0 lets the bar follow playback again from the next event.
                        mSeekBarStatus = 0;
                    }
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {//播放视频完成
                    clVideoController.setVisibility(View.VISIBLE);
                    // The read-aloud screen receives the lesson id and the picture-book model
                    // passed in as "model_2".
                    AppRouter.showReviewPictureAloudActivity(ReviewVideoActivity.this, mLessonId, booksBean);
                    finish();
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {
            }
        });
        // 延时3秒隐藏播放控制栏
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clVideoController.setVisibility(View.INVISIBLE);
            }
        }, 3000);
    }

    /**
     * 动画
     */
    private void palyAnima() {
        if (isPalying) {
            return;
        }
        // The flag is set even when no reward has arrived yet, so a reward stored later does not
        // start the animation; navigation then relies on the play-end event.
        isPalying = true;
        if (rewardModel != null) {
            lavCookieAnim.setVisibility(View.VISIBLE);
            tvCookieNum.setVisibility(View.VISIBLE);
            // If the amount is outside 1..5, playEndAnimation returns without animating or
            // navigating.
            playEndAnimation(rewardModel.getRewardAmount());
        }
    }


    private void startVideoCountDownTimer(int duration_total) {
        // Seconds are converted to milliseconds; onTick does nothing, so only onFinish matters.
        videoTimer = new CountDownTimer(duration_total * 1000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                timeCountEnd = true;
            }
        };
        videoTimer.start();
    }

    private void otherVideoTest() {
        String url = "https://www.radiantmediaplayer.com/media/big-buck-bunny-360p.mp4";
        mVodPlayer.startPlay(url);
    }


    /**
     * 播放获得饼干动画，结束后进入绘本朗读
     */
    public void playEndAnimation(int cookies) {
        // Only 1 to 5 cookies are animated; any other value leaves navigation to the play-end
        // event.
        if (cookies <= 0 || cookies > 5) return;
        lavCookieAnim.setVisibility(View.VISIBLE);
        // Adds the new reward to the total loaded by getCookie; the label shows the sum only after
        // the animation ends.
        mCookieCount += cookies;
        LottieAnimationUtils.playAnimationCookiesWith(lavCookieAnim, cookies, new EndCallable() {
            @Override
            public void onEnd() {
                tvCookieNum.setText(mCookieCount + "");
                AppRouter.showReviewPictureAloudActivity(ReviewVideoActivity.this, mLessonId, booksBean);
                finish();
            }
        });
    }

    public String dataInt(int data) {
        // Pads to two digits for the mm:ss labels, e.g. 7 becomes "07" and 12 stays "12".
        String str = data >= 10 ? String.valueOf(data) : "0" + String.valueOf(data);
        return str;
    }


    private void showVideoController() {
        // Toggles the controls: they are shown only when the player is prepared and they are
        // currently hidden, and every other tap hides them.
        if (isPlayerIsReady && clVideoController.getVisibility() == View.INVISIBLE) {
            clVideoController.setVisibility(View.VISIBLE);
        } else {
            clVideoController.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVodPlayer != null) {
            mVodPlayer.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true); // true代表清除最后一帧画面
        }
        if (videoTimer != null) {
            videoTimer.cancel();
        }
        mTXVideoView.onDestroy();
        CombineLog.d("reviewlog", "退出预习视频");
        super.onDestroy();
    }

    @Override
    public ReviewVideoContract.Presenter createPresenter() {
        return new ReviewVideoPresenter();
    }

    @Override
    public void onClick(View view) {
        if (Check.isFastClick()) {
            return;
        }
        // In initView only the video view and the stop button register this listener; the back
        // button is passed to onBack in onCreate.
        switch (view.getId()) {
            case R.id.iv_back://返回按钮
                finish();
                break;
            case R.id.txcloud_video_view://点击TXCloudVideoView区域显示播放组件
                showVideoController();
                break;
            case R.id.video_stop_btn://播放/暂停按钮
                if (mVodPlayer == null) {
                    break;
                }
                if (mVodPlayer.isPlaying()) {
                    mVodPlayer.pause();
                    // While paused, the button shows the "playing" image, and the resume branch
                    // shows the "pause" image.
                    mStopBtn.setImageResource(R.mipmap.review_video_playing);
                } else {
                    mVodPlayer.resume();
                    mStopBtn.setImageResource(R.mipmap.review_video_pause);
                }
                break;
        }
    }

    /**
     * Read and set by the progress handler in handleVideoPlayer to run the duration setup once.
     */
    boolean playerInitFinish = false;

    private void loadEnd() {
        EventBus.getDefault().post(new LoadProgress(101));
    }

    /**
     * 获取视频分辨率
     */
    private Pair<Integer, Integer> getVideoSize(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(path);
        String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 视频宽度
        String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 视频高度
        int vWidth = 0;
        int vHeight = 0;
        // A missing key gives null, and parseInt(null) throws NumberFormatException; the result is
        // then (0, 0), or (width, 0) if only the height fails.
        try {
            vWidth = Integer.parseInt(width);
            vHeight = Integer.parseInt(height);
        } catch (NumberFormatException e) {
        }
        Pair<Integer, Integer> pair = new Pair<>(vWidth, vHeight); // 视频分辨率保存
        return pair;
    }

    @Override
    public void onGetVideoReward(RewardModel resultModel) {
        // Stored for palyAnima, which runs in the last 2 s of playback; a reward that comes back
        // after that point is not animated.
        this.rewardModel = resultModel;
    }

    @Override
    public void onRepeatGetVideoReward(HttpResult<RewardModel> httpResult) {
        // Any server message is shown before moving on to the read-aloud screen.
        if (!TextUtils.isEmpty(httpResult.getErrMsg())) {
            ToastUtil.showToast(httpResult.getErrMsg());
        }
        AppRouter.showReviewPictureAloudActivity(ReviewVideoActivity.this, mLessonId, booksBean);
        finish();
    }


    /**
     * 从服务器获取当前章节预习得到的饼干
     */
    private void getCookie() {
        // Without a lesson id, the cookie total stays at 0.
        if (mLessonId == -1) {
            return;
        }
        CookieManager.getUserRewardAmount(mLessonId, new ResponseCallable<Integer>() {
            @Override
            public void onResponse(Integer amount) {
                // Replaces the running total with the server's value; playEndAnimation adds the
                // new reward on top of it.
                mCookieCount = amount;
            }
            @Override
            public void onError(String msg){
                ToastUtil.showWrapTextToast(msg);
            }
        });
    }
}
