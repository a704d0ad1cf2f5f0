/*
 * Serializable preview resource bundle pairing a list of PreviewGame items with a list of
 * PreviewCard items; the field named pictureList holds PreviewCard, not PictureList. Both lists
 * are stored and returned by reference.
 */
package cn.talsatec.ai.model.level3;

import cn.talsatec.ai.model.preview.PreviewCard;

import java.io.Serializable;
import java.util.List;

public class PreviewResModel implements Serializable {

    private List<PreviewGame> gameList;
    private List<PreviewCard> pictureList;

    public void setGameList(List<PreviewGame> gameList) {
        this.gameList = gameList;
    }

    public List<PreviewGame> getGameList() {
        return gameList;
    }

    public void setPictureList(List<PreviewCard> pictureList) {
        this.pictureList = pictureList;
    }

    public List<PreviewCard> getPictureList() {
        return pictureList;
    }
}
