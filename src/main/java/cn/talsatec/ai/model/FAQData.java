package cn.talsatec.ai.model;

/**
 * One question of the help page with its answer.
 */
public class FAQData {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
