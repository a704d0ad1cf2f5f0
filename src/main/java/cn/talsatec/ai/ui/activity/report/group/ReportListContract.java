/*
 * Defines the paging exchange for the report list: the presenter requests one page of a group, and
 * the view receives either the model or an error.
 */
package cn.talsatec.ai.ui.activity.report.group;

import cn.talsatec.ai.model.record.RecordModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface ReportListContract {

    interface Presenter extends MvpPresenter<ReportListContract.View> {
        void loadMore(int groupId, int pageNo, int pageSize);
    }

    interface View extends MvpView {
        void loadMoreSuccess(RecordModel data);

        void loadMoreError();
    }
}
