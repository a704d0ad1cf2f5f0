package cn.talsatec.ai.model.mdd;

import java.util.List;

/**
 * start and end are primitive ints, so an unset bound reads as 0. score, name and mdd stay null
 * until set. Nothing here checks that start is not after end.
 */
public class Words {
    private String score;
    private int start;
    private String name;
    private int end;
    private String mdd;
    /**
     * The setter stores the caller's list reference itself. The list is null if never set, so
     * check it before iterating.
     */
    private List<Syllables> syllables;

    /**
     * @param score the score to set
     */
    public void setScore(String score) {
        this.score = score;
    }

    /**
     * @return the score
     */
    public String getScore() {
        return score;
    }

    /**
     * @param start the start to set
     */
    public void setStart(int start) {
        this.start = start;
    }

    /**
     * @return the start
     */
    public int getStart() {
        return start;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param end the end to set
     */
    public void setEnd(int end) {
        this.end = end;
    }

    /**
     * @return the end
     */
    public int getEnd() {
        return end;
    }

    /**
     * @param mdd the mdd to set
     */
    public void setMdd(String mdd) {
        this.mdd = mdd;
    }

    /**
     * @return the mdd
     */
    public String getMdd() {
        return mdd;
    }

    /**
     * @param syllables the syllables to set
     */
    public void setSyllables(List<Syllables> syllables) {
        this.syllables = syllables;
    }

    /**
     * @return the syllables
     */
    public List<Syllables> getSyllables() {
        return syllables;
    }
}
