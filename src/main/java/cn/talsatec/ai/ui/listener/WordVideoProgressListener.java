package cn.talsatec.ai.ui.listener;

import cn.talsatec.ai.event.WordVideoDownloadFail;
import cn.talsatec.ai.event.WordVideoDownloadProgress;

/**
 * Progress and failure of the review-word video downloads.
 */
public interface WordVideoProgressListener {
    void onDownloadProgress(WordVideoDownloadProgress progress);

    void onDownloadFail(WordVideoDownloadFail fail);
}
