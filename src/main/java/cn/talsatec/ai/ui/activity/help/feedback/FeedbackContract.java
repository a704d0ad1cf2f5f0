package cn.talsatec.ai.ui.activity.help.feedback;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

/**
 * Pairs the feedback screen and presenter: putFeedback sends text and a photo path, and
 * putFeedbackEnd returns the outcome.
 */
public interface FeedbackContract {
    interface Presenter extends MvpPresenter<View> {
        void putFeedback(String msg, String photo);
    }

    interface View extends MvpView {
        void putFeedbackEnd(boolean succ, String msg);
    }
}
