/*
 * Holds a microphone event: a mic type, an mdd id, content and key, a turn-on time, a part id and
 * score content. Each is a plain property with no validation or derived values.
 */
package cn.talsatec.ai.model.webSocket;

public class MicEventData {

    private int micType;
    /**
     * mddId is an int while mddKey is a String; both are stored independently, and nothing here
     * keeps them consistent.
     */
    private int mddId;
    private String mddContent;
    private String mddKey;
    /**
     * An int with no unit given in the code; it reads 0 when the event never sets it.
     */
    private int turnOnTime;
    private int partId;
    private String scoreContent; // 评分内容

    public void setMicType(int micType){
        this.micType = micType;
    }
    public int getMicType(){
        return micType;
    }
    public void setMddId(int mddId){
        this.mddId = mddId;
    }
    public int getMddId(){
        return mddId;
    }
    public void setMddContent(String mddContent){
        this.mddContent = mddContent;
    }
    public String getMddContent(){
        return mddContent;
    }
    public void setMddKey(String mddKey){
        this.mddKey = mddKey;
    }
    public String getMddKey(){
        return mddKey;
    }
    public void setTurnOnTime(int turnOnTime){
        this.turnOnTime = turnOnTime;
    }
    public int getTurnOnTime(){
        return turnOnTime;
    }
    public void setPartId(int partId){
        this.partId = partId;
    }
    public int getPartId(){
        return partId;
    }

    public String getScoreContent() {
        return scoreContent;
    }

    public void setScoreContent(String scoreContent) {
        this.scoreContent = scoreContent;
    }
}
