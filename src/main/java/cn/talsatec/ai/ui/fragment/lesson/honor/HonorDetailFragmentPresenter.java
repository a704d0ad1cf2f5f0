/*
 * Sends the reward claim through DataManager and, on success, calls the attached view back with
 * the claimed id. The lifecycle overrides only call super or do nothing, so the presenter keeps no
 * state of its own.
 */
package cn.talsatec.ai.ui.fragment.lesson.honor;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.rx.SimpleSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HonorDetailFragmentPresenter extends BaseRxPresenter<HonorDetailFragmentContract.View> implements HonorDetailFragmentContract.Presenter {
    @Override
    public void attachView(HonorDetailFragmentContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void getHonorReward(int id, int achmGroupId, int rewardAmount) {
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // the view can touch its widgets directly.
        DataManager.getInstance().getHonorReward(id, achmGroupId, rewardAmount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                    @Override
                    public void onNext(HttpResult<Void> aVoidHttpResult) {
                        // A null or unsuccessful result makes no callback, so the button stays as
                        // it was.
                        if (aVoidHttpResult != null && aVoidHttpResult.isSuccessful()) {
                            // The view may have detached while the request was in flight.
                            if (isViewAttached()) {
                                getView().getHonorRewardEnd(id);
                            }
                        }

                    }
                });
    }
}
