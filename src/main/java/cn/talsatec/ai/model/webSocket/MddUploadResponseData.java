/*
 * Holds an mddScore string and an integer mddStar returned for an upload. The class is
 * Serializable, and toString prints both values on one line.
 */
package cn.talsatec.ai.model.webSocket;

import java.io.Serializable;

public class MddUploadResponseData implements Serializable {
    private String mddScore;
    private int mddStar;

    public void setMddScore(String mddScore){
        this.mddScore = mddScore;
    }
    public String getMddScore(){
        return mddScore;
    }
    public void setMddStar(int mddStar){
        this.mddStar = mddStar;
    }
    public int getMddStar(){
        return mddStar;
    }

    @Override
    public String toString() {
        return "mddScore:"+mddScore+"  mddStar"+mddStar;
    }
}
