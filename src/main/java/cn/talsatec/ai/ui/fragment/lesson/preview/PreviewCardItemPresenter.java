/*
 * Fetches the reward for one recorded picture card for PreviewCardItemFragment. getPictureReward
 * runs the DataManager request on the io scheduler and delivers the result on the main thread. The
 * RewardModel is passed to the view only when the HttpResult is successful and a view is still
 * attached. attachView and detachView only delegate, and start and destroy do nothing.
 */
package cn.talsatec.ai.ui.fragment.lesson.preview;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.level3.RewardModel;
import cn.talsatec.ai.rx.SimpleSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PreviewCardItemPresenter extends BaseRxPresenter<PreviewCardItemContract.View>
        implements PreviewCardItemContract.Presenter {

    @Override
    public void attachView(PreviewCardItemContract.View view) {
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
    public void getPictureReward(int pid, String json) {
        // The network call runs on Schedulers.io, and the result is observed on the Android main
        // thread where the view updates.
        Subscription rxSubscription = DataManager.getInstance().getPictureReward(pid, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<RewardModel>>() {
                    @Override
                    public void onNext(HttpResult<RewardModel> httpResult) {
                        // A null or unsuccessful result, or a detached view, forwards nothing, so
                        // the fragment keeps its current rewardModel.
                        if(httpResult != null && httpResult.isSuccessful() && isViewAttached())
                            getView().onGetPictureReward(httpResult.getData());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
        // The subscription is handed to the base presenter through addSubscription2Destroy.
        addSubscription2Destroy(rxSubscription);
    }

    @Override
    public void destroy() {
    }
}
