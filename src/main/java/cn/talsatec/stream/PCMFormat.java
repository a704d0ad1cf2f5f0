package cn.talsatec.stream;

import android.media.AudioFormat;

/**
 * Sample encodings of the recorder.
 */
public enum PCMFormat {
    PCM_16BIT(AudioFormat.ENCODING_PCM_16BIT);

    private final int audioFormat;

    PCMFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public int getAudioFormat() {
        return audioFormat;
    }
}
