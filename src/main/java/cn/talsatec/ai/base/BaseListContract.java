package cn.talsatec.ai.base;

import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

/**
 * Contract of BaseListFragment: the presenter loads the rows and hands them over as an adapter.
 */
public interface BaseListContract {

    interface View extends MvpView {
        /**
         * The rows loaded; an adapter without items shows the empty state.
         */
        void onLoadData(RecyclerView.Adapter<?> adapter);

        void onLoadDataFail();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadData(boolean isLoadMore);
    }
}
