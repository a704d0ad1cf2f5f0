/*
 * Top-level honor page data: the user's overall achievement amount plus the list of achievement
 * groups, each an HonorHomeData.
 */
package cn.talsatec.ai.model.lesson.honor;

import java.util.List;

public class HonorHomeModel {

    private int userAchmAmount;
    /**
     * Stored by reference; null if never set.
     */
    private List<HonorHomeData> achmGroups;

    public void setUserAchmAmount(int userAchmAmount) {
        this.userAchmAmount = userAchmAmount;
    }

    public int getUserAchmAmount() {
        return userAchmAmount;
    }

    public void setAchmGroups(List<HonorHomeData> achmGroups) {
        this.achmGroups = achmGroups;
    }

    public List<HonorHomeData> getAchmGroups() {
        return achmGroups;
    }

}
