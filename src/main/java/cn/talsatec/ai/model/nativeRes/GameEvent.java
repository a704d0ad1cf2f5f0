/*
 * Value object naming one game by id, name and element plus a cmdTime, compared on all four fields
 * so it can serve as a key in hash-based collections. It is mutable, so changing a field of an
 * instance already stored in a HashSet or HashMap breaks lookups for it.
 */
package cn.talsatec.ai.model.nativeRes;

import java.util.Objects;

public class GameEvent {

    private int gameId;

    private String gameName;
    private String gameElement;

    private int cmdTime;

    /**
     * Leaves cmdTime at 0, so the result equals a four-argument instance built with the same
     * values and a cmdTime of 0.
     */
    public GameEvent(int gameId, String gameName, String gameElement) {
        this.gameId = gameId;
        this.gameName = gameName;
        this.gameElement = gameElement;
    }

    public GameEvent(int gameId, String gameName, String gameElement, int cmdTime) {
        this.gameId = gameId;
        this.gameName = gameName;
        this.gameElement = gameElement;
        this.cmdTime = cmdTime;
    }

    /**
     * @param gameId the gameId to set
     */
    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    /**
     * @return the gameId
     */
    public int getGameId() {
        return gameId;
    }

    /**
     * @param gameName the gameName to set
     */
    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * @return the gameName
     */
    public String getGameName() {
        return gameName;
    }

    /**
     * @param gameElement the gameElement to set
     */
    public void setGameElement(String gameElement) {
        this.gameElement = gameElement;
    }

    /**
     * @return the gameElement
     */
    public String getGameElement() {
        return gameElement;
    }

    public int getCmdTime() {
        return cmdTime;
    }

    public void setCmdTime(int cmdTime) {
        this.cmdTime = cmdTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a GameEvent.
        if (o == null || getClass() != o.getClass()) return false;
        GameEvent gameEvent = (GameEvent) o;
        return gameId == gameEvent.gameId &&
                cmdTime == gameEvent.cmdTime &&
                Objects.equals(gameName, gameEvent.gameName) &&
                Objects.equals(gameElement, gameEvent.gameElement);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects always get equal hash
        // codes.
        return Objects.hash(gameId, gameName, gameElement, cmdTime);
    }
}
