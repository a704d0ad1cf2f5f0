/*
 * Pairs the honor wall screen with its presenter: getHonorHomeData requests data and the reply
 * comes back through getHonorHomeDataEnd, where null means failure.
 */
package cn.talsatec.ai.ui.activity.lesson.honor;

import cn.talsatec.ai.model.lesson.honor.HonorHomeModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface HonorContract {

    interface Presenter extends MvpPresenter<View> {
        void getHonorHomeData();
    }

    interface View extends MvpView {
        void getHonorHomeDataEnd(HonorHomeModel model);
    }

}
