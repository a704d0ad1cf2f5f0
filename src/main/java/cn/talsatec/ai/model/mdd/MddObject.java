package cn.talsatec.ai.model.mdd;

import java.util.List;

/**
 * Top-level result holder. err_code is a primitive int, so a code that was never set reads as 0,
 * the same as an explicit 0. The string and object fields stay null until set.
 */
public class MddObject {
    private int err_code;
    private String err_info;
    private String score;
    private Detail_score detail_score;
    /**
     * The setter stores the caller's list reference itself, so later changes to that list show up
     * through getWords.
     */
    private List<Words> words;
    private User user;
    /**
     * This field has the same name as its type. In expressions such as this.TokenObject the name
     * means the field, and in declarations it still means the type.
     */
    private TokenObject TokenObject;
    private UtterInfo utter_info;

    /**
     * @param err_code the err_code to set
     */
    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    /**
     * @return the err_code
     */
    public int getErr_code() {
        return err_code;
    }

    /**
     * @param err_info the err_info to set
     */
    public void setErr_info(String err_info) {
        this.err_info = err_info;
    }

    /**
     * @return the err_info
     */
    public String getErr_info() {
        return err_info;
    }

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
     * @param detail_score the detail_score to set
     */
    public void setDetail_score(Detail_score detail_score) {
        this.detail_score = detail_score;
    }

    /**
     * @return the detail_score
     */
    public Detail_score getDetail_score() {
        return detail_score;
    }

    /**
     * @param words the words to set
     */
    public void setWords(List<Words> words) {
        this.words = words;
    }

    /**
     * @return the words
     */
    public List<Words> getWords() {
        return words;
    }

    /**
     * @param user the user to set
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * @return the user
     */
    public User getUser() {
        return user;
    }

    /**
     * @return the TokenObject
     */
    public TokenObject getTokenObject() {
        return TokenObject;
    }

    /**
     * @param TokenObject the TokenObject to set
     */
    public void setTokenObject(TokenObject TokenObject) {
        this.TokenObject = TokenObject;
    }

    /**
     * @return the utter_info
     */
    public UtterInfo getUtter_info() {
        return utter_info;
    }

    /**
     * @param utter_info the utter_info to set
     */
    public void setUtter_info(UtterInfo utter_info) {
        this.utter_info = utter_info;
    }
}
