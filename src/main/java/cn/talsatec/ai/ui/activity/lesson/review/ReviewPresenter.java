package cn.talsatec.ai.ui.activity.lesson.review;

import cn.talsatec.ai.base.BaseRxPresenter;

/**
 * Presenter of the review entry page. Its contract adds nothing to the MVP base.
 */
public class ReviewPresenter extends BaseRxPresenter<ReviewContract.View> implements ReviewContract.Presenter {
}
