/*
 * Wraps an updateKey, a total count and two lists of NickNameItem, nickNameList and result, in a
 * Serializable bean. total is stored separately from both lists, so it need not match their sizes;
 * each list is held by reference and stays null until set.
 */
package cn.talsatec.ai.model.user;

import java.io.Serializable;
import java.util.List;

/**
 * <p>description：外教名称分组</p>
 */
public class WelcomNickNameModel implements Serializable {


    private String updateKey;
    private int total;
    private List<NickNameItem> nickNameList;

    public String getUpdateKey() {
        return updateKey;
    }

    public void setUpdateKey(String updateKey) {
        this.updateKey = updateKey;
    }

    private List<NickNameItem> result;

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setNickNameList(List<NickNameItem> nickNameList) {
        this.nickNameList = nickNameList;
    }

    public List<NickNameItem> getNickNameList() {
        return nickNameList;
    }

    public List<NickNameItem> getResult() {
        return result;
    }

    public void setResult(List<NickNameItem> result) {
        this.result = result;
    }
}
