/*
 * Scrolls a view vertically, either so the bottom of an inner content view lines up with the
 * bottom of the scrolling view, or to a given y offset. Each call posts its work to a Handler, so
 * the scroll runs later on the calling thread's message loop rather than at once.
 */
package cn.talsatec.ai.ui.widget.srollview;

import android.os.Handler;
import android.view.View;

public class ScrollViewHelper {
    /**
     * Scroll to the end
     * @param scrollView
     * @param innerView
     */
    public static void scrollToBottom(final View scrollView, final View innerView) {
        // new Handler() binds to the calling thread's Looper, so callers need a thread that has
        // one, such as the main thread.
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            public void run() {
                if (scrollView == null || innerView == null) {
                    return;
                }

                // Example: inner content measured at 1200 px in an 800 px viewport gives offset
                // 400; shorter content gives a negative value, which is clamped to 0.
                int offset = innerView.getMeasuredHeight() - scrollView.getHeight();
                if (offset < 0) {
                    offset = 0;
                }

                scrollView.scrollTo(0, offset);
            }
        });
    }

    /**
     * Scroll to
     * @param scrollView
     * @param innerView
     * @param y
     */
    public static void scrollUpTo(final View scrollView, final View innerView, final int y) {
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            public void run() {
                if (scrollView == null || innerView == null) {
                    return;
                }

                scrollView.scrollTo(0, y);
            }
        });
    }
}
