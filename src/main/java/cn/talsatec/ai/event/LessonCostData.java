package cn.talsatec.ai.event;

/**
 * Lesson-hour balance and nickname, posted by a lesson-cost tab after its first page.
 */
public class LessonCostData {
    private String nickName;
    private int balance;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
