/*
 * MVP pair for the coupon screen: the presenter takes an exchange code and the view is told the
 * exchange result.
 */
package cn.talsatec.ai.ui.activity.coupon;

import cn.talsatec.ai.model.coupon.CouponExchangeResult;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface CouponContract {

    interface View extends MvpView {
        void onUserExchange(CouponExchangeResult result);
    }

    interface Presenter extends MvpPresenter<View> {
        void userExchange(String code);
    }
}
