package cn.talsatec.ai.model.lesson;

import java.io.Serializable;

/**
 * One game of a lesson report: whether it was played and the stars won.
 */
public class GameScores implements Serializable {
    private String gameName;
    private boolean played;
    private int star;

    public String getGameName() {
        return gameName;
    }

    public boolean getPlayed() {
        return played;
    }

    public int getStar() {
        return star;
    }
}
