/*
 * Ties the nickname screen to its presenter. The view asks for the letter index, popular names and
 * the grouped list by sex code. Both fetches answer later through the view's two *End callbacks.
 */
package cn.talsatec.ai.ui.activity.register.name;

import cn.talsatec.ai.model.user.NickNameGroup;
import cn.talsatec.ai.model.user.NickNameItem;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

import java.util.List;

public interface RegisterNameContract {

    interface View extends MvpView {
        void getPopularNameEnd(List<NickNameItem> list);

        void getNickNameListEnd(List<NickNameGroup> nickNameList);
    }


    interface Presenter extends MvpPresenter<View> {

        List<String> getAlphabetList();

        void getPopularName(int sex);

        void getNickNameList(int sex, String order);
    }
}
