package cn.talsatec.ai.event;

/**
 * Bytes of one chunk downloaded during a lesson and the time (ms) it arrived.
 */
public class InLessonDownloadedSize {
    private long time;
    private int size;

    public InLessonDownloadedSize(long time, int size) {
        this.time = time;
        this.size = size;
    }

    public long getTime() {
        return time;
    }

    public int getSize() {
        return size;
    }
}
