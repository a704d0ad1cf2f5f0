/*
 * Fetches a lesson's preview games on an IO thread and hands the first one to the view on the main
 * thread. A missing or empty result and any error both reach the view as null.
 */
package cn.talsatec.ai.ui.activity.gameloading;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.level3.PreviewGame;
import cn.talsatec.ai.rx.SimpleSubscriber;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GameLoadPresenter extends BaseRxPresenter<GameLoadContract.View> implements GameLoadContract.Presenter {
    @Override
    public void getGames(int lessonId) {
        // The id is sent as text, e.g. 42 becomes "42". The subscription is registered with the
        // base presenter through addSubscription2Destroy.
        addSubscription2Destroy(DataManager.getInstance().games(lessonId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<PreviewGame>>>() {
                    @Override
                    public void onNext(HttpResult<List<PreviewGame>> httpResult) {
                        // Skipped when no view is attached, so a response that arrives after the
                        // screen is gone is dropped.
                        if (isViewAttached()) {
                            if (httpResult != null && httpResult.getData() != null && httpResult.getData().size() > 0) {
                                getView().onGames(httpResult.getData().get(0));
                            } else {
                                getView().onGames(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().onGames(null);
                        }
                    }
                }));
    }
}
