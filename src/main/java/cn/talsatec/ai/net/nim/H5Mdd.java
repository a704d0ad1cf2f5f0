/*
 * Holds a text content string and an integer isBreak flag, set and read through plain accessors;
 * the class does not interpret either value.
 */
package cn.talsatec.ai.net.nim;

public class H5Mdd {
    private String mddContent;
    private int isBreak;

    public String getMddContent() {
        return mddContent;
    }

    public void setMddContent(String mddContent) {
        this.mddContent = mddContent;
    }

    public int getIsBreak() {
        return isBreak;
    }

    public void setIsBreak(int isBreak) {
        this.isBreak = isBreak;
    }
}
