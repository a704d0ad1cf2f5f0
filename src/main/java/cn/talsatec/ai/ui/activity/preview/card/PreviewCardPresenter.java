/*
 * Sends preview card state to the server on the IO scheduler and observes the reply on the main
 * thread, without reporting anything back to the view; start does nothing.
 */
package cn.talsatec.ai.ui.activity.preview.card;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.rx.SimpleSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>description:</p>
 */

public class PreviewCardPresenter extends BaseRxPresenter<PreviewCardContract.View> implements PreviewCardContract.Presenter {


    @Override
    public void start() {

    }

    @Override
    public void uploadState(String id, String type) {

        // The activity passes the lesson id as a string and type 11.
        DataManager.getInstance().uploadState(id, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                    @Override
                    public void onNext(HttpResult<Void> data) {
                        if (data != null) {
                            data.isSuccessful();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Leaves failures to SimpleSubscriber's default handling.
                        super.onError(e);
                    }
                });

    }


}
