package cn.talsatec.stream;

import android.media.AudioRecord;
import android.util.Log;

import cn.talsatec.ai.ui.listener.RecorderStateListener;
import cn.talsatec.ai.util.FileUtils;
import cn.talsatec.stream.bean.AudioListBean;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

/**
 * Records one scoring turn (16 kHz mono 16-bit PCM) on the thread that runs it. Each C.bufferSize
 * bytes read become a BinaryPatch in UploadBinaryQueue, are appended to the WAV file that the
 * screens play back afterwards (FileUtils.getWAVFile(), always a complete WAV of what was read so
 * far) and give one loudness value, posted as AudioListBean. The patch read after C.isStopRecord
 * is set is the last one, which UploadRunnable sends as the end marker; C.isGameOver ends the
 * recording at once. The recorder is released at the end.
 */
public class AudioRead implements Runnable {

    private static final String TAG = "AudioRead";
    private static final int SAMPLE_RATE = 16000;
    private static final int WAV_HEADER_SIZE = 44;

    private final AudioRecord audioRecord;
    private final int id;
    private final RecorderStateListener recorderStateListener;

    private RandomAccessFile wav;
    private int wavDataLength;

    /**
     * @param id the lesson or part recorded, for the log
     */
    public AudioRead(AudioRecord audioRecord, int id) {
        this(audioRecord, id, null);
    }

    public AudioRead(AudioRecord audioRecord, int id, RecorderStateListener recorderStateListener) {
        this.audioRecord = audioRecord;
        this.id = id;
        this.recorderStateListener = recorderStateListener;
    }

    @Override
    public void run() {
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            // No audio will come, so the upload is ended too.
            Log.e(TAG, "recorder of " + id + " did not start", e);
            C.isStopRecord = true;
            C.isGameOver = true;
            audioRecord.release();
            return;
        }
        Log.d(TAG, "recording " + id);
        if (recorderStateListener != null) {
            recorderStateListener.onRecorderReady();
        }
        openWav();
        UploadBinaryQueue queue = UploadBinaryQueue.getInstance();
        int offset = 0;
        while (!C.isGameOver) {
            byte[] patch = new byte[C.bufferSize];
            if (!readFully(patch)) {
                Log.e(TAG, "recorder of " + id + " stopped delivering audio");
                break;
            }
            appendWav(patch);
            boolean isLast = C.isStopRecord;
            queue.add(new BinaryPatch(patch, offset));
            offset += patch.length;
            EventBus.getDefault().post(new AudioListBean(Collections.singletonList(loudness(patch))));
            if (isLast) {
                break;
            }
        }
        audioRecord.stop();
        audioRecord.release();
        closeWav();
        Log.d(TAG, "recorded " + offset + " bytes of " + id);
    }

    private boolean readFully(byte[] buffer) {
        int total = 0;
        while (total < buffer.length) {
            int read = audioRecord.read(buffer, total, buffer.length - total);
            if (read <= 0) {
                return false;
            }
            total += read;
        }
        return true;
    }

    /**
     * 10 * log10 of the RMS sample value: about 16 in a quiet room and 30 to 35 for speech, the
     * range the wave views draw.
     */
    private static double loudness(byte[] pcm) {
        double sum = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            short sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += sample * sample;
        }
        double rms = Math.sqrt(sum / (pcm.length / 2));
        return rms < 1 ? 0 : 10 * Math.log10(rms);
    }

    private void openWav() {
        try {
            wav = new RandomAccessFile(FileUtils.getWAVFile(), "rw");
            wav.setLength(0);
            wavDataLength = 0;
            wav.write(wavHeader(0));
        } catch (IOException e) {
            Log.e(TAG, "cannot write the recording", e);
            closeWav();
        }
    }

    /**
     * Appends the audio and updates the header's sizes, so the file stays a valid WAV.
     */
    private void appendWav(byte[] pcm) {
        if (wav == null) {
            return;
        }
        try {
            wav.seek(WAV_HEADER_SIZE + wavDataLength);
            wav.write(pcm);
            wavDataLength += pcm.length;
            wav.seek(0);
            wav.write(wavHeader(wavDataLength));
        } catch (IOException e) {
            Log.e(TAG, "cannot write the recording", e);
            closeWav();
        }
    }

    private void closeWav() {
        if (wav != null) {
            try {
                wav.close();
            } catch (IOException e) {
                Log.e(TAG, "cannot close the recording", e);
            }
            wav = null;
        }
    }

    private static byte[] wavHeader(int dataLength) {
        int byteRate = SAMPLE_RATE * 2;
        byte[] header = new byte[WAV_HEADER_SIZE];
        putAscii(header, 0, "RIFF");
        putIntLE(header, 4, 36 + dataLength);
        putAscii(header, 8, "WAVE");
        putAscii(header, 12, "fmt ");
        putIntLE(header, 16, 16);
        header[20] = 1; // PCM
        header[22] = 1; // mono
        putIntLE(header, 24, SAMPLE_RATE);
        putIntLE(header, 28, byteRate);
        header[32] = 2; // bytes per frame
        header[34] = 16; // bits per sample
        putAscii(header, 36, "data");
        putIntLE(header, 40, dataLength);
        return header;
    }

    private static void putAscii(byte[] target, int at, String text) {
        for (int i = 0; i < text.length(); i++) {
            target[at + i] = (byte) text.charAt(i);
        }
    }

    private static void putIntLE(byte[] target, int at, int value) {
        for (int i = 0; i < 4; i++) {
            target[at + i] = (byte) (value >> (8 * i));
        }
    }
}
