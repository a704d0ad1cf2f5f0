/*
 * MVP contract for one paged record list: the presenter fetches a page for a group id, and the
 * result reaches the view through loadMoreSuccess or loadMoreError.
 */
package cn.talsatec.ai.ui.activity.record.group;

import cn.talsatec.ai.model.record.RecordModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface RecordListContract {
    interface View extends MvpView {
        void loadMoreSuccess(RecordModel model);

        void loadMoreError();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadMore(int groupId, int page, int size);
    }
}
