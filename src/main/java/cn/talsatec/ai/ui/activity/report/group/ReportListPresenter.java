/*
 * Fetches one page of a group's records from DataManager on the IO scheduler and passes the
 * outcome to the view on the main thread. A successful HttpResult hands its data to
 * loadMoreSuccess. A null or unsuccessful result, or a stream error, goes to loadMoreError.
 */
package cn.talsatec.ai.ui.activity.report.group;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.record.RecordModel;
import cn.talsatec.ai.rx.SimpleSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportListPresenter extends BaseRxPresenter<ReportListContract.View> implements ReportListContract.Presenter {

    @Override
    public void loadMore(int groupId, int pageNo, int pageSize) {
        addSubscription2Destroy(DataManager.getInstance().getRecordList(groupId, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<RecordModel>>() {
                    @Override
                    public void onNext(HttpResult<RecordModel> result) {
                        // The data can still be null when the result is successful, and the view's
                        // loadMoreSuccess handles that case.
                        if (result != null && result.isSuccessful()) {
                            RecordModel data = result.getData();
                            getView().loadMoreSuccess(data);
                        } else {
                            getView().loadMoreError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // SimpleSubscriber's own onError runs first, and then the view is told of
                        // the failure so it can clear its loading flag.
                        super.onError(e);
                        getView().loadMoreError();
                    }
                }));
    }
}
