// Stand-in for the Tencent LiteAV player SDK (not served by any registry; the real one is native):
// only the members this app uses. It plays through android.media.MediaPlayer.
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Video-on-demand player. Events reach the listener on the main thread: PREPARED once the source
 * is ready, PROGRESS every half second while playing, END when playback completes.
 */
public class TXVodPlayer {
    private static final String TAG = "TXVodPlayer";
    private static final int PROGRESS_INTERVAL_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying()) {
                return;
            }
            Bundle param = new Bundle();
            param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, player.getCurrentPosition() / 1000);
            param.putInt(TXLiveConstants.EVT_PLAY_DURATION, player.getDuration() / 1000);
            notifyEvent(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, param);
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    private TXCloudVideoView videoView;
    private ITXVodPlayListener listener;
    private boolean autoPlay = true;
    private boolean paused;
    private MediaPlayer player;
    private boolean prepared;

    /**
     * The context is ignored in this stub; the LiteAV player keeps the context it is given.
     */
    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.videoView = view;
        if (view != null && player != null) {
            view.setPlayer(player);
        }
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Whether playback starts by itself once the source is prepared.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Opens a URL or a file path; 0 when the source was accepted, -1 otherwise.
     */
    public int startPlay(String playUrl) {
        stopPlay(false);
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        paused = false;
        mediaPlayer.setOnPreparedListener(mp -> {
            if (player != mp) {
                return;
            }
            prepared = true;
            notifyEvent(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
            if (autoPlay && !paused) {
                start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTask);
            notifyEvent(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
        });
        // An error here is only logged and stops the progress events; the listener hears nothing,
        // whereas the LiteAV player reports playback errors through onPlayEvent with negative
        // event codes.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "playback error " + what + "/" + extra);
            handler.removeCallbacks(progressTask);
            return true;
        });
        if (videoView != null) {
            videoView.setPlayer(mediaPlayer);
        }
        try {
            mediaPlayer.setDataSource(playUrl);
            mediaPlayer.prepareAsync();
            return 0;
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + playUrl, e);
            return -1;
        }
    }

    public void pause() {
        paused = true;
        if (isPlaying()) {
            player.pause();
        }
        handler.removeCallbacks(progressTask);
    }

    public void resume() {
        paused = false;
        if (prepared && !player.isPlaying()) {
            start();
        }
    }

    /**
     * Jumps to the given second.
     */
    public void seek(int time) {
        if (prepared) {
            player.seekTo(time * 1000);
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public int stopPlay(boolean isNeedClearLastImg) {
        handler.removeCallbacks(progressTask);
        if (player == null) {
            return 0;
        }
        try {
            if (prepared) {
                player.stop();
            }
        } catch (IllegalStateException e) {
            Log.w(TAG, "stop", e);
        }
        player.release();
        player = null;
        prepared = false;
        if (videoView != null) {
            videoView.setPlayer(null);
        }
        return 0;
    }

    private void start() {
        player.start();
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    /**
     * Only onPlayEvent is ever called; onNetStatus never is, whereas the LiteAV player calls it
     * with network and playback statistics while playing.
     */
    private void notifyEvent(int event, Bundle param) {
        if (listener != null) {
            listener.onPlayEvent(this, event, param);
        }
    }
}
