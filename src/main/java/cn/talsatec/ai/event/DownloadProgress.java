/*
 * Holds a float download progress paired with either a PreviewVideoModel or a ResGameRsp.
 */
package cn.talsatec.ai.event;

import cn.talsatec.ai.model.nativeRes.ResGameRsp;
import cn.talsatec.ai.model.preview.PreviewVideoModel;

public class DownloadProgress {

    private PreviewVideoModel model;

    //下载进度
    private float progress;

    private ResGameRsp resGameRsp;


    /**
     * Sets model and progress and leaves resGameRsp null.
     */
    public DownloadProgress(PreviewVideoModel key, float value){
        this.model = key;
        this.progress = value;
    }

    /**
     * Sets resGameRsp and progress and leaves model null. A reader can tell which constructor was
     * used by checking which getter returns a non-null value.
     */
    public DownloadProgress(ResGameRsp key, float value){
        this.resGameRsp = key;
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

    public ResGameRsp getResGameRsp() {
        return resGameRsp;
    }

    public void setResGameRsp(ResGameRsp resGameRsp) {
        this.resGameRsp = resGameRsp;
    }
}
