/*
 * Fetches honor wall data for HonorContract.View, running the request on an IO thread and
 * delivering the result on the main thread. Each outcome, whether a reply or an error, reaches the
 * view through getHonorHomeDataEnd, with null standing for failure, so the screen can always leave
 * its loading state. The subscription is handed to BaseRxPresenter instead of being kept here.
 */
package cn.talsatec.ai.ui.activity.lesson.honor;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.lesson.honor.HonorHomeModel;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.util.ToastUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HonorPresenter extends BaseRxPresenter<HonorContract.View> implements HonorContract.Presenter {

    @Override
    public void attachView(HonorContract.View view) {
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
        super.destroy();
    }

    @Override
    public void getHonorHomeData() {
        Subscription subscription = DataManager.getInstance().getHonorHomeData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<HonorHomeModel>>() {
                    @Override
                    public void onNext(HttpResult<HonorHomeModel> result) {
                        // A successful reply with null data is passed to the view as null. Every
                        // branch calls the view only while isViewAttached is true.
                        if (result != null && result.isSuccessful()) {
                            if (isViewAttached()) {
                                getView().getHonorHomeDataEnd(result.getData());
                            }

                        } else if (result == null) {
                            if (isViewAttached()) {
                                getView().getHonorHomeDataEnd(null);
                            }

                            if (isViewAttached()) {
                                ToastUtil.showToast("服务器开小差");
                            }
                        } else if (isViewAttached()) {
                            getView().getHonorHomeDataEnd(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first; then the view gets null so it switches
                        // from loading to its error state.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().getHonorHomeDataEnd(null);
                        }
                    }
                });

        // The subscription is handed to BaseRxPresenter, so its lifetime is managed there rather
        // than in this method.
        addSubscription2Destroy(subscription);
    }

}
