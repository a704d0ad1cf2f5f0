/*
 * Serializable holder for one score value kept as a string, null until set.
 */
package cn.talsatec.ai.bean;

import java.io.Serializable;

public class MddDic implements Serializable {
    private String MddScore;

    public String getMddScore() {
        return MddScore;
    }

    public void setMddScore(String mddScore) {
        MddScore = mddScore;
    }
}
