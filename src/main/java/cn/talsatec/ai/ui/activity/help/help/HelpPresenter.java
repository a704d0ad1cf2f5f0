/*
 * Loads the FAQ list for the help screen. The request runs on an IO thread and the result is
 * delivered on the Android main thread, where views may be touched. The lifecycle overrides only
 * defer to the superclass or do nothing.
 */
package cn.talsatec.ai.ui.activity.help.help;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.FAQData;
import cn.talsatec.ai.rx.SimpleSubscriber;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HelpPresenter extends BaseRxPresenter<HelpContract.View> implements HelpContract.Presenter {

    @Override
    public void start() {

    }

    @Override
    public void attachView(HelpContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void getFAQList() {
        DataManager.getInstance().getFAQ()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<FAQData>>>() {
                    @Override
                    public void onNext(HttpResult<List<FAQData>> listHttpResult) {
                        // A response is dropped if it is null or if no view is attached, for
                        // example after the screen was closed. A null data list is still passed
                        // on, and the view ignores it.
                        if (listHttpResult != null && isViewAttached()) {
                            getView().getFAQListEnd(listHttpResult.getData());
                        }
                    }

                });
    }

    @Override
    public void destroy() {

    }
}
