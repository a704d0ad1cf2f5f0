/*
 * MVP contract for the share poster: the view takes the fetched ShareBean or an error signal.
 */
package cn.talsatec.ai.ui.activity.share;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface SharePicContract {

    interface View extends MvpView {

        void setData(ShareBean data);

        void getDataError();
    }

    interface Presenter extends MvpPresenter<View> {

    }

}
