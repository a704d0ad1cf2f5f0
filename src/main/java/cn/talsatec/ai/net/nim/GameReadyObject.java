package cn.talsatec.ai.net.nim;

/**
 * Answer to the H5 courseware's "ready" call, sent as JSON: who plays (name, gender, avatar) and
 * which lesson and game start.
 */
public class GameReadyObject {
    private String name;
    private int gender;
    private String headUrl;
    private int lessonId;
    private int gameId;
    private String gameName;

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
