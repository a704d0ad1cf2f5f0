package cn.talsatec.ai.ui.listener;

/**
 * Told when the recorder has started and the user may speak.
 */
public interface RecorderStateListener {
    void onRecorderReady();
}
