/*
 * Serializable pair of strings for a dialog ad, advUrl and advImg, with plain accessors. Neither
 * value is checked or given a default.
 */
package cn.talsatec.ai.model.ad;

import java.io.Serializable;

public class DialogAdModel implements Serializable{
    private String advUrl;
    private String advImg;

    public void setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
    }

    public String getAdvUrl() {
        return advUrl;
    }

    public void setAdvImg(String advImg) {
        this.advImg = advImg;
    }

    public String getAdvImg() {
        return advImg;
    }
}
