package cn.talsatec.ai.net.toolNetSpeed;

/**
 * Counts the bytes of a speed-test download and gives the rate since the previous sample.
 */
public class NetSpeed {

    private long bytes;
    private long lastBytes;
    private long lastTime;

    /**
     * Starts counting from zero now.
     */
    public synchronized void reset() {
        bytes = 0;
        lastBytes = 0;
        lastTime = System.currentTimeMillis();
    }

    public synchronized void addBytes(long count) {
        bytes += count;
    }

    /**
     * KB per second since the previous sample (or the reset), e.g. 102400 bytes in 200 ms give 500.
     */
    public synchronized int getNetSpeed() {
        long now = System.currentTimeMillis();
        long elapsed = Math.max(1, now - lastTime);
        int speed = (int) ((bytes - lastBytes) * 1000 / 1024 / elapsed);
        lastBytes = bytes;
        lastTime = now;
        return speed;
    }
}
