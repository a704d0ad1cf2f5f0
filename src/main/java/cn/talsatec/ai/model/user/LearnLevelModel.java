package cn.talsatec.ai.model.user;

import java.io.Serializable;

/**
 * One choice of the English-level list on the profile page.
 */
public class LearnLevelModel implements Serializable {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
