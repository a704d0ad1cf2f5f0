package cn.talsatec.ai.model.lesson;

/**
 * One row of the lesson-hour or cookie history. type 1 is a credit, any other type a debit.
 */
public class BalanceList {
    private String title;
    private int amount;
    private String createDate;
    private int type;

    public String getTitle() {
        return title;
    }

    public int getAmount() {
        return amount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getType() {
        return type;
    }
}
