package cn.talsatec.ai.net.toolNetSpeed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.talsatec.ai.executor.ThreadPool;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Speed test: downloadVideo fetches a test file while the timer, after the delay and then every
 * period, sends the speed in KB/s (a String in msg.obj) to the handler as message 101010. After
 * frequency samples, or when the download ends first, it sends 101011; stopSpeedTimer stops both.
 * resetStop readies it for another test.
 */
public class NetSpeedTimer {

    private static final int MSG_NET_SPEED = 101010;
    private static final int MSG_SPEED_END = 101011;

    private final NetSpeed netSpeed;
    private final Handler handler;
    private long delayTime;
    private long periodTime;
    private int frequency;
    private Timer timer;
    private int samples;
    private volatile boolean isStop;

    public NetSpeedTimer(Context context, NetSpeed netSpeed, Handler handler) {
        this.netSpeed = netSpeed;
        this.handler = handler;
    }

    public NetSpeedTimer setDelayTime(long delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public NetSpeedTimer setPeriodTime(long periodTime) {
        this.periodTime = periodTime;
        return this;
    }

    public NetSpeedTimer setFrequency(int frequency) {
        this.frequency = frequency;
        return this;
    }

    public void resetStop() {
        isStop = false;
    }

    public synchronized void startSpeedTimer() {
        cancelTimer();
        samples = 0;
        netSpeed.reset();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sample();
            }
        }, delayTime, periodTime);
    }

    private synchronized void sample() {
        if (isStop) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(MSG_NET_SPEED, String.valueOf(netSpeed.getNetSpeed())));
        samples++;
        if (samples >= frequency) {
            finish();
        }
    }

    private void finish() {
        isStop = true;
        cancelTimer();
        handler.sendEmptyMessage(MSG_SPEED_END);
    }

    /**
     * Downloads url on a pool thread, counting its bytes, until it ends or the test is stopped.
     */
    public void downloadVideo(String url) {
        ThreadPool.getInstance().execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while (!isStop && (read = in.read(buffer)) != -1) {
                        netSpeed.addBytes(read);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // A download that ends before the last sample closes the test with a final sample.
            synchronized (NetSpeedTimer.this) {
                if (!isStop) {
                    sample();
                    if (!isStop) {
                        finish();
                    }
                }
            }
        });
    }

    public synchronized void stopSpeedTimer() {
        isStop = true;
        cancelTimer();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
