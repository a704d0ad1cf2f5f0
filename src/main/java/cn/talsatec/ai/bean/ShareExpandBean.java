package cn.talsatec.ai.bean;

/**
 * Share link of an extension part for WeChat: page link, title, description and cover.
 */
public class ShareExpandBean {
    private int partId;
    private String title;
    private String desc;
    private String shareLink;
    private String coverUrl;

    public int getPartId() {
        return partId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
