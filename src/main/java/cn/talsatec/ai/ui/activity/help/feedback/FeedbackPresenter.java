/*
 * Uploads feedback text and an optional photo path through DataManager.uploadFeedback on the io
 * scheduler and handles the result on the main thread. Each outcome becomes one putFeedbackEnd
 * call: success, failure with the server message, a bare failure for a null result, or a network
 * failure from onError. Results that arrive after the view has detached are dropped.
 */
package cn.talsatec.ai.ui.activity.help.feedback;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.rx.SimpleSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackPresenter extends BaseRxPresenter<FeedbackContract.View> implements FeedbackContract.Presenter {

    @Override
    public void attachView(FeedbackContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void start() {

    }

    @Override
    public void putFeedback(String msg, String photo) {
        DataManager.getInstance().uploadFeedback(msg, photo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Void>>() {

                    @Override
                    public void onNext(HttpResult<Void> result) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null result gives a bare "发送失败"; an unsuccessful one appends the
                        // server's error message.
                        if (result == null || !result.isSuccessful()) {
                            if (result != null)
                                getView().putFeedbackEnd(false, "发送失败：" + result.getErrMsg());
                            else
                                getView().putFeedbackEnd(false, "发送失败");
                            return;
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().putFeedbackEnd(true, "已收到反馈");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().putFeedbackEnd(false, "发送失败: 请检查网络");
                    }
                });
    }
}
