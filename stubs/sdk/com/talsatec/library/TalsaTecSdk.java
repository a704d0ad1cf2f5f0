// Stand-in for the app maker's own voice library com.talsatec.library (never published to a
// registry): only the members this app calls.
package com.talsatec.library;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone with AudioRecord (16 kHz mono 16-bit) into the voice path as a WAV file,
 * reports the live amplitude, and on stop evaluates the recording by its loudness: the RMS level
 * in dBFS, mapped from -60..0 dB onto a 0..100 score.
 */
public class TalsaTecSdk {
    private static final String TAG = "TalsaTecSdk";
    private static final int SAMPLE_RATE = 16000;
    private static final int WAV_HEADER_SIZE = 44;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnVoiceEvaluateListener listener;
    private String text;
    private String userId;
    private String voicePath;
    /** The thread of the recording in progress; null when none. */
    private volatile Thread recorder;
    private volatile double amplitude;

    public TalsaTecSdk(Context context) {
    }

    public void setCallbackListener(OnVoiceEvaluateListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /**
     * Largest sample magnitude (0..32767) of the latest buffer read; 0 when not recording.
     */
    public double getAmplitude() {
        return recorder != null ? amplitude : 0;
    }

    public void beginRecord() {
        if (recorder != null) {
            return;
        }
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
        final AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (RuntimeException e) {
            Log.w(TAG, "microphone unavailable", e);
            return;
        }
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.w(TAG, "microphone unavailable");
            record.release();
            return;
        }
        amplitude = 0;
        final short[] buffer = new short[bufferSize / 2];
        recorder = new Thread(() -> record(record, buffer), TAG);
        recorder.start();
    }

    public void stopRecord() {
        recorder = null;
    }

    private void record(AudioRecord record, short[] buffer) {
        post(() -> listener.onBeginRecord());
        long samples = 0;
        double sumSquares = 0;
        RandomAccessFile out = openWav();
        long start = SystemClock.elapsedRealtime();
        try {
            record.startRecording();
            while (recorder == Thread.currentThread()) {
                int read = record.read(buffer, 0, buffer.length);
                if (read < 0) {
                    break;
                }
                int peak = 0;
                byte[] bytes = new byte[read * 2];
                for (int i = 0; i < read; i++) {
                    short s = buffer[i];
                    peak = Math.max(peak, Math.abs((int) s));
                    sumSquares += (double) s * s;
                    bytes[2 * i] = (byte) s;
                    bytes[2 * i + 1] = (byte) (s >> 8);
                }
                amplitude = peak;
                samples += read;
                if (out != null) {
                    out.write(bytes);
                }
                // Keeps to real time where a source hands out samples faster than it records them.
                long ahead = start + samples * 1000 / SAMPLE_RATE - SystemClock.elapsedRealtime();
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
            }
        } catch (IOException | InterruptedException | IllegalStateException e) {
            Log.w(TAG, "recording stopped", e);
        } finally {
            if (recorder == Thread.currentThread()) {
                recorder = null;
            }
            try {
                record.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            record.release();
            closeWav(out, samples);
        }
        post(() -> listener.onStopRecord());
        post(() -> listener.onEvaluating());
        final String result = evaluate(samples, sumSquares);
        post(() -> listener.onEvaluateCallback(text, result));
    }

    private String evaluate(long samples, double sumSquares) {
        double rms = samples == 0 ? 0 : Math.sqrt(sumSquares / samples);
        double db = rms <= 0 ? -96 : 20 * Math.log10(rms / 32768);
        int score = (int) Math.round(Math.max(0, Math.min(100, (db + 60) * 100 / 60)));
        try {
            return new JSONObject()
                    .put("text", text)
                    .put("userId", userId)
                    .put("voicePath", voicePath)
                    .put("duration", samples * 1000 / SAMPLE_RATE)
                    .put("volume", Math.round(db * 10) / 10.0)
                    .put("score", score)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private RandomAccessFile openWav() {
        if (voicePath == null) {
            return null;
        }
        try {
            RandomAccessFile file = new RandomAccessFile(voicePath, "rw");
            file.setLength(0);
            file.write(new byte[WAV_HEADER_SIZE]);
            return file;
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + voicePath, e);
            return null;
        }
    }

    private void closeWav(RandomAccessFile file, long samples) {
        if (file == null) {
            return;
        }
        try {
            int dataSize = (int) (samples * 2);
            file.seek(0);
            file.writeBytes("RIFF");
            file.writeInt(Integer.reverseBytes(36 + dataSize));
            file.writeBytes("WAVEfmt ");
            file.writeInt(Integer.reverseBytes(16));
            file.writeShort(Short.reverseBytes((short) 1));
            file.writeShort(Short.reverseBytes((short) 1));
            file.writeInt(Integer.reverseBytes(SAMPLE_RATE));
            file.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
            file.writeShort(Short.reverseBytes((short) 2));
            file.writeShort(Short.reverseBytes((short) 16));
            file.writeBytes("data");
            file.writeInt(Integer.reverseBytes(dataSize));
            file.close();
        } catch (IOException e) {
            Log.w(TAG, "cannot finish " + voicePath, e);
        }
    }

    private void post(Runnable callback) {
        if (listener != null) {
            mainHandler.post(callback);
        }
    }
}
