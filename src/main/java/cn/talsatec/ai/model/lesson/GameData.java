/*
 * Carries the settings of one game: an id, a name, a URL, an element string and two int flags for
 * state and switch. Each is reached through a plain getter and setter with no validation.
 */
package cn.talsatec.ai.model.lesson;

public class GameData{

    /**
     * The state is held as an int rather than a boolean, so any value is accepted. It and
     * gameSwitch both start at 0 until they are set.
     */
    private int gameState;

    private int gameId;

    private String gameName;

    private int gameSwitch;

    private String gameUrl;

    private String element;

    public void setGameId(int gameId){
     this.gameId=gameId;
    }
    public int getGameId(){
     return this.gameId;
    }
    public void setGameName(String gameName){
     this.gameName=gameName;
    }
    public String getGameName(){
     return this.gameName;
    }
    public void setGameSwitch(int gameSwitch){
     this.gameSwitch=gameSwitch;
    }
    public int getGameSwitch(){
     return this.gameSwitch;
    }
    public void setGameUrl(String gameUrl){
     this.gameUrl=gameUrl;
    }
    public String getGameUrl(){
     return this.gameUrl;
    }
    public void setGameState(int gameState){
     this.gameState=gameState;
    }
    public int getGameState(){
     return this.gameState;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public String getElement() {
        return element;
    }
}
