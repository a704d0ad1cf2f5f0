/*
 * Requests the preview-video reward through DataManager, doing the network work on the IO
 * scheduler and delivering results on the Android main thread. A non-null, successful result
 * reaches the view's onGetVideoReward only while the view is attached. A failure shows a toast,
 * and the subscription is handed to addSubscription2Destroy.
 */
package cn.talsatec.ai.ui.activity.review.video;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.level3.RewardModel;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.util.ToastUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReviewVideoPresenter extends BaseRxPresenter<ReviewVideoContract.View> implements ReviewVideoContract.Presenter {
    @Override
    public void getVideoReward(int contentId, int lessonId) {
        // The activity passes the video id as contentId.
        Subscription subscription = DataManager.getInstance().getVideoReward(contentId, lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<RewardModel>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors do not reach the view, so the activity keeps playing and relies
                        // on the play-end event to move on.
                        ToastUtil.showWrapTextToast("网络开小差");
                    }

                    @Override
                    public void onNext(HttpResult<RewardModel> httpResult) {
                        if (httpResult == null) {
                            return;
                        } else {
                            // Unsuccessful results are dropped without any callback, so
                            // rewardModel stays null and no animation plays.
                            if (httpResult.isSuccessful() && isViewAttached()) {
                                getView().onGetVideoReward(httpResult.getData());

                            }
                        }
                    }
                });
        addSubscription2Destroy(subscription);
    }

    @Override
    public void start() {

    }
}
