package cn.talsatec.stream;

/**
 * Settings and shared flags of one scoring stream. A screen clears both flags before it starts
 * AudioRead and UploadRunnable. isStopRecord ends the recording: AudioRead queues one more patch,
 * which UploadRunnable sends as the end marker. isGameOver ends both at once without a result; it
 * is set while no stream runs, which the review screens check before they start recording.
 */
public class C {

    public static volatile boolean isStopRecord = false;
    public static volatile boolean isGameOver = true;

    /**
     * "fastMode" header of the scoring request; 0 asks for the normal scoring.
     */
    public static final int nFastMode = 0;

    /**
     * Bytes of the AudioRecord buffer and of each streamed patch: 100 ms of 16 kHz mono 16-bit
     * PCM.
     */
    public static final int bufferSize = 3200;
}
