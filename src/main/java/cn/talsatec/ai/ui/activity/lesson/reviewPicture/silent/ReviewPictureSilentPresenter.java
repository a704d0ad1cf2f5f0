/*
 * Sends the screen's learning state to the server on an IO thread and delivers the reply on the
 * main thread, where it is dropped; a failed request only reaches SimpleSubscriber's logging.
 */
package cn.talsatec.ai.ui.activity.lesson.reviewPicture.silent;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.rx.SimpleSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the silent picture-book screen: reports the lesson's learning state, ignoring the
 * reply.
 */
public class ReviewPictureSilentPresenter extends BaseRxPresenter<ReviewPictureSilentContract.View>
        implements ReviewPictureSilentContract.Presenter {

    @Override
    public void uploadState(String api, String body) {
        addSubscription2Destroy(DataManager.getInstance().uploadState(api, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                    // Empty, because no reply needs handling. HttpResultFunc is not applied, so a
                    // reply with a non-success errCode also arrives here rather than in onError.
                    @Override
                    public void onNext(HttpResult<Void> result) {
                    }
                }));
    }
}
