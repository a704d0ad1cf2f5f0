/*
 * Carries what is needed to share content: title, description, cover, invite URL and key, a type,
 * a URL and a work id, all as plain properties with getters and setters. Being Serializable, it
 * can be passed wherever Java serialization is used.
 */
package cn.talsatec.ai.model.web;

import java.io.Serializable;

public class ShareInfoModel implements Serializable{
    private String title;
    private String desc;
    private String cover;
    private String inviteUrl;
    private String inviteKey;
    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * An ordinary field like the rest despite being declared after the type accessors; as an int
     * it reads 0 until setWorkId is called, while the String fields read null.
     */
    private int workId;

    public void setInviteKey(String inviteKey){
        this.inviteKey = inviteKey;
    }
    public String getInviteKey(){
        return inviteKey;
    }
    public void setTitle(String title){
        this.title = title;
    }
    public String getTitle(){
        return title;
    }
    public void setDesc(String desc){
        this.desc = desc;
    }
    public String getDesc(){
        return desc;
    }
    public void setCover(String cover){
        this.cover = cover;
    }
    public String getCover(){
        return cover;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }
}
