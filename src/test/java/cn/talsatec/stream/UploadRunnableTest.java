/*
 * Runs the app's recording and scoring stream end to end under Robolectric. A synthetic microphone
 * feeds an AudioRecord, AudioRead and UploadRunnable run together on the app's ThreadPool, and the
 * test object itself is the MddListener that collects progress, the result or the error. The
 * static flags C.isGameOver and C.isStopRecord are shared with the pipeline: stream() resets them
 * before each run, and the tests read them afterwards. say() runs the same pipeline for other
 * tests with its own listener instance.
 */
package cn.talsatec.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.executor.ThreadPool;
import cn.talsatec.ai.ui.listener.MddListener;
import cn.talsatec.ai.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UploadRunnableTest implements MddListener {

    private StandInServer server;
    /**
     * The pipeline's threads write these through the callbacks while waitFor polls them on the
     * test thread, hence volatile; progress uses a copy-on-write list for the same reason.
     */
    private volatile MddResult result;
    private volatile MddError error;
    private final List<MddResult> progress = new CopyOnWriteArrayList<>();

    /**
     * A microphone that hears a 440 Hz tone for the first toneMs, then silence, in real time as a
     * device's microphone delivers it (16 kHz mono 16-bit).
     */
    public static ShadowAudioRecord.AudioRecordSource microphone(int toneMs, int amplitude) {
        return new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // 16 kHz mono 16-bit is 32 bytes per millisecond, so sleeping size/32 ms paces
                    // reads like a live device: a 3200-byte read takes 100 ms. An interrupt yields
                    // 0 bytes.
                    Thread.sleep(sizeInBytes / 32);
                } catch (InterruptedException e) {
                    return 0;
                }
                // Each sample takes two bytes, and the i + 1 bound leaves an odd last byte
                // unwritten; sample lives across calls, so the sine continues from one read into
                // the next.
                for (int i = offsetInBytes; i + 1 < offsetInBytes + sizeInBytes; i += 2, sample++) {
                    // At 16 samples per millisecond, toneMs 1000 gives a tone for the first 16000
                    // samples, one second, and toneMs 0 gives only silence.
                    short value = sample < toneMs * 16L
                            ? (short) (amplitude * Math.sin(2 * Math.PI * 440 * sample / 16000.0)) : 0;
                    audioData[i] = (byte) value;
                    audioData[i + 1] = (byte) (value >> 8);
                }
                return sizeInBytes;
            }
        };
    }

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000001", "abc123456");
    }

    @After
    public void tearDown() {
        C.isGameOver = true;
        server.stop();
    }

    /** The scorer's result for the child saying sentence to the app's recorder and scoring stream. */
    public static MddResult say(String sentence, int toneMs) {
        UploadRunnableTest listener = new UploadRunnableTest();
        listener.stream(sentence, toneMs);
        // Only a result ends this wait; an error is stored in listener.error but never returned.
        TestSupport.waitFor("the score", () -> listener.result != null);
        return listener.result;
    }

    private void stream(String sentence, int toneMs) {
        FileUtils.setRootDir(RuntimeEnvironment.getApplication()); // where the recording goes, as the splash screen sets it
        ShadowAudioRecord.setSource(microphone(toneMs, 8000));
        // Resets static state left by an earlier run, such as a raised stop flag or entries left
        // in the upload queue, before the threads start.
        C.isGameOver = false;
        C.isStopRecord = false;
        UploadBinaryQueue.getInstance().clear();
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO,
                PCMFormat.PCM_16BIT.getAudioFormat(), C.bufferSize);
        ThreadPool.getInstance().execute(new AudioRead(record, 101));
        ThreadPool.getInstance().execute(new UploadRunnable(sentence, this));
    }

    @Test
    public void aSpokenSentenceIsScoredFromItsAudioAfterTheServerStopsTheRecording() {
        stream("apple", 1000);

        // Nobody stops the recording here: the server's 3005 does, after a second of silence.
        TestSupport.waitFor("the score", () -> result != null || error != null);

        assertNull(error);
        assertTrue(C.isStopRecord);
        assertFalse("3002 progress while streaming", progress.isEmpty());
        float score = Float.parseFloat(result.getJsonRootBean().getScore());
        assertTrue("score " + score, score >= 8);
        assertEquals("apple", result.getJsonRootBean().getWords().get(0).getName());
    }

    @Test
    public void silenceIsScoredLowOnlyAfterTheEndMarkerAndAnUnregisteredSentenceIsAnError() throws Exception {
        stream("good morning", 0);
        // This is longer than the second of silence that ended the first test's recording, so the
        // still-lowered flag shows that silence alone does not stop it.
        Thread.sleep(1500);
        assertNull("no result before the end marker", result);
        assertFalse("silence does not stop the recording", C.isStopRecord);

        C.isStopRecord = true;
        TestSupport.waitFor("the score", () -> result != null || error != null);
        assertNull(error);
        assertEquals("0.0", result.getJsonRootBean().getScore());

        // Cleared so that the next wait can only end on the second run's outcome; error is still
        // null here.
        result = null;
        Thread.sleep(300); // the recorder and the stream of the first sentence see the stop
        // An empty sentence is the unregistered one: the pipeline reports error 4001 and raises
        // C.isGameOver.
        stream("", 1000);
        TestSupport.waitFor("the error", () -> result != null || error != null);
        assertNull(result);
        assertEquals(4001, error.getJsonRootBean().getErr_code());
        assertTrue(C.isGameOver);
    }

    @Test
    public void aScorerThatRefusesTheSentenceIsReportedAsError9002() {
        // This is cn.talsatec.ai.C, a different class from the stream package's C whose flags the
        // other lines use.
        cn.talsatec.ai.C.MDD_SERVER_URL = server.url() + "no-scorer"; // the stand-in answers 404
        stream("apple", 1000);

        TestSupport.waitFor("the error", () -> result != null || error != null);
        assertNull(result);
        assertEquals(9002, error.getJsonRootBean().getErr_code());
        assertTrue(C.isGameOver);
    }

    @Override
    public void onGetMddResult(MddResult mddResult) {
        result = mddResult;
    }

    @Override
    public void onGetMddProgress(MddResult mddResult) {
        progress.add(mddResult);
    }

    @Override
    public void onGetMddError(MddError mddError) {
        error = mddError;
    }
}
