/*
 * Holds two strings, a missing video name and a branch identifier. The constructor sets both, and
 * each can be changed with its setter.
 */
package cn.talsatec.ai.event;

import java.io.Serializable;

public class BranchMissEvent implements Serializable {
    /**
     * 视频名
     */
    private String missVideo;
    /**
     * branch 编号
     */
    private String branch;

    /**
     * Both parameters are Strings, so swapping pMissVideo and pBranch compiles but stores the
     * values in the wrong fields.
     */
    public BranchMissEvent(String pMissVideo, String pBranch){
        missVideo = pMissVideo;
        branch = pBranch;
    }

    public String getMissVideo() {
        return missVideo;
    }

    public void setMissVideo(String missVideo) {
        this.missVideo = missVideo;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }
}
