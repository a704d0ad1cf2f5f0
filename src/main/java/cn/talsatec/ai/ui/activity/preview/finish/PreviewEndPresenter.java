/*
 * Runs the end screen's two server calls on the IO scheduler and delivers the results on the main
 * thread. getReward forwards a reward only when the reply is successful, carries data and the
 * amount is positive, and only while a view is attached. lessonDeduction sorts the reply into
 * success, errCode 210 for no balance, or another error shown as a toast. Only the deduction
 * subscription is handed to addSubscription2Destroy.
 */
package cn.talsatec.ai.ui.activity.preview.finish;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.lesson.LessonDeduction;
import cn.talsatec.ai.model.preview.PreviewVideoReward;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.util.ToastUtil;

import com.talsatec.logutil.CombineLog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>description:</p>
 */

public class PreviewEndPresenter extends BaseRxPresenter<PreviewEndContract.View> implements PreviewEndContract.Presenter {


    @Override
    public void attachView(PreviewEndContract.View view) {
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
    public void destroy() {
        super.destroy();
    }

    @Override
    public void getReward(int lessonId) {
        DataManager.getInstance().getPreviewReward(lessonId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<HttpResult<PreviewVideoReward>>() {
            @Override
            public void onNext(HttpResult<PreviewVideoReward> httpResult) {
                // Every check must pass; e.g. a successful reply with rewardAmount 0 produces no
                // callback.
                if (httpResult != null && httpResult.isSuccessful() && httpResult.getData() != null && httpResult.getData().getRewardAmount() > 0) {
                    //界面仍附着时回调奖励数值
                    if (isViewAttached()) {
                        getView().onGetReward(httpResult.getData().getRewardAmount());
                    }
                }
            }

        });
    }

    @Override
    public void lessonDeduction(int lessonId) {
        addSubscription2Destroy(DataManager.getInstance().lessonDeduction(lessonId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<HttpResult<LessonDeduction>>() {
                    @Override
                    public void onNext(HttpResult<LessonDeduction> data) {
                        // With the view detached nothing is shown, not even the error toasts.
                        if (isViewAttached()) {
                            if (data != null && data.isSuccessful()) {
                                getView().onLessonDeduction(data.getData());
                            } else if (data != null  && "210".equals(data.getErrCode())) {//课时不足 errCode:210
                                getView().onNoBalance();
                            } else if (data != null) {
                                // Any other failed reply shows the server's own message.
                                ToastUtil.showToast(data.getErrMsg());
                            } else if (isViewAttached()) {
                                // Reached only for a null reply.
                                ToastUtil.showToast("服务器开小差");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures are only logged; the view gets no callback.
                        CombineLog.d("leashen", "lessonDeduction error " + e.getMessage());
                    }
                }));
    }
}
