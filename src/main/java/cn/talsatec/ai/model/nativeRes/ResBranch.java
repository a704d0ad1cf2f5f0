/*
 * One string key/value pair; toMapNativeModel copies each into MapNativeModel's branchMap, where a
 * later pair with the same key replaces the earlier value.
 */
package cn.talsatec.ai.model.nativeRes;

public class ResBranch {

    private String branchKey;
    private String branchValue;

    public void setBranchKey(String branchKey) {
        this.branchKey = branchKey;
    }

    public String getBranchKey() {
        return branchKey;
    }

    public void setBranchValue(String branchValue) {
        this.branchValue = branchValue;
    }

    public String getBranchValue() {
        return branchValue;
    }
}
