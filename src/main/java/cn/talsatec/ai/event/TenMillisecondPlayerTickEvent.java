/*
 * Holds a single int time value in a Serializable class.
 */
package cn.talsatec.ai.event;

import java.io.Serializable;

public class TenMillisecondPlayerTickEvent implements Serializable {
    private int tenMillisecond;

    /**
     * currentTime is stored in tenMillisecond unchanged, with no scaling, so callers pass the
     * value in the unit that readers of getTenMillisecond expect.
     */
    public TenMillisecondPlayerTickEvent(int currentTime) {
        this.tenMillisecond = currentTime;
    }

    public int getTenMillisecond() {
        return this.tenMillisecond;
    }

    public void setTenMillisecond(int tenMillisecond) {
        this.tenMillisecond = tenMillisecond;
    }
}
