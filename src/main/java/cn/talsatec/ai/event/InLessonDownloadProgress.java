/*
 * Holds a PreviewVideoModel together with a float download progress.
 */
package cn.talsatec.ai.event;

import cn.talsatec.ai.model.preview.PreviewVideoModel;

import java.io.Serializable;

/**
 * The class is Serializable, but writing an instance with Java serialization also needs
 * PreviewVideoModel to be serializable whenever model is non-null.
 */
public class InLessonDownloadProgress implements Serializable {

    private PreviewVideoModel model;

    //下载进度
    private float progress;

    public InLessonDownloadProgress(PreviewVideoModel key, float value){
        this.model = key;
        this.progress = value;
    }

    public PreviewVideoModel getModel() {
        return model;
    }

    public void setModel(PreviewVideoModel model) {
        this.model = model;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
