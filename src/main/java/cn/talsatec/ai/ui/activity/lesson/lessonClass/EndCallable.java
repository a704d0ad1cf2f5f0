/*
 * Callback with one method, onEnd, invoked to signal that something has ended.
 */
package cn.talsatec.ai.ui.activity.lesson.lessonClass;

public interface EndCallable {
    void onEnd();
}
