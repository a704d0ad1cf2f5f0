/*
 * Holds a DownloadGameBean in the field named resGameRsp, together with an int retry count.
 */
package cn.talsatec.ai.event;

import cn.talsatec.ai.download.DownloadGameBean;

public class DownloadZipFail {

    private DownloadGameBean resGameRsp;

    //retry
    private int retryCount;

    /**
     * key becomes the bean and value becomes retryCount. Nothing here increments the count, so the
     * caller supplies the current value.
     */
    public DownloadZipFail(DownloadGameBean key, int value){
        this.resGameRsp = key;
        this.retryCount = value;
    }

    public DownloadGameBean getResGameRsp() {
        return resGameRsp;
    }

    public void setResGameRsp(DownloadGameBean resGameRsp) {
        this.resGameRsp = resGameRsp;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
