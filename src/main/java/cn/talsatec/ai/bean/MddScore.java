/*
 * Serializable pair of a response URL string and an MddDic; because MddDic is Serializable too,
 * the whole object serializes together.
 */
package cn.talsatec.ai.bean;

import java.io.Serializable;

public class MddScore implements Serializable {
    private String rspUrl;
    private MddDic mddDic;

    public String getRspUrl() {
        return rspUrl;
    }

    public void setRspUrl(String rspUrl) {
        this.rspUrl = rspUrl;
    }

    public MddDic getMddDic() {
        return mddDic;
    }

    public void setMddDic(MddDic mddDic) {
        this.mddDic = mddDic;
    }
}
