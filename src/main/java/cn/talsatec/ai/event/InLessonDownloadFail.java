/*
 * Holds a single DownloadVideoBean, given to the constructor and replaceable through its setter.
 */
package cn.talsatec.ai.event;

import cn.talsatec.ai.download.DownloadVideoBean;

public class InLessonDownloadFail {

    private DownloadVideoBean downloadVideoBean;

    /**
     * The bean is stored as passed, and a null argument is not rejected.
     */
    public InLessonDownloadFail(DownloadVideoBean bean){
        this.downloadVideoBean = bean;
    }

    public DownloadVideoBean getDownloadVideoBean() {
        return downloadVideoBean;
    }

    public void setDownloadVideoBean(DownloadVideoBean downloadVideoBean) {
        this.downloadVideoBean = downloadVideoBean;
    }
}
