/*
 * Holds the data for an app update check: the current and latest version strings, an update flag,
 * a version description and a notice type. Each value is read and written through plain getters
 * and setters, and toString gives a multi-line text form.
 */
package cn.talsatec.ai.model.web;

/**
 * APP 更新
 */

public class AppUpdateModel {

    // 当前APP版本号
    private String currVersion;
    // 最新APP版本号
    private String newVersion;
    // 是否需要更新
    private int isUpdate;
    // 版本描述
    private String versionDescr;
    // 通知类型
    private int noticeType;

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setCurrVersion(String currVersion) {
        this.currVersion = currVersion;
    }

    public String getCurrVersion() {
        return currVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setVersionDescr(String versionDescr) {
        this.versionDescr = versionDescr;
    }

    public String getVersionDescr() {
        return versionDescr;
    }

    /**
     * Builds one line per field, each ending in a newline; noticeType is not part of the text, so
     * two models that differ only in notice type print the same.
     */
    @Override
    public String toString() {
        return "currVersion:" + currVersion + "\n" +
                "newVersion:" + newVersion + "\n" +
                "isUpdate:" + isUpdate + "\n" +
                "versionDescr:" + versionDescr + "\n";
    }
}
