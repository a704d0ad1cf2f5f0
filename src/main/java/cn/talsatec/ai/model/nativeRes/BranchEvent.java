/*
 * Serializable holder for a branch record: an int branch type, two string ids and two correctness
 * scores. Every field is set and read through plain accessors with no checks, so each keeps the
 * value last assigned.
 */
package cn.talsatec.ai.model.nativeRes;

import java.io.Serializable;

public class BranchEvent implements Serializable {
    /**
     * Defaults to 0 until set; Event carries a same-named int field.
     */
    private int branchType;
    private String mddId;
    private String gameId;
    /**
     * Both scores are Strings here, while Event holds mddCorrectScore as a float and
     * gameCorrectScore as an int, so values moved between the two types need parsing.
     */
    private String mddCorrectScore;
    private String gameCorrectScore;

    public void setBranchType(int branchType) {
        this.branchType = branchType;
    }

    public int getBranchType() {
        return branchType;
    }

    public void setMddId(String mddId) {
        this.mddId = mddId;
    }

    public String getMddId() {
        return mddId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }

    /**
     * @param mddCorrectScore the mddCorrectScore to set
     */
    public void setMddCorrectScore(String mddCorrectScore) {
        this.mddCorrectScore = mddCorrectScore;
    }

    /**
     * @return the mddCorrectScore
     */
    public String getMddCorrectScore() {
        return mddCorrectScore;
    }

    /**
     * @param gameCorrectScore the gameCorrectScore to set
     */
    public void setGameCorrectScore(String gameCorrectScore) {
        this.gameCorrectScore = gameCorrectScore;
    }

    /**
     * @return the gameCorrectScore
     */
    public String getGameCorrectScore() {
        return gameCorrectScore;
    }
}
