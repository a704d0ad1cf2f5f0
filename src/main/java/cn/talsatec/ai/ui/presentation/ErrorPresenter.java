package cn.talsatec.ai.ui.presentation;

import cn.talsatec.ai.base.BaseListContract;
import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.model.PlaceModel;
import cn.talsatec.ai.ui.adapter.ErrorAdapter;

import java.util.ArrayList;

/**
 * Presenter of the error-book lists. The service has no error-book data, so every load hands over
 * an ErrorAdapter without rows, and the list shows its empty state.
 */
public class ErrorPresenter extends BaseRxPresenter<BaseListContract.View> implements BaseListContract.Presenter {

    @Override
    public void loadData(boolean isLoadMore) {
        if (isViewAttached()) {
            getView().onLoadData(new ErrorAdapter(new ArrayList<PlaceModel>()));
        }
    }
}
