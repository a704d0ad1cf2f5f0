/*
 * Loads a lesson's review reward and its video words from DataManager, passes each result to the
 * attached view, and sends state uploads whose responses are ignored. Both loads subscribe on the
 * io scheduler, deliver on the Android main thread and register with addSubscription2Destroy. Each
 * response or error ends in a view callback while a view is attached, with null standing for any
 * failure.
 */
package cn.talsatec.ai.ui.activity.lesson.reviewWord;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.lesson.VideoWordModel;
import cn.talsatec.ai.model.level3.RewardModel;
import cn.talsatec.ai.rx.SimpleSubscriber;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReviewWordPresenter extends BaseRxPresenter<ReviewWordContract.View> implements ReviewWordContract.Presenter {
    @Override
    public void attachView(ReviewWordContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Nothing loads on start; fetching begins only through the explicit calls below.
     */
    @Override
    public void start() {

    }

    /**
     * The view gets the RewardModel only when the response is successful and carries data. An
     * unsuccessful response, a null body or an error all end in onGetReviewReward(null).
     */
    @Override
    public void getReviewReward(int lessonId,int period,String reviewDetail) {
        addSubscription2Destroy(DataManager.getInstance().getMouthReward(lessonId,period,reviewDetail).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<RewardModel>>() {
                    @Override
                    public void onNext(HttpResult<RewardModel> rewardeHttpResult) {
                        if (rewardeHttpResult != null && rewardeHttpResult.isSuccessful()) {
                            RewardModel rewardModel = rewardeHttpResult.getData();
                            if (rewardModel != null && isViewAttached()) {
                                getView().onGetReviewReward(rewardModel);
                                // Returning here keeps the null callback below from firing as
                                // well.
                                return;
                            }
                        }
                        if (isViewAttached()) {
                            getView().onGetReviewReward(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // SimpleSubscriber's own onError handling runs before null is reported.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().onGetReviewReward(null);
                        }
                    }
                }));
    }

    @Override
    public void uploadState(String api, String body) {
        // The subscription is not registered with addSubscription2Destroy, and onNext ignores the
        // result. Although observeOn is written first, subscribeOn still makes the request run on
        // the io scheduler.
        DataManager.getInstance().uploadState(api, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                    @Override
                    public void onNext(HttpResult<Void> voidHttpResult) {

                    }
                });
    }

    @Override
    public void getVideoWord(int lessonId) {
        addSubscription2Destroy(DataManager.getInstance().getVideoWord(lessonId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<VideoWordModel>>>() {
                    @Override
                    public void onNext(HttpResult<List<VideoWordModel>> videoWordHttpResult) {
                        // An empty list is non-null and is passed on as is; only a missing list or
                        // an unsuccessful response becomes null.
                        if (videoWordHttpResult != null && videoWordHttpResult.isSuccessful()) {
                            List<VideoWordModel> videoWordModelList = videoWordHttpResult.getData();
                            if (videoWordModelList != null && isViewAttached()) {
                                getView().onGetVideoWord(videoWordModelList);
                            } else if (videoWordModelList == null && isViewAttached()) {
                                getView().onGetVideoWord(null);
                            }
                        } else {
                            if (isViewAttached()) {
                                getView().onGetVideoWord(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().onGetVideoWord(null);
                        }
                    }
                }));
    }
}
