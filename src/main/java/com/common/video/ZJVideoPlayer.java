/*
 * Wraps a VideoView layout inflated into the activity's window and wires its play/pause button,
 * exit button, seek bar and elapsed/total time labels, through a builder-style API that returns
 * this. The constructor inflates the layout, and setAllId must run next because it resolves the
 * core views and installs all listeners. showVideoCover should come before playback is prepared,
 * since onPrepared hides that cover. A Runnable posted on the Handler every second refreshes the
 * seek bar and elapsed time while the video plays and stops rescheduling itself once playback
 * halts. A 2-second CountDownTimer hides the views registered with addHideViewId, and willShow
 * decides whether a tap on the video shows or hides them.
 */
package com.common.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ZJVideoPlayer {
    private Activity activity = null;
    private int layoutId;
    private View rootView;
    private VideoView videoView;
    private ImageView ivExit;
    private ImageView ivPause, ivVideoCover;
    private SeekBar seekBar;
    private TextView tvVideoPlayTime;
    private TextView tvVideoAllTime;
    private int videoProgress;
    private int playStateImgId;     //播放状态 暂停还是播放
    private int pauseStateImgId;
    //存放所有期望显示/隐藏的控件
    private ArrayList<Integer> ctrlViewIdList = new ArrayList<>();
    private CountDownTimer timer2s;
    private boolean isPlayerPause = false;
    private boolean willShow = true;    //True = 即将显示    False = 即将隐藏
    private Handler handler = new Handler();

    public ZJVideoPlayer(int layoutId, Activity activity) {
        this.layoutId = layoutId;
        if (activity == null) {
            debugShow("activity为null");
        } else {
            this.activity = activity;
            // inflate(int, ViewGroup) attaches the layout to the parent of android.R.id.content
            // and returns that parent. rootView is therefore that container, and later
            // findViewById calls search both it and the inflated layout. When activity is null,
            // rootView stays null and setAllId cannot resolve views.
            rootView = activity.getLayoutInflater().inflate(layoutId, (ViewGroup) activity.findViewById(android.R.id.content).getParent());
        }
    }

    public ZJVideoPlayer setAllId(int videoViewId, int exitId, int pausePlayId,
                                  int seekBarId, int tvVideoPlayTimeId, int tvVideoAllTimeId) {
        videoView = rootView.findViewById(videoViewId);
        ivExit = rootView.findViewById(exitId);
        ivPause = rootView.findViewById(pausePlayId);
        seekBar = rootView.findViewById(seekBarId);
        tvVideoPlayTime = rootView.findViewById(tvVideoPlayTimeId);
        tvVideoAllTime = rootView.findViewById(tvVideoAllTimeId);

        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN toggles the controls. Returning false leaves the event
                // unconsumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handleClickVideoView();
                }
                return false;
            }
        });

        ivPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resuming also restarts the hide timer, while pausePlay cancels it, so controls
                // stay visible as long as playback is paused.
                if (videoView.isPlaying()) {
                    pausePlay();
                } else {
                    resumePlay();
                    startHideTimer();
                }
            }
        });

        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        seekBar.setEnabled(true);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are recorded; the Runnable's setProgress calls arrive with
                // fromUser false. Cancelling the timer keeps the controls visible during the drag.
                if (fromUser) {
                    if (timer2s != null) {
                        timer2s.cancel();
                    }
                    videoProgress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in milliseconds because onInfo sets the bar's max to the duration,
                // so the stored value can go straight to seekTo.
                videoView.seekTo(videoProgress);
                startHideTimer();
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.e("xxx", " w:" + mp.getVideoWidth() + " h:" + mp.getVideoHeight());
                // ivVideoCover is only assigned by showVideoCover, so that call must come before
                // the video is prepared.
                ivVideoCover.setVisibility(View.GONE);
            }
        });

        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                Log.e("xxx", "onInfo");
                // Every info event reapplies the duration to the seek bar and label and posts the
                // progress Runnable. Setting the pause flag lets a later resumePlay restart that
                // Runnable.
                showVideoController();
                seekBar.setMax(videoView.getDuration());
                refreshVideoDuration(videoView.getDuration());
                handler.postDelayed(runnable, 1000);
                setPlayerPause(true);
                if (playListener != null) {
                    playListener.onGetInfo(mp, what, extra);
                }
                return false;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Looping is turned on, then playback is paused and the controls are shown, so
                // they stay on screen after the end.
                mp.setLooping(true);
                pausePlay();
                showVideoController();
                if (playListener != null) {
                    playListener.onPlayComplete(mp);
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setPlayerPause(false);
                return false;
            }
        });
        return this;
    }

    public ZJVideoPlayer showVideoCover(int ivVideoCoverId, String imgUrl) {
        ivVideoCover = rootView.findViewById(ivVideoCoverId);
        Glide.with(activity).load(imgUrl).into(ivVideoCover);
        return this;
    }

    public ZJVideoPlayer setPlayPauseImgId(int playId, int pauseId) {
        this.playStateImgId = playId;
        this.pauseStateImgId = pauseId;
        return this;
    }

    public ZJVideoPlayer addHideViewId(int... viewIds) {
        for (int id : viewIds) {
            ctrlViewIdList.add(id);
        }
        return this;
    }

    public void cancelHideTimer() {
        if (timer2s != null) {
            timer2s.cancel();
        }
    }

    public void hideVideoController() {
        if (timer2s != null) {
            timer2s.cancel();
        }
        for (int viewId : ctrlViewIdList) {
            // Every registered id must exist under rootView, because the view found here is used
            // without a null check.
            rootView.findViewById(viewId).setVisibility(View.GONE);
        }
        // willShow is set true here and false in showVideoController, so each tap on the video
        // alternates between the two.
        willShow = true;
    }

    public void showVideoController() {
        for (int viewId : ctrlViewIdList) {
            rootView.findViewById(viewId).setVisibility(View.VISIBLE);
        }
        startHideTimer();
        willShow = false;
    }

    public void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    public interface OnVideoPlayListener {
        void onGetInfo(MediaPlayer mp, int what, int extra);

        void onPlayComplete(MediaPlayer mp);
    }

    private OnVideoPlayListener playListener = null;

    public ZJVideoPlayer setPlayListener(OnVideoPlayListener listener) {
        playListener = listener;
        return this;
    }

    public void startPlayRemote(String remoteVideoUrl) {
        tvVideoAllTime.setVisibility(View.GONE);
        // The total-time label stays hidden until onInfo calls refreshVideoDuration.
        videoView.setVideoURI(Uri.parse(remoteVideoUrl));
        videoView.start();
    }

    public void restartPlay() {
        //restart()方法系统未提供 故模拟调用重新开始
        videoView.start();
        videoView.resume();
        ivPause.setImageResource(playStateImgId);
    }

    public void pausePlay() {
        videoView.pause();
        ivPause.setImageResource(pauseStateImgId);
        if (timer2s != null) {
            timer2s.cancel();
        }
        setPlayerPause(true);
    }

    public void resumePlay() {
        // wasPlaying is read before start(), so the Runnable is restarted only when this call
        // resumed a halted video and the pause flag is set. removeCallbacks first drops any
        // pending copy, so this call does not add a second one.
        boolean wasPlaying = videoView.isPlaying();
        videoView.start();
        ivPause.setImageResource(playStateImgId);
        if (!wasPlaying) {
            if (isPlayerPause()) {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 1000);
            }
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.e("xxx", "收到进度条信息 ");
            if (videoView.isPlaying()) {
                int position = videoView.getCurrentPosition();
                Log.e("xxx",position+" ");
                seekBar.setProgress(position);
                // position is in milliseconds. m holds whole minutes and h the remaining seconds,
                // so 125000 ms shows "02:05". Minutes are not capped at 59: 3725 s shows "62:05".
                int s = position / 1000;
                int m = s / 60;
                int h = s % 60;
                tvVideoPlayTime.setText(dataInt(m) + ":" + dataInt(h));
                // The Runnable reschedules only while playing, so the loop ends on pause or
                // completion and needs resumePlay or onInfo to restart it.
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    private void refreshVideoDuration(int duration) {
        int s = duration / 1000;
        int m = s / 60;
        int h = s % 60;
        tvVideoAllTime.setVisibility(View.VISIBLE);
        tvVideoAllTime.setText(dataInt(m) + ":" + dataInt(h));
    }

    private String dataInt(int number) {
        // Pads values below 10 to two digits, so 5 becomes "05".
        if (number >= 10) {
            return String.valueOf(number);
        }
        return "0" + String.valueOf(number);
    }

    public ZJVideoPlayer startPlayLocal(String localVideoPath) {
        //设置播放视频源
        videoView.setVideoPath(localVideoPath);
        videoView.start();
        return this;
    }

    private void handleClickVideoView() {
        if (willShow) {
            showVideoController();
        } else {
            hideVideoController();
        }
    }

    public void startHideTimer() {
        if (timer2s != null) {
            timer2s.cancel();
        }
        // Any running timer is cancelled first, so each call restarts the full 2-second window.
        // onTick does nothing; onFinish hides the controls only if the video is still playing.
        timer2s = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (videoView.isPlaying()) {
                    hideVideoController();
                }
            }
        };
        timer2s.start();
    }

    public void showExitBtn() {
        if (ivExit != null) ivExit.setVisibility(View.VISIBLE);
    }

    public void hideExitBtn() {
        if (ivExit != null) ivExit.setVisibility(View.GONE);
    }

    public boolean isPlayerPause() {
        return isPlayerPause;
    }

    public void setPlayerPause(boolean playerPause) {
        isPlayerPause = playerPause;
    }

    private void debugShow(String msg) {
    }

}
