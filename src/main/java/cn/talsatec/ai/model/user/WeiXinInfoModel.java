/*
 * Holds one wx entry as a Serializable bean: a numeric id and type plus name, QR code, account and
 * description strings.
 */
package cn.talsatec.ai.model.user;

import java.io.Serializable;

/**
 * <p>description：微信信息</p>
 */
public class WeiXinInfoModel implements Serializable{
    private int id;
    /**
     * type is a bare int and the class defines no constants for it, so its values depend entirely
     * on whoever fills the bean.
     */
    private int type;
    private String wxName;
    /**
     * Only a string is stored for the QR code; the bean holds no image data.
     */
    private String wxQrCode;
    public String getWxQrCode() {
        return wxQrCode;
    }

    public void setWxQrCode(String wxQrCode) {
        this.wxQrCode = wxQrCode;
    }
    private String wxAccont;
    private String wxDescr;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxAccont(String wxAccont) {
        this.wxAccont = wxAccont;
    }

    public String getWxAccont() {
        return wxAccont;
    }

    public void setWxDescr(String wxDescr) {
        this.wxDescr = wxDescr;
    }

    public String getWxDescr() {
        return wxDescr;
    }
}
