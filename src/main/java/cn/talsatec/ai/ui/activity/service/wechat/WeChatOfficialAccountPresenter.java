/*
 * Fetches info for a given type through DataManager, running the request on an RxJava io thread
 * and delivering the result on the Android main thread. When the result is successful, the first
 * model in the returned list goes to the attached view. Failures are reported as toasts instead.
 */
package cn.talsatec.ai.ui.activity.service.wechat;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.user.WeiXinInfoModel;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.util.ToastUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeChatOfficialAccountPresenter extends BaseRxPresenter<WeChatOfficialAccountContract.View>
        implements WeChatOfficialAccountContract.Presenter {

    /**
     * 获取微信信息
     */
    @Override
    public void getWeiXinInfo(int weiXinType) {
        addSubscription2Destroy(DataManager.getInstance().getWeiXinInfo(weiXinType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<WeiXinInfoModel>>>() {
                    @Override
                    public void onNext(HttpResult<List<WeiXinInfoModel>> result) {
                        // A successful result with a null or empty list, or with no attached view,
                        // does nothing, and any models after the first are dropped.
                        if (result != null && result.isSuccessful()) {
                            List<WeiXinInfoModel> models = result.getData();
                            if (models != null && !models.isEmpty() && isViewAttached())
                                getView().onGetWeiXinInfo(models.get(0));
                        } else if (result != null) {
                            // The server's error message is shown whether or not a view is
                            // attached, while a null result below is reported only while a view is
                            // attached.
                            ToastUtil.showToast(result.getErrMsg());
                        } else if (isViewAttached()) {
                            ToastUtil.showToast("服务器开小差");
                        }
                    }
                })
        );
    }
}
