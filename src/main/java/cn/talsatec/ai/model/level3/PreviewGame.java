package cn.talsatec.ai.model.level3;

import java.io.Serializable;

/**
 * A preview game of a lesson: the address of its H5 page.
 */
public class PreviewGame implements Serializable {
    private String gameUrl;

    public String getGameUrl() {
        return gameUrl;
    }
}
