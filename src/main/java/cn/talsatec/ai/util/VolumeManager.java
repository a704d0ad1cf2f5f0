/*
 * Raises the music stream to at least half of its maximum volume, then restores the earlier
 * volume. The instance is a single lazy object created with double-checked locking on a volatile
 * field. middleVolumeAtLowest saves the previous volume in lastVolume, and recoveryVolume sets it
 * back. recoveryVolume should only follow middleVolumeAtLowest, because before that lastVolume is
 * 0 and it would set the stream volume to 0.
 */
package cn.talsatec.ai.util;

import android.content.Context;
import android.media.AudioManager;

import cn.talsatec.ai.APPApplication;

/**
 * 音量管理器
 */

public class VolumeManager {
    private int lastVolume;
    private int maxVolume;
    private static volatile VolumeManager instance;

    public static VolumeManager getInstance() {
        if (instance == null) {
            synchronized (VolumeManager.class) {
                if (instance == null) {
                    instance = new VolumeManager();
                }
            }
        }
        return instance;
    }

    private VolumeManager() {
    }

    public void middleVolumeAtLowest() {
        AudioManager audioMgr = (AudioManager) APPApplication.context().getSystemService(Context.AUDIO_SERVICE);
        lastVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer halving, then the larger value is kept; for example, a maximum of 15 gives 7, so
        // a current 3 rises to 7 and a current 10 stays at 10.
        int halfVolume = maxVolume / 2;
        int targetVolume = Math.max(halfVolume, lastVolume);
        audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0x04);
    }

    public void recoveryVolume() {
        AudioManager audioMgr = (AudioManager) APPApplication.context().getSystemService(Context.AUDIO_SERVICE);
        audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, lastVolume, 0x04);
    }
}
