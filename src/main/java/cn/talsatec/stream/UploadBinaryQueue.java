package cn.talsatec.stream;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide FIFO of recorded chunks, from AudioRead to UploadRunnable.
 */
public class UploadBinaryQueue {

    private static final long WAIT_MS = 100;

    private static volatile UploadBinaryQueue instance;
    private final LinkedBlockingQueue<BinaryPatch> queue = new LinkedBlockingQueue<>();

    private UploadBinaryQueue() {
    }

    public static UploadBinaryQueue getInstance() {
        if (instance == null) {
            synchronized (UploadBinaryQueue.class) {
                if (instance == null) {
                    instance = new UploadBinaryQueue();
                }
            }
        }
        return instance;
    }

    /**
     * Waits up to 100 ms for the next chunk and returns null if none came, so the caller can check
     * its stop flags between chunks.
     */
    public BinaryPatch getNext() {
        try {
            return queue.poll(WAIT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public void add(BinaryPatch patch) {
        queue.add(patch);
    }

    public void clear() {
        queue.clear();
    }
}
