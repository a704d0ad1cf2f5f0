package cn.talsatec.ai.model.lesson;

import java.util.List;

/**
 * One page of the cookie history with the current cookie count.
 */
public class ListRewardModel {
    private int reward;
    private String nickName;
    private List<BalanceList> balanceList;

    public int getReward() {
        return reward;
    }

    public String getNickName() {
        return nickName;
    }

    public List<BalanceList> getBalanceList() {
        return balanceList;
    }
}
