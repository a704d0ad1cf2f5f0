package cn.talsatec.ai.ui.anim;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a task every period ms on a timer thread, from start() until stop(). A TimerTask can be
 * scheduled only once, so each run needs a new RecordAnimateTask.
 */
public class RecordAnimateTask {

    private final int period;
    private final TimerTask task;
    private Timer timer;

    public RecordAnimateTask(int period, TimerTask task) {
        this.period = period;
        this.task = task;
    }

    public void start() {
        timer = new Timer();
        timer.schedule(task, 0, period);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
