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
 * Plays short sounds: sound effects from the assets and audio files (local path or url), each kind
 * on its own player, so an effect (a page turning) does not cut off a reading. When a sound ends,
 * every listener gets onCompleted with the name it was started with; stop() gives them onStop with
 * that name. Starting a sound replaces the one of its kind playing without a callback for it. The
 * listener of setOnCompletedListener is told along with those added by addOnCompletedListener.
 */
public class AssetPlayerManager {

    private static final String TAG = "AssetPlayerManager";
    private static final int EFFECT = 0;
    private static final int AUDIO = 1;

    public interface OnCompletedListener {
        void onCompleted(String name);

        void onStop(String name);
    }

    private static volatile AssetPlayerManager instance;

    private final MediaPlayer[] players = new MediaPlayer[2];
    private final String[] playingNames = new String[2];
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
        MediaPlayer mediaPlayer = newPlayer(EFFECT, assetPath);
        try (AssetFileDescriptor fd = APPApplication.context().getAssets().openFd(assetPath)) {
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            failed(EFFECT, assetPath, e);
        }
    }

    /**
     * Plays an audio file from a local path or a url.
     */
    public synchronized void playshortAudioFromLocal(String path) {
        MediaPlayer mediaPlayer = newPlayer(AUDIO, path);
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            failed(AUDIO, path, e);
        }
    }

    /**
     * A sound that cannot be opened ends at once, as MediaPlayer ends a sound after a playback
     * error: the listeners get onCompleted on the main thread, so a flow waiting for it goes on.
     */
    private void failed(int kind, String name, Exception e) {
        Log.e(TAG, "cannot play " + name, e);
        clear(kind);
        new Handler(Looper.getMainLooper()).post(() -> notifyListeners(name, true));
    }

    private MediaPlayer newPlayer(int kind, String name) {
        clear(kind);
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.setOnCompletionListener(mp -> {
            if (mp == players[kind]) {
                clear(kind);
                notifyListeners(name, true);
            }
        });
        players[kind] = mediaPlayer;
        playingNames[kind] = name;
        return mediaPlayer;
    }

    /**
     * Stops the sounds that are playing, if any, and tells the listeners.
     */
    public synchronized void stop() {
        for (int kind = EFFECT; kind <= AUDIO; kind++) {
            String name = playingNames[kind];
            if (players[kind] != null) {
                clear(kind);
                notifyListeners(name, false);
            }
        }
    }

    /**
     * Releases the players without telling the listeners.
     */
    public synchronized void clearPlayer() {
        clear(EFFECT);
        clear(AUDIO);
    }

    private void clear(int kind) {
        if (players[kind] != null) {
            players[kind].release();
            players[kind] = null;
            playingNames[kind] = null;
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
