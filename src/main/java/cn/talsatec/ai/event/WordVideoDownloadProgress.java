/*
 * Holds a VideoWordModel together with a float download progress.
 */
package cn.talsatec.ai.event;

import cn.talsatec.ai.model.lesson.VideoWordModel;

public class WordVideoDownloadProgress {

    private VideoWordModel model;

    //下载进度
    private float progress;


    /**
     * key becomes the model and value becomes the progress. The value is stored as given, with no
     * range check.
     */
    public WordVideoDownloadProgress(VideoWordModel key, float value){
        this.model = key;
        this.progress = value;
    }

    public VideoWordModel getModel() {
        return model;
    }

    public void setModel(VideoWordModel model) {
        this.model = model;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
