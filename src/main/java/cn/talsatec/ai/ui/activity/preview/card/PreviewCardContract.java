/*
 * Defines the preview card screen's MVP pair: an empty view role and a presenter that uploads card
 * state by id and type strings.
 */
package cn.talsatec.ai.ui.activity.preview.card;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

/**
 * <p>description:</p>
 */

public interface PreviewCardContract {

    interface View extends MvpView {

    }

    interface Presenter extends MvpPresenter<View> {

        //上传预习卡片数据
        void uploadState(String id, String type);
    }
}
