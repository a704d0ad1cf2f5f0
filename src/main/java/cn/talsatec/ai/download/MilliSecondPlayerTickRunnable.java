/*
 * Loops on the calling thread, sleeping 10 ms and then invoking the current TickCallable, until
 * stop() sets a volatile flag; the callback can be replaced or cleared at any time.
 */
package cn.talsatec.ai.download;

import android.util.Log;

/**
 * 毫秒定时器
 */
public class MilliSecondPlayerTickRunnable implements Runnable {
    //默认10ms
    private int milliSecond = 10;
    //是否结束
    private volatile boolean isTimerEnd = false;

    private TickCallable tickCallable;

    public void setTickCallable(TickCallable tickCallable) {
        this.tickCallable = tickCallable;
    }

    @Override
    public void run() {
        while (!isTimerEnd) {
            try {
                Thread.sleep(milliSecond);
                // Read into a local so a concurrent null assignment cannot hit between the check
                // and the call.
                TickCallable tickCallable = this.tickCallable;
                if (tickCallable != null) {
                    tickCallable.onTick();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.d("devtag", "Player Tick ms定时器 End");
    }

    //结束
    public void stop() {
        isTimerEnd = true;
    }

    public interface TickCallable {
        void onTick();
    }
}
