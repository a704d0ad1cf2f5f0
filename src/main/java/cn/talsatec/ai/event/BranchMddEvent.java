/*
 * Holds a float score and an int mddId, both set by the constructor and each replaceable through
 * its setter.
 */
package cn.talsatec.ai.event;

import java.io.Serializable;

public class BranchMddEvent implements Serializable {
    /**
     * 分数
     */
    private float score;

    private int mddId;

    /**
     * pScore becomes score and pMddId becomes mddId.
     */
    public BranchMddEvent(float pScore, int pMddId){
        score = pScore;
        mddId = pMddId;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getMddId() {
        return mddId;
    }

    public void setMddId(int mddId) {
        this.mddId = mddId;
    }
}
