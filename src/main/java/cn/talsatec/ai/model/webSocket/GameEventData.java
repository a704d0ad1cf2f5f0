/*
 * Describes a game event with the game id and names, part id, element, category, state, user id
 * and room user size. Equality and hashing look only at gameId, gameName and gameElement, so
 * instances can be compared, or used as set or map keys, by game identity while the other fields
 * vary. toString prints every field.
 */
package cn.talsatec.ai.model.webSocket;

import java.io.Serializable;
import java.util.Objects;

public class GameEventData implements Serializable {
    private int gameId;
    private String nextGameName;
    private String gameName;
    private int partId;
    private String gameElement;
    private int category;
    private int gameState;
    private int userId;
    private int roomUserSize;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setNextGameName(String nextGameName) {
        this.nextGameName = nextGameName;
    }

    public String getNextGameName() {
        return nextGameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameName() {
        return gameName;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }

    public int getPartId() {
        return partId;
    }

    public void setGameElement(String gameElement) {
        this.gameElement = gameElement;
    }

    public String getGameElement() {
        return gameElement;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCategory() {
        return category;
    }

    public void setGameState(int gameState) {
        this.gameState = gameState;
    }

    public int getGameState() {
        return gameState;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setRoomUserSize(int roomUserSize) {
        this.roomUserSize = roomUserSize;
    }

    public int getRoomUserSize() {
        return roomUserSize;
    }

    /**
     * Two events count as equal when gameId, gameName and gameElement match; for example, events
     * with gameId 3, gameName "a" and gameElement "b" are equal even if one has userId 1 and the
     * other userId 2. getClass is compared rather than instanceof, so a subclass instance never
     * equals a GameEventData, and Objects.equals treats two null names as a match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GameEventData that = (GameEventData) o;
        return gameId == that.gameId &&
                Objects.equals(gameName, that.gameName) &&
                Objects.equals(gameElement, that.gameElement);
    }

    /**
     * Hashes the same three fields that equals compares, so equal objects always get equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(gameId, gameName, gameElement);
    }

    @Override
    public String toString() {
        return "GameEventData{" +
                "gameId=" + gameId +
                ", nextGameName='" + nextGameName + '\'' +
                ", gameName='" + gameName + '\'' +
                ", partId=" + partId +
                ", gameElement='" + gameElement + '\'' +
                ", category=" + category +
                ", gameState=" + gameState +
                ", userId=" + userId +
                ", roomUserSize=" + roomUserSize +
                '}';
    }
}
