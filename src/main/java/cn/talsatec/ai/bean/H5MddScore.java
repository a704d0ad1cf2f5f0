package cn.talsatec.ai.bean;

/**
 * Speech score handed to the in-class H5 game as JSON.
 */
public class H5MddScore {
    private String score;

    public H5MddScore(String score) {
        this.score = score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
