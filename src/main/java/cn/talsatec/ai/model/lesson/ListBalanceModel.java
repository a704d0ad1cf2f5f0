package cn.talsatec.ai.model.lesson;

import java.util.List;

/**
 * One page of the lesson-hour history with the current balance.
 */
public class ListBalanceModel {
    private int balance;
    private String nickName;
    private List<BalanceList> balanceList;

    public int getBalance() {
        return balance;
    }

    public String getNickName() {
        return nickName;
    }

    public List<BalanceList> getBalanceList() {
        return balanceList;
    }
}
