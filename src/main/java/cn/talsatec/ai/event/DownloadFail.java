/*
 * Holds a PreviewVideoModel together with an HTTP response code and an isLastCompression flag, all
 * given to the constructor and each replaceable through a setter.
 */
package cn.talsatec.ai.event;

import cn.talsatec.ai.model.preview.PreviewVideoModel;

public class DownloadFail {

    private PreviewVideoModel model;

    //http response code
    private int httpResponseCode;

    /**
     * Its accessors are isLastCompression and setLastCompression, following the usual boolean
     * naming.
     */
    private boolean isLastCompression;

    /**
     * key is stored as the model, value as the HTTP response code and flag as isLastCompression.
     */
    public DownloadFail(PreviewVideoModel key, int value, boolean flag){
        this.model = key;
        this.httpResponseCode = value;
        this.isLastCompression = flag;
    }

    public PreviewVideoModel getModel() {
        return model;
    }

    public void setModel(PreviewVideoModel model) {
        this.model = model;
    }

    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public void setHttpResponseCode(int httpResponseCode) {
        this.httpResponseCode = httpResponseCode;
    }

    public boolean isLastCompression() {
        return isLastCompression;
    }

    public void setLastCompression(boolean lastCompression) {
        isLastCompression = lastCompression;
    }
}
