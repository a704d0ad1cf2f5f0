/*
 * Carries the details of one h5 game in eleven mutable fields: a url string and ten ints. Each
 * field has a plain getter and setter with no validation. Until they are set, the ints read 0 and
 * url reads null, so a caller cannot tell an unset value from a real zero. toString writes every
 * field to the log and also returns them as one line.
 */
package cn.talsatec.ai.net.nim;

import android.util.Log;

/**
 * H5Object
 * 从该类解析h5游戏的详细数据
 */
public class H5Object {

    private String  url; // 地址
    private int lessonId; //课程id
    private int gameId; //游戏id
    private int luckDrawType;
    private int partId;
    /**
     * isPlay and isFinish are stored as ints rather than booleans, so any int is accepted; the
     * class itself never checks them.
     */
    private int isPlay; //是否要游戏
    private int isFinish; // 是否完成游戏
    private int correctAmount; // 正确个数
    private int roomId; // 房间号
    private int luck;
    private int reward;

    /**
     * Accepts null; toString then prints the text null for the url.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setLuckDrawType(int luckDrawType) {
        this.luckDrawType = luckDrawType;
    }

    public int getLuckDrawType() {
        return luckDrawType;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }

    public int getPartId() {
        return partId;
    }

    public int getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(int isPlay) {
        this.isPlay = isPlay;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setCorrectAmount(int correctAmount) {
        this.correctAmount = correctAmount;
    }

    public int getCorrectAmount() {
        return correctAmount;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getLuck() {
        return luck;
    }

    public void setLuck(int luck) {
        this.luck = luck;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    // debug
    @Override
    public String toString() {
        // Each field is written to the warning log under one tag, one call per field, so every
        // toString call, including implicit ones from string concatenation, produces eleven log
        // lines.
        Log.w("leashennim", "url:" + url + "\n");
        Log.w("leashennim", "lessonId:" + lessonId + "\n");
        Log.w("leashennim", "gameId:" + gameId + "\n");
        Log.w("leashennim", "luckDrawType:" + luckDrawType + "\n");
        Log.w("leashennim", "partId:" + partId + "\n");
        Log.w("leashennim", "isPlay:" + isPlay + "\n");
        Log.w("leashennim", "isFinish:" + isFinish + "\n");
        Log.w("leashennim", "correctAmount:" + correctAmount + "\n");
        Log.w("leashennim", "roomId:" + roomId + "\n");
        Log.w("leashennim", "luck:" + luck + "\n");
        Log.w("leashennim", "reward:" + reward + "\n");
        // Returns the same fields as one line of text.
        return "url:" + url + ", lessonId:" + lessonId + ", gameId:" + gameId
                + ", luckDrawType:" + luckDrawType + ", partId:" + partId + ", isPlay:" + isPlay
                + ", isFinish:" + isFinish + ", correctAmount:" + correctAmount
                + ", roomId:" + roomId + ", luck:" + luck + ", reward:" + reward;
    }
}
