/*
 * Holds an mddScore string and an integer mddStar, the same pair as MddUploadResponseData but
 * without Serializable or toString.
 */
package cn.talsatec.ai.model.webSocket;

public class StarEventData {
    private String mddScore;
    private int mddStar;

    public void setMddScore(String mddScore){
        this.mddScore = mddScore;
    }

    public String getMddScore() {
        return mddScore;
    }

    public void setMddStar(int mddStar){
        this.mddStar = mddStar;
    }
    public int getMddStar(){
        return mddStar;
    }

}
