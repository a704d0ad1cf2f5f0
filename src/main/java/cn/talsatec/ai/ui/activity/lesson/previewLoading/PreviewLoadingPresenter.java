/*
 * Presenter adds nothing to BaseRxPresenter; PreviewLoadingActivity's createPresenter returns null
 * instead.
 */
package cn.talsatec.ai.ui.activity.lesson.previewLoading;

import cn.talsatec.ai.base.BaseRxPresenter;

public class PreviewLoadingPresenter extends BaseRxPresenter<PreviewLoadingContract.View> implements PreviewLoadingContract.Presenter {
}
