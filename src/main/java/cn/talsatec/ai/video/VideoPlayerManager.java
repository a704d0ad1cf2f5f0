/*
 * Plays a series of lesson videos on one SurfaceView, holding at most one started player
 * (mCurrentPlayer) and one still preparing (mPendingPlayer). Each video goes through loadVideo: it
 * uses a cached local file over the remote URL when one exists, releases the earlier players,
 * prepares the new one asynchronously, seeks to the requested start and only then makes it current
 * and starts it. initSurfaceView must come first, because its surface callbacks supply the holder
 * that a player draws into, and that holder may arrive before or after preparation ends. When a
 * video completes or a player goes through stopAndReleasePlayer, the last started video is
 * reported to the server, and a failed report is stored for a later retry under the lesson.
 * stopPlay saves the rounded position of a playing video so that resume can reload it from there.
 */
package cn.talsatec.ai.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.bean.SynchronBean;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.webSocket.VideoEventData;
import cn.talsatec.ai.model.webSocket.VideoPlayObject;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.util.FileUtils;
import cn.talsatec.ai.util.MMKVUtils;

import com.talsatec.logutil.CombineLog;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoPlayerManager implements MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, MediaPlayer.OnInfoListener {
    private Context mContext;
    private String mGroupId;
    private String mLessonId;
    private int mRoomId;
    /**
     * Player that has finished preparing (and seeking) and is started; pause, resume, stop and
     * surface attachment act only on this one.
     */
    private MyPlayer mCurrentPlayer;
    /**
     * Player whose asynchronous prepare is still running; cleared when it becomes current, when it
     * fails, or when a newer load or release discards it.
     */
    private MyPlayer mPendingPlayer;
    private SurfaceView surfaceView;
    private FrameLayout mSurfaceLayout;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; while null, a newly started player
     * gets no display.
     */
    private SurfaceHolder mSurfaceHolder;
    /**
     * Video of the player that last reached onPrepared; stopPlay writes the playback position back
     * into it.
     */
    private VideoEventData mCurrentVdieo;
    private ImageView mTeacherImg;//背景图片
    /**
     * Milliseconds added to the saved play time when resume reloads; saveState resets it to 0.
     */
    private long mPrepareTime;
    /**
     * Video saved by saveState for resume; resume does not clear it.
     */
    private VideoEventData mPrepareVideo;
    /**
     * Video last started; notifyVideoPlay reports this one and leaves it set.
     */
    private VideoEventData mLastVideoInfo;

    public VideoPlayerManager(Context context, String groupId, String lessonId, int roomId, ImageView teacherImg) {
        mContext = context;
        mGroupId = groupId;
        mLessonId = lessonId;
        mRoomId = roomId;
        mTeacherImg = teacherImg;
    }

    /**
     * Must run before addVideoInfo or resume, which use surfaceView; registering this object as
     * the holder callback is what later fills mSurfaceHolder.
     */
    public void initSurfaceView(View root) {
        Log.w("leashencc", "initSurfaceView");
        if (root == null) {
            return;
        }
        surfaceView = root.findViewById(R.id.surface_view);
        mSurfaceLayout = root.findViewById(R.id.video_layout);
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * No extra offset, so playback starts at the video's own play time.
     */
    public void addVideoInfo(VideoEventData videoInfo) {
        surfaceView.setVisibility(View.VISIBLE);
        loadVideo(videoInfo, 0);
    }

    /**
     * The seek target in milliseconds is prepareTimeInMil plus the video's play time, which is in
     * seconds.
     */
    private void loadVideo(final VideoEventData videoInfo, final int prepareTimeInMil) {
        CombineLog.i("leashen", "加载视频：" + videoInfo.getVideoId() + "    延时：" + videoInfo.getPlayTime());
        MyPlayer myPlayer = new MyPlayer("" + videoInfo.getVideoId());
        myPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        myPlayer.setOnVideoSizeChangedListener(this);
        // 保持屏幕常显
        myPlayer.setScreenOnWhilePlaying(true);
        // An error on the current player is only logged and the player stays current; a pending or
        // replaced player is released, and unlinked if it is pending. Returning true marks the
        // error handled, so MediaPlayer does not go on to call the completion listener.
        myPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                CombineLog.i("leashen", "onError:" + what + "   " + extra + " url：" + myPlayer.getUrl() + " videoId：" + myPlayer.getVideoId());
                if (myPlayer != mCurrentPlayer) {
                    if (myPlayer == mPendingPlayer) {
                        mPendingPlayer = null;
                    }
                    myPlayer.reset();
                    myPlayer.release();
                }
                return true;
            }
        });

        myPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reports the video before the completion hooks run.
                notifyVideoPlay();
                CombineLog.i("leashen", "播放完毕：" + videoInfo.getVideoId());
                myPlayer.onCompletion();
                onMyVideoPlayCompleted(mp);
            }
        });
        try {
            FileUtils fileUtils = FileUtils.getInstance();
            // The cache name is built from group, lesson and video name; when that file exists its
            // local path replaces the remote URL.
            String videoName = fileUtils.getFormatName(mGroupId, mLessonId, "" + videoInfo.getVideoName());

            String videoUrl = videoInfo.getVideoUrl();
            if (fileUtils.isExist(videoName)) {
                videoUrl = fileUtils.getFilePath(videoName);
            }

            // With no URL only the new player is released, before the earlier players are touched,
            // so whatever is playing goes on playing.
            if (videoUrl == null) {
                myPlayer.release();
                return;
            }
            // Once a URL is known, the current player is stopped, released and reported, and any
            // pending prepare is dropped, so no more than one player of each kind exists.
            stopAndReleasePlayer(mCurrentPlayer);
            mCurrentPlayer = null;
            if (mPendingPlayer != null) {
                mPendingPlayer.reset();
                mPendingPlayer.release();
                mPendingPlayer = null;
            }
            CombineLog.i("leashen", "加载视频资源1：" + videoUrl);
            myPlayer.setDataSourceO(mContext, videoUrl, "" + videoInfo.getVideoId());
            myPlayer.prepareAsyncO();
            // Marked pending at once so that a newer load or release can cancel it while it is
            // still preparing.
            mPendingPlayer = myPlayer;
            myPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    CombineLog.i("leashen", "准备好了: " + myPlayer.getUrl());
                    mCurrentVdieo = videoInfo;
                    myPlayer.setStatus("Prepared");
                    surfaceView.setVisibility(View.VISIBLE);
                    CombineLog.i("leashen", "跳转" + videoInfo.getPlayTime() * 1000 + "毫秒");
                    // For example, a play time of 12 s with prepareTimeInMil 0 gives 12000 and a
                    // seek; a play time of 0 gives 0, which is at most 50, so playback starts
                    // without seeking.
                    int startTime = prepareTimeInMil + videoInfo.getPlayTime() * 1000;
                    if (startTime > 50) {
                        // The player becomes current only when the seek completes, so stop or
                        // pause calls made during the seek do not reach it.
                        myPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete(MediaPlayer mp) {
                                CombineLog.i("leashen", "跳转完毕");
                                mPendingPlayer = null;
                                mCurrentPlayer = myPlayer;
                                mCurrentPlayer.setOnInfoListener(VideoPlayerManager.this::onInfo);
                                // If the surface does not exist yet, surfaceCreated attaches it
                                // later, because by then this player is current.
                                if (mSurfaceHolder != null) {
                                    CombineLog.i("leashen", "设置mSurfaceHolder");
                                    myPlayer.setDisplay(mSurfaceHolder);
                                } else {
                                    CombineLog.i("leashen", "对不齐，mSurfaceHolder是空");
                                }
                                myPlayer.startO();
                                CombineLog.d("leashen", "开始播放，设置背景图片不可见");
                                // Hides the background image once playback starts; onInfo also
                                // hides it when the first frame is rendered.
                                mTeacherImg.setVisibility(View.INVISIBLE);

                                if (videoInfo != null) {
                                    mLastVideoInfo = videoInfo;
                                }
                            }
                        });
                        myPlayer.seekTo(startTime);
                    } else {
                        // Same promotion as after a seek, done at once because no seek is needed.
                        mPendingPlayer = null;
                        mCurrentPlayer = myPlayer;
                        mCurrentPlayer.setOnInfoListener(VideoPlayerManager.this::onInfo);
                        if (mSurfaceHolder != null) {
                            CombineLog.i("leashen", "设置mSurfaceHolder");
                            myPlayer.setDisplay(mSurfaceHolder);
                        } else {
                            CombineLog.i("leashen", "对不齐，mSurfaceHolder是空");
                        }
                        myPlayer.startO();
                        CombineLog.i("leashen", "开始播放，设置背景图片不可见");
                        mTeacherImg.setVisibility(View.INVISIBLE);
                        if (videoInfo != null) {
                            mLastVideoInfo = videoInfo;
                        }
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            CombineLog.i("leashen", myPlayer.toString() + "设置失败");
            // A failed setup releases the new player, which also reports mLastVideoInfo.
            stopAndReleasePlayer(myPlayer);
        }
    }

    /**
     * 上传视频播放
     */
    public void notifyVideoPlay() {
        // Nothing is reported until some video has started.
        if (mLastVideoInfo == null) {
            return;
        }
        // Captured so that the response callbacks log and retry this video even if mLastVideoInfo
        // changes meanwhile.
        final VideoEventData videoEventData = mLastVideoInfo;

        CombineLog.i("leashen", "上传播放记录 " + videoEventData.getVideoId());
        VideoPlayObject videoPlayObject = new VideoPlayObject();
        videoPlayObject.setVideoId(videoEventData.getVideoId());
        videoPlayObject.setPlayTime(videoEventData.getPlayTime());
        videoPlayObject.setRoomId(mRoomId);
        videoPlayObject.setEventKey("");
        HashMap<String, Object> hashMap = new HashMap<>();
        // Only videoId and roomId go into the request; the other fields only fill the object.
        hashMap.put("videoId", videoPlayObject.getVideoId());
        hashMap.put("roomId", videoPlayObject.getRoomId());
        // The request runs on the io scheduler and its result is handled on the main thread.
        DataManager.getInstance().videoPlayLog(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                    @Override
                    public void onNext(HttpResult<Void> voidHttpResult) {
                        // A repeat result counts as success, so a duplicate report is not stored
                        // for retry; any other result, including null, is stored.
                        if (voidHttpResult != null && (voidHttpResult.isSuccessful() || voidHttpResult.isRepeat())) {
                            CombineLog.i("leashen", videoEventData.getVideoId() + " 上传播放记录成功");
                        } else {
                            CombineLog.i("leashen", videoEventData.getVideoId() + " 上传播放记录fail "
                                    + (voidHttpResult != null ? voidHttpResult.getErrMsg() : null));
                            addSynchData(hashMap);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CombineLog.i("leashen", videoEventData.getVideoId() + " 上传播放记录onError ");
                        addSynchData(hashMap);
                    }
                });
    }

    /**
     * Saves the failed request as a sync record of type 4, with the current user-school id read
     * from the default MMKV store, under mLessonId, and marks the map with isretry.
     */
    public void addSynchData(HashMap<String, Object> hashMap) {
        SynchronBean synchronBean = new SynchronBean();
        synchronBean.setHashMap(hashMap);
        synchronBean.setType(4);
        synchronBean.setUserSchId(MMKV.defaultMMKV().decodeInt(C.CLASS_USERSCHID) + "");
        hashMap.put("isretry", true);
        MMKVUtils.updataSynchronListBean(mLessonId, synchronBean);
    }

    /**
     * 停止一个MediaPlayer
     *
     * @param player
     */
    private void stopAndReleasePlayer(MyPlayer player) {
        // Listeners are cleared before reset so that this player sends no more callbacks to the
        // manager; stop and display detach happen only while it is playing.
        if (player != null) {
            player.setOnInfoListener(null);
            if (player.isPlaying()) {
                player.stopO();
                player.setDisplay(null);
            }
            player.setOnCompletionListener(null);
            player.setOnPreparedListener(null);
            player.reset();
            player.release();
        }
        // Runs on every call, even when player is null, so each load or release reports the last
        // started video.
        notifyVideoPlay();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        CombineLog.i("leashen", "视频宽：" + width + " 高：" + height);
        // The layout's current size is the bound for the video.
        changeVideoSize(mp, mSurfaceLayout.getWidth(), mSurfaceLayout.getHeight());
    }

    public void changeVideoSize(MediaPlayer player, int surfaceWidth, int surfaceHeight) {
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        int finalWidth;
        int finalHeight;

        CombineLog.i("leashen", "VideoSize:" + videoWidth + "   " + videoHeight + " " + surfaceWidth + " " + surfaceHeight);
        // The scale is the larger of the two ratios so both sides fit; for example 1920x1080
        // against 960x720 gives ratios 2 and 1.5, scale 2, hence 960x540.
        float max = Math.max((float) videoWidth / (float) surfaceWidth, (float) videoHeight / (float) surfaceHeight);
        finalWidth = (int) Math.ceil((float) videoWidth / max);
        finalHeight = (int) Math.ceil((float) videoHeight / max);
    }

    /**
     * 设置SurfaceView的大小
     *
     * @param videoWidth    视频宽
     * @param videoHeight   视频高
     * @param surfaceWidth  SurfaceView的宽
     * @param surfaceHeight SurfaceView的高
     */
    private void resetVideoSize(int videoWidth, int videoHeight, int surfaceWidth, int surfaceHeight) {
        float videoRatio = (float) videoWidth / videoHeight;
        float surfaceRatio = (float) surfaceWidth / surfaceHeight;
        ViewGroup.LayoutParams layoutParams = mSurfaceLayout.getLayoutParams();
        if (videoRatio > surfaceRatio) {
            layoutParams.width = surfaceWidth;
            layoutParams.height = (int) (surfaceWidth / videoRatio);
        } else {
            layoutParams.width = (int) (videoRatio * surfaceHeight);
            layoutParams.height = surfaceHeight;
        }
        mSurfaceLayout.setLayoutParams(layoutParams);
    }

    /**
     * Nothing happens unless saveState was called; otherwise the saved video is reloaded at its
     * play time plus mPrepareTime.
     */
    public void resume() {
        CombineLog.i("leashen", "恢复状态开始");
        if (mPrepareVideo == null) {
            return;
        }
        CombineLog.i("leashen", "getPlayTime:" + mPrepareVideo.getPlayTime());
        CombineLog.i("leashen", "回复状态成功");
        surfaceView.setVisibility(View.VISIBLE);
        loadVideo(mPrepareVideo, (int) mPrepareTime);
    }

    public void saveState(VideoEventData videoEventData) {
        mPrepareVideo = videoEventData;
        // A zero offset means resume seeks to the saved play time alone.
        mPrepareTime = 0;
    }

    /**
     * Only a playing video has its position saved; a paused one is released without saving, and
     * any pending player is left as it is.
     */
    public void stopPlay() {
        if (mCurrentPlayer != null) {
            CombineLog.i("leashen", "停止播放");
            try {
                if (mCurrentPlayer.isPlaying()) {
                    mCurrentPlayer.stopO();
                    if (mCurrentVdieo != null) {
                        CombineLog.i("leashen", "保存状态0000: " + mCurrentPlayer.getCurrentPosition());
                        // Rounds to the nearest second: 12499 ms gives 12, 12500 ms gives 13.
                        mCurrentVdieo.setPlayTime((mCurrentPlayer.getCurrentPosition() + 500) / 1000);
                        saveState(mCurrentVdieo);
                    } else {
                        CombineLog.i("leashen", "保存状态1111");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            mCurrentPlayer.setOnCompletionListener(null);
            mCurrentPlayer.setOnPreparedListener(null);
            mCurrentPlayer.reset();
            mCurrentPlayer.release();
            mCurrentPlayer = null;
            // The background image shows again while no video plays.
            mTeacherImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only on the current player; a player still preparing is not affected.
     */
    public void pauseVideoPlay() {
        if (mCurrentPlayer != null) {
            mCurrentPlayer.pauseO();
        }
    }

    public void resumeVideoPlay() {
        if (mCurrentPlayer != null) {
            mCurrentPlayer.startO();
        }
    }

    /**
     * The current player goes through stopAndReleasePlayer and so reports the last video; the
     * pending one is released directly.
     */
    public void release() {
        if (mCurrentPlayer != null) {
            stopAndReleasePlayer(mCurrentPlayer);
            mCurrentPlayer = null;
        }
        if (mPendingPlayer != null) {
            mPendingPlayer.reset();
            mPendingPlayer.release();
            mPendingPlayer = null;
        }
        if (surfaceView != null) {
            surfaceView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CombineLog.i("leashen", "surfaceCreated");
        // Only the current player is attached here; a pending player gets the holder when it
        // becomes current.
        mSurfaceHolder = holder;
        if (mCurrentPlayer != null) {
            CombineLog.i("leashen", "surfaceCreated currentPlayer setDisplay holder");
            try {
                mCurrentPlayer.setDisplay(mSurfaceHolder);
                CombineLog.i("leashen", "设置setDisplay成功");

            } catch (IllegalStateException e) {
                // A player in a state that rejects setDisplay only logs the failure, so the
                // surface callback does not throw.
                e.printStackTrace();
                CombineLog.i("leashen", "设置setDisplay失败");
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CombineLog.i("leashen", "surfaceDestroyed");
        // Players made current after this start without a display until the surface is created
        // again.
        mSurfaceHolder = null;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Any info code counts as handled; only the first rendered frame has an effect.
        if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
            CombineLog.i("leashen", "开始播放，设置背景图片不可见");
            mTeacherImg.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    private void onMyVideoPlayCompleted(MediaPlayer mp) {

    }

}
