package cn.talsatec.ai.event;

/**
 * Bytes of one downloaded chunk and the time (ms) it arrived, for the speed shown while loading.
 */
public class DownloadedSize {
    private long time;
    private int size;

    public DownloadedSize(long time, int size) {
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
