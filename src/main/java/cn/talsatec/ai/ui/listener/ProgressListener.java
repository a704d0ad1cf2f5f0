package cn.talsatec.ai.ui.listener;

import cn.talsatec.ai.event.DownloadFail;
import cn.talsatec.ai.event.DownloadProgress;

/**
 * Progress and failure of the lesson resource downloads.
 */
public interface ProgressListener {
    void onDownloadProgress(DownloadProgress progress);

    void onDownloadFail(DownloadFail fail);
}
