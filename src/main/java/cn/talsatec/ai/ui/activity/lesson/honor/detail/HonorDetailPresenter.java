/*
 * Loads one honor group's details by id on an IO thread and delivers the result on the main
 * thread. Unlike the home presenter, it calls the view only with non-null data. A missing reply
 * shows a toast, and other failures leave the view unchanged.
 */
package cn.talsatec.ai.ui.activity.lesson.honor.detail;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.lesson.honor.HonorDetailModel;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.util.ToastUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HonorDetailPresenter extends BaseRxPresenter<HonorDetailContract.View> implements HonorDetailContract.Presenter {

    @Override
    public void attachView(HonorDetailContract.View view) {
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
    public void getHonorDetailData(int id) {
        Subscription subscription = DataManager.getInstance().getHonorDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<HonorDetailModel>>() {
                    @Override
                    public void onNext(HttpResult<HonorDetailModel> result) {
                        if (result != null && result.isSuccessful()) {
                            // Only non-null data is forwarded, so the view may use the model
                            // without checking it.
                            if (result.getData() != null && isViewAttached()) {
                                getView().getHonorDetailDataEnd(result.getData());
                            }

                        } else if (result == null && isViewAttached()) {
                            ToastUtil.showToast("服务器开小差");
                        }
                    }
                });

        // The subscription is handed to BaseRxPresenter, so its lifetime is managed there.
        addSubscription2Destroy(subscription);
    }

}
