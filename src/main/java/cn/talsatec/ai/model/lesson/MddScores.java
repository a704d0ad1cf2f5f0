/*
 * Records one word's pronunciation result: the word and its phonetic text, the standard and user
 * audio addresses, a score, a star count and a played flag. Score and stars are set independently,
 * and nothing here derives one from the other.
 */
package cn.talsatec.ai.model.lesson;

import java.io.Serializable;

public class MddScores implements Serializable {

    private int mddId;

    /**
     * 单词内容
     */
    private String content;
    /**
     * 音标
     */
    private String contentSoundmark;

    /**
     * 标准发音音频地址
     */
    private String standardUrl;

    /**
     * 用户发音音频地址
     */
    private String repeatUrl;

    /**
     * 单词评分
     */
    private double score;

    /**
     * 单词星数
     */
    private int star;

    /**
     * 是否播放过正确示范
     */
    private boolean played;

    public String getContentSoundmark() {
        return contentSoundmark;
    }

    public void setContentSoundmark(String contentSoundmark) {
        this.contentSoundmark = contentSoundmark;
    }

    public void setMddId(int mddId){
     this.mddId=mddId;
    }
    public int getMddId(){
     return this.mddId;
    }
    public void setContent(String content){
     this.content=content;
    }
    public String getContent(){
     return this.content;
    }
    public void setStandardUrl(String standardUrl){
     this.standardUrl=standardUrl;
    }
    public String getStandardUrl(){
     return this.standardUrl;
    }
    public void setRepeatUrl(String repeatUrl){
     this.repeatUrl=repeatUrl;
    }
    public String getRepeatUrl(){
     return this.repeatUrl;
    }
    /**
     * The double score and the int star count are separate inputs, and the class keeps both as
     * given with no rounding or range check.
     */
    public void setScore(double score){
     this.score=score;
    }
    public double getScore(){
     return this.score;
    }
    public void setStar(int star){
     this.star=star;
    }
    public int getStar(){
     return this.star;
    }
    /**
     * played starts false, so a new object reads as not yet played until this setter runs.
     */
    public void setPlayed(boolean played){
     this.played=played;
    }
    public boolean getPlayed(){
     return this.played;
    }
}
