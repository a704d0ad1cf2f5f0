/*
 * Pairs an ossKey with a picUrl in a plain bean that implements neither Serializable nor
 * Parcelable, so it cannot be put into a Bundle as it is.
 */
package cn.talsatec.ai.model.user;

/**
 * <p>description：用户上传图片到ossKey返回的ossKey和url</p>
 */
public class UploadAvatarToOssModel {
    private String ossKey;
    private String picUrl;

    public void setOssKey(String ossKey) {
        this.ossKey = ossKey;
    }

    public String getOssKey() {
        return ossKey;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
