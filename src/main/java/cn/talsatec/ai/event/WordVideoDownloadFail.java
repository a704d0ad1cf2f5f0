/*
 * Holds a single VideoWordModel, given to the constructor and replaceable through its setter.
 */
package cn.talsatec.ai.event;

import cn.talsatec.ai.model.lesson.VideoWordModel;

public class WordVideoDownloadFail {

    private VideoWordModel model;

    /**
     * The model is stored as passed, and null is not rejected.
     */
    public WordVideoDownloadFail(VideoWordModel key){
        this.model = key;
    }

    public VideoWordModel getModel() {
        return model;
    }

    public void setModel(VideoWordModel model) {
        this.model = model;
    }
}
