package cn.talsatec.ai.ui.listener;

import cn.talsatec.stream.MddError;
import cn.talsatec.stream.MddResult;

/**
 * Callbacks of a speech-scoring upload (UploadRunnable): partial results while it streams, then
 * the final result or an error.
 */
public interface MddListener {
    void onGetMddResult(MddResult result);

    void onGetMddProgress(MddResult result);

    void onGetMddError(MddError error);
}
