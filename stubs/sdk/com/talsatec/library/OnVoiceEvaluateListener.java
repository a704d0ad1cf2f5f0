// Stand-in for the app maker's own voice library com.talsatec.library (never published to a
// registry): only the members this app calls.
package com.talsatec.library;

/**
 * Recording and evaluation callbacks, on the main thread.
 */
public interface OnVoiceEvaluateListener {
    void onBeginRecord();

    void onEvaluating();

    void onStopRecord();

    /**
     * The text that was read and the evaluation as JSON.
     */
    void onEvaluateCallback(String text, String result);
}
