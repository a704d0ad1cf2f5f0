/*
 * Holds a float score, an int gameId and an int isPlay value. The constructor sets all three
 * together, and each can be replaced through its setter.
 */
package cn.talsatec.ai.event;

import java.io.Serializable;

public class BranchGameEvent implements Serializable {

    private float score;

    private int gameId;

    private int isPlay;

    /**
     * The arguments map in order to score, gameId and isPlay. The two ints cannot be told apart by
     * type, so their order matters.
     */
    public BranchGameEvent(float pScore, int pGameId, int pIsPlay){
        score = pScore;
        gameId = pGameId;
        isPlay = pIsPlay;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(int isPlay) {
        this.isPlay = isPlay;
    }
}
