/*
 * Runs the two lesson-cost requests through DataManager on the IO scheduler and delivers results
 * on the Android main thread. Each subscription is handed to addSubscription2Destroy.
 * activatePromotionCode checks isViewAttached before each view call, while loadMore calls getView
 * directly and reports both unsuccessful results and thrown errors as loadMoreError.
 */
package cn.talsatec.ai.ui.activity.lessonCost;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.lesson.LessonTime;
import cn.talsatec.ai.model.lesson.ListBalanceModel;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.util.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LessonCostPresenter extends BaseRxPresenter<LessonCostContract.View>
        implements LessonCostContract.Presenter {
    @Override
    public void activatePromotionCode(String promotionCode) {
        addSubscription2Destroy(DataManager.getInstance().promotionCode(promotionCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<LessonTime>>() {
                    @Override
                    public void onNext(HttpResult<LessonTime> lessonTimeHttpResult) {
                        // Four outcomes: a successful result with data reports success, a
                        // successful result without data reports failure with message and code, an
                        // unsuccessful result reports failure with the message only, and no result
                        // at all shows a toast without calling the view.
                        if (lessonTimeHttpResult != null && lessonTimeHttpResult.isSuccessful()) {
                            LessonTime lessonTime = lessonTimeHttpResult.getData();
                            if (lessonTime != null) {
                                if (isViewAttached()) {
                                    getView().onActivatePromotionCode(lessonTime);
                                }
                            } else {
                                if (isViewAttached()) {
                                    // The message and code are joined with no separator, so a
                                    // message "invalid" with code 12 reads "invalid12".
                                    getView().onActivatePromotionCodeFail(lessonTimeHttpResult.getErrMsg()+lessonTimeHttpResult.getErrCode());
                                }
                            }
                        } else {
                            if (lessonTimeHttpResult != null) {
                                if (isViewAttached()) {
                                    getView().onActivatePromotionCodeFail(lessonTimeHttpResult.getErrMsg());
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

    @Override
    public void loadMore(int type, int pageNo, int pageSize) {
        addSubscription2Destroy(DataManager.getInstance().listBalance(type, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<ListBalanceModel>>() {

                    @Override
                    public void onNext(HttpResult<ListBalanceModel> listBalanceModelHttpResult) {
                        // Success passes the data through as-is, even when getData returns null.
                        if (listBalanceModelHttpResult != null && listBalanceModelHttpResult.isSuccessful()) {
                            ListBalanceModel listBalanceModel = listBalanceModelHttpResult.getData();
                            getView().loadMoreSuccess(listBalanceModel);
                        } else {
                            getView().loadMoreError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, then loadMoreError clears the fragment's
                        // isLoading so scrolling or retry can request again.
                        super.onError(e);
                        getView().loadMoreError();
                    }
                }));
    }
}
