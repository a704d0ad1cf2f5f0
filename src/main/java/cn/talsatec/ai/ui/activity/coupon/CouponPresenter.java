/*
 * Redeems an exchange code for the coupon screen. It calls DataManager on an io thread and handles
 * the response on the main thread. A success is passed to the view, and a failure is turned into a
 * toast.
 */
package cn.talsatec.ai.ui.activity.coupon;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.coupon.CouponExchangeResult;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.util.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description: 优惠券
 */
public class CouponPresenter extends BaseRxPresenter<CouponContract.View> implements CouponContract.Presenter {

    /**
     * 兑换码兑换
     */
    @Override
    public void userExchange(String code) {
        // The subscription is handed to addSubscription2Destroy on the base presenter rather than
        // kept in this class.
        addSubscription2Destroy(DataManager.getInstance().userExchange(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<CouponExchangeResult>>() {
                    @Override
                    public void onNext(HttpResult<CouponExchangeResult> result) {
                        if (result != null && result.isSuccessful()) {
                            // The data may be null even on success; it is passed to the view as
                            // is.
                            CouponExchangeResult d = result.getData();
                            // Every branch checks isViewAttached first, so a response that arrives
                            // after the view detaches produces no callback or toast.
                            if (isViewAttached()) {
                                getView().onUserExchange(d);
                            }
                        } else {
                            // A non-null failed result shows the server's errMsg, and a null
                            // result falls back to a fixed message.
                            if (result != null) {
                                if (isViewAttached()) {
                                    ToastUtil.showWrapTextToast(result.getErrMsg());
                                }
                            } else {
                                if (isViewAttached()) {
                                    ToastUtil.showToast("服务器开小差");
                                }
                            }
                        }
                    }

                }));
    }
}
