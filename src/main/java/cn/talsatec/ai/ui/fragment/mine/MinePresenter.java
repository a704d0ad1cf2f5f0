/*
 * Runs one person-info request on an IO thread and delivers the result on the main thread. A
 * usable result is written to PreLoad before the view is told, so onGetPersonInfo can read the
 * fresh model from there. The subscription goes through the base presenter's
 * addSubscription2Destroy.
 */
package cn.talsatec.ai.ui.fragment.mine;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.PersonInfoModel;
import cn.talsatec.ai.rx.SimpleSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the "mine" tab: fetches the person info into PreLoad, where the tab reads it, and
 * reports success or failure.
 */
public class MinePresenter extends BaseRxPresenter<MineContract.View> implements MineContract.Presenter {

    @Override
    public void getPersonInfo() {
        addSubscription2Destroy(DataManager.getInstance().getPersonInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<PersonInfoModel>>() {
                    @Override
                    public void onNext(HttpResult<PersonInfoModel> result) {
                        // A null result, a failed result, or a successful one with null data all
                        // count as errors; PreLoad is written only when data is present, so an
                        // earlier cached model stays.
                        if (result != null && result.isSuccessful() && result.getData() != null) {
                            PreLoad.setPersonInfoModel(result.getData());
                            // The view may have detached while the request ran: the cache is still
                            // updated then, and only the callback is skipped.
                            if (isViewAttached()) {
                                getView().onGetPersonInfo();
                            }
                        } else if (isViewAttached()) {
                            getView().onGetPersonInfoError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures of the request stream are reported to the view the same way as
                        // a bad result.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().onGetPersonInfoError();
                        }
                    }
                }));
    }
}
