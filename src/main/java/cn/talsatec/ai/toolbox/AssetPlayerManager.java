package cn.talsatec.ai.toolbox;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.talsatec.ai.APPApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays one short sound at a time: a sound effect from the assets or an audio file (local path or
 * url). When a sound ends, every listener gets onCompleted with the name it was started with;
 * stop() gives them onStop with that name. Starting a sound replaces the one playing without a
 * callback for it. The listener of setOnCompletedListener is told along with those added by
 * addOnCompletedListener.
 */
public class AssetPlayerManager {

    private static final String TAG = "AssetPlayerManager";

    public interface OnCompletedListener {
        void onCompleted(String name);

        void onStop(String name);
    }

    private static volatile AssetPlayerManager instance;

    private MediaPlayer player;
    private String playingName;
    private OnCompletedListener onCompletedListener;
    private final List<OnCompletedListener> listeners = new CopyOnWriteArrayList<>();

    public static AssetPlayerManager getInstance() {
        if (instance == null) {
            synchronized (AssetPlayerManager.class) {
                if (instance == null) {
                    instance = new AssetPlayerManager();
                }
            }
        }
        return instance;
    }

    public void setOnCompletedListener(OnCompletedListener listener) {
        onCompletedListener = listener;
    }

    public void addOnCompletedListener(OnCompletedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeCompletedListener(OnCompletedListener listener) {
        listeners.remove(listener);
    }

    /**
     * Plays assets/<assetPath>, e.g. "sound_effect/tishiluyin2.mp3".
     */
    public synchronized void playSoundEffectFromAssect(String assetPath) {
        MediaPlayer mediaPlayer = newPlayer(assetPath);
        try (AssetFileDescriptor fd = APPApplication.context().getAssets().openFd(assetPath)) {
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            failed(assetPath, e);
        }
    }

    /**
     * Plays an audio file from a local path or a url.
     */
    public synchronized void playshortAudioFromLocal(String path) {
        MediaPlayer mediaPlayer = newPlayer(path);
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            failed(path, e);
        }
    }

    /**
     * A sound that cannot be opened ends at once, as MediaPlayer ends a sound after a playback
     * error: the listeners get onCompleted on the main thread, so a flow waiting for it goes on.
     */
    private void failed(String name, Exception e) {
        Log.e(TAG, "cannot play " + name, e);
        clearPlayer();
        new Handler(Looper.getMainLooper()).post(() -> notifyListeners(name, true));
    }

    private MediaPlayer newPlayer(String name) {
        clearPlayer();
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.setOnCompletionListener(mp -> {
            if (mp == player) {
                clearPlayer();
                notifyListeners(name, true);
            }
        });
        player = mediaPlayer;
        playingName = name;
        return mediaPlayer;
    }

    /**
     * Stops the sound that is playing, if any, and tells the listeners.
     */
    public synchronized void stop() {
        String name = playingName;
        if (player != null) {
            clearPlayer();
            notifyListeners(name, false);
        }
    }

    /**
     * Releases the player without telling the listeners.
     */
    public synchronized void clearPlayer() {
        if (player != null) {
            player.release();
            player = null;
            playingName = null;
        }
    }

    private void notifyListeners(String name, boolean completed) {
        OnCompletedListener single = onCompletedListener;
        if (single != null) {
            if (completed) {
                single.onCompleted(name);
            } else {
                single.onStop(name);
            }
        }
        for (OnCompletedListener listener : listeners) {
            if (completed) {
                listener.onCompleted(name);
            } else {
                listener.onStop(name);
            }
        }
    }
}
