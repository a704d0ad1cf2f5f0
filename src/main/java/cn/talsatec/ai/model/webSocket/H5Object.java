/*
 * Holds a url with lesson, game, part and room ids, a luck draw type, IsPlay and isFinish values
 * and a correct count, each behind a getter and setter. toString has a side effect: besides
 * returning the text, it writes each field to the Android log.
 */
package cn.talsatec.ai.model.webSocket;

import android.util.Log;

public class H5Object {
    private String url;
    private int lessonId;
    private int gameId;
    private int luckDrawType;
    private int partId;
    /**
     * This field name starts with a capital letter, unlike the others; its accessors are setIsPlay
     * and getIsPlay, and toString labels it IsPlay.
     */
    private int IsPlay;
    private int isFinish;
    private int correctAmount;
    private int roomId;

    public void setUrl(String url){
        this.url = url;
    }
    public String getUrl(){
        return url;
    }
    public void setLessonId(int lessonId){
        this.lessonId = lessonId;
    }
    public int getLessonId(){
        return lessonId;
    }
    public void setGameId(int gameId){
        this.gameId = gameId;
    }
    public int getGameId(){
        return gameId;
    }
    public void setLuckDrawType(int luckDrawType){
        this.luckDrawType = luckDrawType;
    }
    public int getLuckDrawType(){
        return luckDrawType;
    }
    public void setPartId(int partId){
        this.partId = partId;
    }
    public int getPartId(){
        return partId;
    }
    public void setIsPlay(int IsPlay){
        this.IsPlay = IsPlay;
    }
    public int getIsPlay(){
        return IsPlay;
    }
    public void setIsFinish(int isFinish){
        this.isFinish = isFinish;
    }
    public int getIsFinish(){
        return isFinish;
    }
    public void setCorrectAmount(int correctAmount){
        this.correctAmount = correctAmount;
    }
    public int getCorrectAmount(){
        return correctAmount;
    }
    public void setRoomId(int roomId){
        this.roomId = roomId;
    }
    public int getRoomId(){
        return roomId;
    }

    /**
     * Each call writes nine warning-level log lines under the tag leashennim, one per field, and
     * then returns the same fields joined with newlines. Any call, including an implicit one in
     * string concatenation, therefore also writes those log lines.
     */
    @Override
    public String toString() {
        Log.w("leashennim","url:"+url+"\n");
        Log.w("leashennim","lessonId:"+lessonId+"\n");
        Log.w("leashennim","gameId:"+gameId+"\n");
        Log.w("leashennim","luckDrawType:"+luckDrawType+"\n");
        Log.w("leashennim","partId:"+partId+"\n");
        Log.w("leashennim","IsPlay:"+IsPlay+"\n");
        Log.w("leashennim","isFinish:"+isFinish+"\n");
        Log.w("leashennim","correctAmount:"+correctAmount+"\n");
        Log.w("leashennim","roomId:"+roomId+"\n");

        // The returned text lists the fields in the same order as the log lines, each followed by
        // a newline.
        return "url:" + url + "\nlessonId:" + lessonId + "\ngameId:" + gameId + "\nluckDrawType:" + luckDrawType + "\npartId:" + partId + "\nIsPlay:" + IsPlay + "\nisFinish:" + isFinish + "\ncorrectAmount:" + correctAmount + "\nroomId:" + roomId + "\n";
    }
}
