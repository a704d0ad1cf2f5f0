/*
 * Measures download speed by sampling the received-traffic counter once a second on a Timer thread
 * and passing a speed text ending in M/s, KB/s or B/s to a listener. startShowNetSpeed records the
 * baseline counter and time, then schedules the task made in the constructor. Each showNetSpeed
 * run turns the change since the previous sample into bytes per second and moves the baseline
 * forward. stopNetSpeed nulls the task, so a later start schedules nothing.
 */
package cn.talsatec.ai.net.toolNetSpeed;

import android.content.Context;
import android.net.TrafficStats;

import cn.talsatec.ai.util.DigitUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 计算网速
 */
public class NetWorkSpeedUtils {

    /**
     * Used only for its application uid when reading traffic counters.
     */
    private Context context;
    private OnNetSpeedLister lister;
    /**
     * 总共下行数据
     **/
    private long lastTotalRxBytes = 0;
    /**
     * 上一次的时间戳*/
    private long lastTimeStamp = 0;
    TimerTask task;
    Timer timer;

    public NetWorkSpeedUtils(Context context, OnNetSpeedLister lister) {
        this.context = context;
        this.lister = lister;
        task = new TimerTask() {
            @Override
            public void run() {
                showNetSpeed();
            }
        };
    }

    /**
     * 开始计算网速
     */
    public void startShowNetSpeed() {
        lastTotalRxBytes = getTotalRxBytes();
        lastTimeStamp = System.currentTimeMillis();
        if (task != null){
            timer = new Timer();
            timer.schedule(task, 1000, 1000); // 1s后启动任务，每1s执行一次
        }
    }

    /**
     * 停止网络测速
     */
    public void stopNetSpeed(){
        if (task != null){
            task.cancel();
            task = null;
        }
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        if (lister != null){
            lister = null;
        }
    }

    /**
     * 获得总下行流量
     *
     * @return 总用量(KB)
     */
    private long getTotalRxBytes() {
        // Returns 0 when the per-uid counter is unsupported; otherwise returns the device-wide
        // total in KB, truncated by integer division.
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);
    }

    /**
     * 显示网速
     */
    private void showNetSpeed() {
        long totalRxBytes = getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        // Bytes per second: a rise of 3000 KB over 1500 ms gives 2048000.
        long speed = ((totalRxBytes - lastTotalRxBytes) * 1024 * 1000 / (nowTimeStamp - lastTimeStamp));//毫秒转换
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = totalRxBytes;
        String netSpeed;
        // A speed of 2048000 is at least 1048576, so it takes the M/s branch with 2048000 /
        // 1048576 = 1 after long division. Exactly 1024 falls to B/s because the middle test is
        // strictly greater.
        if (speed >= 1024 * 1024) {
            netSpeed  = DigitUtil.format2(speed / 1048576) + "M/s";
        }else if(speed > 1024) {
            netSpeed = DigitUtil.format2(speed / 1024) + "KB/s";
        }else {
            netSpeed = DigitUtil.format2(speed) + "B/s";
        }
        // 回调可能被 stopNetSpeed 同时置空，先取本地引用
        OnNetSpeedLister lister = this.lister;
        if (lister != null) {
            lister.netSpeedLister(netSpeed);
        }
    }

    public interface OnNetSpeedLister {
        void netSpeedLister(String netSpeed);
    }
}
