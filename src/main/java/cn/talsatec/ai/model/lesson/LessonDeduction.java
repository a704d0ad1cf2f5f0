/*
 * Pairs two int flags for a lesson result, read and written through plain accessors. Because the
 * class implements Serializable, its objects can go through Java serialization.
 */
package cn.talsatec.ai.model.lesson;

import java.io.Serializable;

public class LessonDeduction implements Serializable {

    /**
     * 是否超时
     */
    private int timeOutState;

    /**
     * 是否扣星
     */
    private int deductionState;

    public void setTimeOutState(int timeOutState){
     this.timeOutState=timeOutState;
    }
    public int getTimeOutState(){
     return this.timeOutState;
    }
    public void setDeductionState(int deductionState){
     this.deductionState=deductionState;
    }
    public int getDeductionState(){
     return this.deductionState;
    }
}
