/*
 * Groups the reward rules into two lists, score bands in mddCfgList and answer outcomes in
 * gameCfgList. The setters store the given list references and the getters return them, so edits
 * through a getter change this config; a list that was never set stays null.
 */
package cn.talsatec.ai.model.reward;

import java.io.Serializable;
import java.util.List;

/**
 * <p>description：打赏信息</p>
 */
public class RewardConfig implements Serializable {
    private List<MddCfgList> mddCfgList;
    private List<GameCfgList> gameCfgList;

    public void setMddCfgList(List<MddCfgList> mddCfgList) {
        this.mddCfgList = mddCfgList;
    }

    public List<MddCfgList> getMddCfgList() {
        return mddCfgList;
    }

    public void setGameCfgList(List<GameCfgList> gameCfgList) {
        this.gameCfgList = gameCfgList;
    }

    public List<GameCfgList> getGameCfgList() {
        return gameCfgList;
    }
}
