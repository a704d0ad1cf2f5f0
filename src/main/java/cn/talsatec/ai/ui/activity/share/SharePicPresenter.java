/*
 * Fetches the invite QR data when started and passes the outcome to the view. The request runs on
 * the RxJava io scheduler and its result is delivered on the Android main thread, so the view
 * methods touch the UI on the right thread. The subscription is registered through
 * addSubscription2Destroy.
 */
package cn.talsatec.ai.ui.activity.share;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.rx.SimpleSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SharePicPresenter extends BaseRxPresenter<SharePicContract.View> implements SharePicContract.Presenter {


    @Override
    public void start() {
        super.start();
        addSubscription2Destroy(DataManager.getInstance().inviteQRCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<ShareBean>>() {
                    @Override
                    public void onNext(HttpResult<ShareBean> resp) {
                        // A null response or one that is not successful counts as a failure. Every
                        // call to the view checks isViewAttached first, so nothing is sent to a
                        // view that has been detached.
                        if (resp == null || !resp.isSuccessful()) {
                            if (isViewAttached()) {
                                getView().getDataError();
                            }
                            return;
                        }
                        // A successful response with null data calls neither setData nor
                        // getDataError, so the screen stays as it was.
                        if (isViewAttached() && resp.getData() != null) {
                            getView().setData(resp.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing errors end here after the SimpleSubscriber handling
                        // runs, and they show the same failure as a rejected response.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().getDataError();
                        }
                    }
                }));
    }
}
