/*
 * Fetches one page of reward records for the fragment through DataManager.listReward, running the
 * request on the io scheduler and delivering the result on the Android main thread. A successful
 * result with non-null data goes to loadMoreSuccess. A null result, an unsuccessful result, null
 * data or a stream error each go to loadMoreError.
 */
package cn.talsatec.ai.ui.activity.cookies;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.lesson.ListRewardModel;
import cn.talsatec.ai.rx.SimpleSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CookiesPresenter extends BaseRxPresenter<CookiesContract.View> implements CookiesContract.Presenter {

    @Override
    public void loadMore(int type, int pageNo, int pageSize) {
        Subscription d = DataManager.getInstance()
                .listReward(type, pageNo, pageSize)
                .subscribeOn(Schedulers.io())  //请求在io线程中执行
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程中执行
                .subscribe(new SimpleSubscriber<HttpResult<ListRewardModel>>() {
                    @Override
                    public void onNext(HttpResult<ListRewardModel> result) {
                        if (result != null && result.isSuccessful()) {
                            ListRewardModel o = result.getData();
                            if (o != null) {
                                getView().loadMoreSuccess(o);
                            } else {
                                getView().loadMoreError();
                            }
                        } else {
                            getView().loadMoreError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // SimpleSubscriber's own error handling runs first, then the view is told.
                        super.onError(e);
                        getView().loadMoreError();
                    }
                });
        // The subscription is passed to the base presenter's addSubscription2Destroy instead of
        // being kept here.
        addSubscription2Destroy(d);
    }

}
