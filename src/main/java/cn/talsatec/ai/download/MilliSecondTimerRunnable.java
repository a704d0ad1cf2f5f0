/*
 * Calls the registered Callback's onTick over and over, sleeping the interval given to the
 * constructor before each call, until stop sets the volatile end flag. setCallback and
 * removeCallback may swap the callback from other threads while the loop runs.
 */
package cn.talsatec.ai.download;

import android.util.Log;

public class MilliSecondTimerRunnable implements Runnable {

    private int milliSecond = 250;
    private volatile boolean isTimerEnd = false;

    public interface Callback {
        void onTick();
    }

    private volatile Callback callback;

    public MilliSecondTimerRunnable(int milliSecond) {
        this.milliSecond = milliSecond;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void removeCallback() {
        callback = null;
    }

    @Override
    public void run() {
        while (!isTimerEnd) {
            try {
                Thread.sleep(milliSecond);
                // 取一次引用，避免判空后被 removeCallback 置空
                Callback callback = this.callback;
                if (callback != null) {
                    callback.onTick();
                }
            } catch (InterruptedException e) {
                // An interrupt only cuts the current sleep short. It is logged, and the loop goes
                // on until stop is called.
                e.printStackTrace();
            }
        }
        Log.d("leashen", " 自定义ms定时器 End");
    }

    /**
     * The flag is read only after a sleep and its tick, so one more onTick can follow stop. At 250
     * ms, stopping 100 ms into a sleep still fires a tick about 150 ms later.
     */
    public void stop() {
        isTimerEnd = true;
    }
}
