/*
 * Wraps MediaPlayer and keeps a string status in step with each wrapped call: setDataSourceO sets
 * Initialized, prepareAsyncO sets Preparing, startO sets Started, pauseO sets Paused and stopO
 * sets Stopped. A tick task on the shared ThreadPool samples the position once a second and posts
 * a PlayerTickEvent with the whole seconds. The same task treats two equal non-zero samples as a
 * stall and then either restarts playback or posts a PlayerStopEvent. It also records a one-time
 * HD flag in SPUtil. The volatile status, lastPlayerTick, isCheckSkipVideo and times are shared
 * between the caller's thread and the tick thread. reset, stopO and onCompletion each cancel the
 * tick task.
 */
package cn.talsatec.ai.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import cn.talsatec.ai.C;
import cn.talsatec.ai.download.MilliSecondPlayerTickRunnable;
import cn.talsatec.ai.event.PlayerStopEvent;
import cn.talsatec.ai.event.PlayerTickEvent;
import cn.talsatec.ai.event.VideoPlayCompletedEvent;
import cn.talsatec.ai.executor.ThreadPool;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.SPUtil;

import com.talsatec.logutil.CombineLog;
import com.talsatec.logutil.Logger;

import java.io.IOException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class MyPlayer extends MediaPlayer {
    public static final String STATUS_IDLE = "Idle";
    public static final String STATUS_COMP = "Completed";
    public static final String STATUS_ERR = "Error";
    public static final String STATUS_END = "End";
    public static final String STATUS_INIT = "Initialized";
    public static final String STATUS_PAUS = "Paused";
    public static final String STATUS_PRE1 = "Prepared";
    public static final String STATUS_PRE2 = "Preparing";
    public static final String STATUS_STAR = "Started";
    public static final String STATUS_STOP = "Stopped";

    /**
     * For this video id no tick task is scheduled and onCompletion posts no completion event.
     */
    public static final String REVIEW_WORD_VIDEO_ID = "0";

    private String tag;
    private String url = "";
    private String videoId = "";
    /**
     * Volatile because the tick thread reads it to decide whether to skip a sample.
     */
    private volatile String status = "";
    private MilliSecondPlayerTickRunnable timerRunnable;
    private ScheduledFuture scheduledFuture;
    /**
     * -1 means there is no previous sample, so the next sample cannot count as a stall; stopO,
     * onCompletion and the stall branch reset it.
     */
    private int lastPlayerTick = -1;

    private int times = 0;//日志计数，每跳过5次打印一次
    /**
     * Set by a zero-position sample and cleared by the next non-zero sample, which decides the HD
     * flag.
     */
    private volatile boolean isCheckSkipVideo = false;

    public MyPlayer(String tag) {
        this.tag = tag;
        // The tag serves as the video id until setDataSourceO replaces it.
        this.videoId = tag;
        status = STATUS_IDLE;
    }

    @Override
    public void reset() {
        super.reset();
        // Returns to Idle and drops the tick task; lastPlayerTick keeps its value.
        status = STATUS_IDLE;
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
    }

    public void setDataSourceO(Context context, String path, String videoId) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        this.videoId = videoId;
        url = path.trim();
        super.setDataSource(context, Uri.parse(url));
        // Set only after the platform call returns, so a throwing call leaves the previous status.
        status = STATUS_INIT;
    }

    public void prepareAsyncO() {
        try {
            super.prepareAsync();
            status = STATUS_PRE2;
            // The tick task is scheduled while the player is still preparing; samples are skipped
            // until preparation ends.
            startPositionListener();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.w("leashen", "准备失败，状态不对 " + e.getMessage());
        }
    }

    //精准
    private int getMyCurrentPositionPrecision() {
        int duration = getDuration();
        int position = getCurrentPosition();
        if (position < 10) {
            CombineLog.d("leashen", "duration：" + duration + " position：" + position + " videoId：" + videoId);
        } else if (times < 5) {
            times++;
        } else {
            times = 0;
            CombineLog.d("leashen", "duration：" + duration + " position：" + position + " videoId：" + videoId);
        }
        return position;
    }

    /**
     * Returns -1 unless playing; it shares the times counter with the precision variant.
     */
    private int getMyCurrentPositionMilli() {
        int position = -1;
        if (isPlaying()) {
            int duration = getDuration();
            position = getCurrentPosition();
            if (times < 5) {
                times++;
            } else {
                times = 0;
                Logger.d("duration：" + duration + " position：" + position + " videoId：" + videoId);
            }
        }
        return position;
    }

    /**
     * Synchronous prepare; on an exception the status stays as it was.
     */
    public void prepareO() {
        try {
            super.prepare();
            status = STATUS_PRE1;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also invoked from the tick thread to resume after a detected stall.
     */
    public void startO() {
        try {
            super.start();

            CombineLog.w("leashenMP", "播放：" + videoId);

            status = STATUS_STAR;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            CombineLog.w("leashen", "播放失败，状态不对 " + e.getMessage());
        }
    }

    /**
     * 开启进度监听，每秒检测卡顿并发送进度事件
     */
    public void startPositionListener() {
        // Cancelling first keeps at most one tick task per player; the new task starts at once and
        // repeats every second.
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }

        if (!REVIEW_WORD_VIDEO_ID.equals(videoId)) {
            scheduledFuture = ThreadPool.getInstance().scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // No sample is taken while the player is preparing or paused.
                    if (STATUS_PRE2.equals(status) || STATUS_PAUS.equals(status)) {
                        return;
                    }

                    int milli = getMyCurrentPositionPrecision();

                    int sec = milli / 1000;

                    //检测到上一秒和下一秒一样，所以表示暂停
                    if (milli == lastPlayerTick && milli != 0) {
                        if (!Check.isAppOnForeground()) {
                            EventBus.getDefault().post(new PlayerStopEvent());
                        } else {
                            CombineLog.d("leashen", "detected pause");
                            seekTo(sec * 1000);
                            startO();
                        }

                        // Clearing the last sample stops the very next tick from seeing the same
                        // position and firing again.
                        lastPlayerTick = -1;
                        return;
                    }

                    // Decided only while the key is absent. A 0 sample followed by 1500 stores
                    // true, and a 0 sample followed by 900 or 3000 stores false.
                    if (!SPUtil.contains(C.KEY_SP_VIDEO_HD)) {
                        if (milli == 0) {
                            isCheckSkipVideo = true;
                        } else if (isCheckSkipVideo) {
                            isCheckSkipVideo = false;
                            CombineLog.d("leashen", "milli:" + milli);
                            if (milli > 1100 && milli < 3000) {
                                SPUtil.putBoolean(C.KEY_SP_VIDEO_HD, true);
                            } else {
                                SPUtil.putBoolean(C.KEY_SP_VIDEO_HD, false);
                            }
                        }
                    }

                    //大于20分钟不再发送进度
                    if (sec > 1200) {
                        return;
                    }

                    lastPlayerTick = milli;

                    EventBus.getDefault().post(new PlayerTickEvent(sec));
                }
            }, 0, 1, TimeUnit.SECONDS);
        }
    }

    public void pauseO() {
        try {
            super.pause();
            // The Paused status makes the tick task skip its samples.
            status = STATUS_PAUS;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.w("leashen", "暂停失败，状态不对 " + e.getMessage());
        }
    }

    public void stopO() {
        try {
            Logger.d("stopO url：" + this.getUrl() + " videoId：" + this.getVideoId());
            Log.d("leashen", "stopO url：" + this.getUrl() + " videoId：" + this.getVideoId());

            // stop() is called only while playing or paused; the status and tick task are cleared
            // either way.
            if (this.isPlaying() || STATUS_PAUS.equals(status)) {
                super.stop();
            }

            lastPlayerTick = -1;

            status = STATUS_STOP;

            if (scheduledFuture != null) {
                scheduledFuture.cancel(true);
                scheduledFuture = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.w("leashen", "停止失败，状态不对 " + e.getMessage());
        }
    }


    /**
     * It does not override a MediaPlayer callback, so callers must invoke it. It leaves the status
     * unchanged.
     */
    public void onCompletion() {
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }

        lastPlayerTick = -1;

        CombineLog.d("leashen", "video play onCompletion");
        if (!REVIEW_WORD_VIDEO_ID.equals(videoId)) {
            EventBus.getDefault().post(new VideoPlayCompletedEvent());
        }
    }

    public String getStatus() {
        return status;
    }

    /**
     * The tick task reads whatever value is set here, so a Preparing or Paused value will suspend
     * sampling.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoId() {
        return videoId;
    }

    @Override
    public String toString() {
        return "播放器" + tag + " 状态:" + status + "   url:" + url;
    }
}
