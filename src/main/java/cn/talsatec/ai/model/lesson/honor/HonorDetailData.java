/*
 * Serializable record of one honor entry: its identity and display text, progress and reward
 * amounts, three independent state codes, and the achievement group it belongs to. All values are
 * kept as set with no checks, and int fields left unset read as 0, which cannot be told apart from
 * a real 0.
 */
package cn.talsatec.ai.model.lesson.honor;

import java.io.Serializable;

public class HonorDetailData implements Serializable {

    private int id;
    private String name;
    /**
     * Stored only; this class does no sorting by it.
     */
    private int seq;
    private String descr;
    private String icoUrl;
    private int levelNum;
    /**
     * currAmount and achmAmount are independent; nothing here compares them, so a current amount
     * above the target is stored as is.
     */
    private int currAmount;
    private int achmAmount;
    private int rewardAmount;
    /**
     * achmState, state and achmReceiveState are raw codes; this class gives no constants or ranges
     * for them, so callers must agree on the values.
     */
    private int achmState;
    private int state;
    private int achmReceiveState;
    /**
     * Group name and id are set separately and nothing keeps them consistent with each other.
     */
    private String achmGroupName; // 成就组名
    private int achmGroupId; // 成就组ID

    public void setAchmGroupName(String achmGroupName) {
        this.achmGroupName = achmGroupName;
    }

    public String getAchmGroupName() {
        return achmGroupName;
    }

    public void setAchmGroupId(int achmGroupId) {
        this.achmGroupId = achmGroupId;
    }

    public int getAchmGroupId() {
        return achmGroupId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getSeq() {
        return seq;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getDescr() {
        return descr;
    }

    public void setIcoUrl(String icoUrl) {
        this.icoUrl = icoUrl;
    }

    public String getIcoUrl() {
        return icoUrl;
    }

    public void setLevelNum(int levelNum) {
        this.levelNum = levelNum;
    }

    public int getLevelNum() {
        return levelNum;
    }

    public void setCurrAmount(int currAmount) {
        this.currAmount = currAmount;
    }

    public int getCurrAmount() {
        return currAmount;
    }

    public void setAchmAmount(int achmAmount) {
        this.achmAmount = achmAmount;
    }

    public int getAchmAmount() {
        return achmAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setAchmState(int achmState) {
        this.achmState = achmState;
    }

    public int getAchmState() {
        return achmState;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setAchmReceiveState(int achmReceiveState) {
        this.achmReceiveState = achmReceiveState;
    }

    public int getAchmReceiveState() {
        return achmReceiveState;
    }
}
