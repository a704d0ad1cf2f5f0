/*
 * Sends the new password and the token through DataManager.updatePassword on the IO scheduler and
 * handles the reply on the main thread. A successful result shows a toast and, if the view is
 * still attached, calls onUpdateSuccess. A null or unsuccessful result shows a failure toast.
 */
package cn.talsatec.ai.ui.activity.managePassword.newPwd;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.util.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewPwdPresenter extends BaseRxPresenter<NewPwdCodeContract.View>
        implements NewPwdCodeContract.Presenter {
    @Override
    public void start() {

    }

    @Override
    public void attachView(NewPwdCodeContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void updatePwd(String password, String token) {
        DataManager.getInstance()
                .updatePassword(password, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                    @Override
                    public void onNext(HttpResult<Void> result) {
                        // The success toast sits outside the attach check, so it appears even if
                        // the screen has already detached.
                        if (result != null && result.isSuccessful()) {
                            ToastUtil.showToast("密码修改成功");
                            if (isViewAttached()) {
                                getView().onUpdateSuccess();
                            }
                        } else {
                            ToastUtil.showToast("密码修改失败");
                        }
                    }
                });
    }

    @Override
    public void destroy() {

    }


}
