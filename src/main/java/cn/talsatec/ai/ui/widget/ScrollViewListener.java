/*
 * Receives the scroll view and its new and previous x and y offsets.
 */
package cn.talsatec.ai.ui.widget;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
