package cn.talsatec.ai.ui.fragment.lesson.reviewPictureSilent;

import cn.talsatec.ai.base.BaseRxPresenter;

/**
 * Presenter of the silent picture-book page. Its contract adds nothing to the MVP base.
 */
public class ReviewPictureSilentPresenter extends BaseRxPresenter<ReviewPictureSilentContract.View> implements ReviewPictureSilentContract.Presenter {
}
