/*
 * Fetches one page of records for a group on an io thread and hands the outcome to the view on the
 * main thread.
 */
package cn.talsatec.ai.ui.activity.record.group;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.record.RecordModel;
import cn.talsatec.ai.rx.SimpleSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecordListPresenter extends BaseRxPresenter<RecordListContract.View> implements RecordListContract.Presenter {
    @Override
    public void loadMore(int groupId, int page, int size) {
        Subscription subscribe = DataManager.getInstance().getRecordList(groupId, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<RecordModel>>() {
                    @Override
                    public void onNext(HttpResult<RecordModel> result) {
                        // A null or unsuccessful result goes to loadMoreError; a successful one
                        // passes its data on even when that data is null, which the fragment
                        // treats as a page with no rows.
                        if (result != null && result.isSuccessful()) {
                            RecordModel data = result.getData();
                            getView().loadMoreSuccess(data);
                        } else {
                            getView().loadMoreError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport failures end in loadMoreError after SimpleSubscriber's own
                        // onError handling.
                        getView().loadMoreError();
                    }
                });
        addSubscription2Destroy(subscribe);
    }
}
