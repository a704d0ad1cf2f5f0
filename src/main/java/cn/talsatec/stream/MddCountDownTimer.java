package cn.talsatec.stream;

import android.os.CountDownTimer;

/**
 * The recording window of a scoring turn. isMddError is set when the scoring failed while the
 * window was still open, so onFinish handles the failure.
 */
public abstract class MddCountDownTimer extends CountDownTimer {

    protected volatile boolean isMddError = false;

    public MddCountDownTimer(int millisInFuture, int countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setMddError(boolean mddError) {
        isMddError = mddError;
    }
}
