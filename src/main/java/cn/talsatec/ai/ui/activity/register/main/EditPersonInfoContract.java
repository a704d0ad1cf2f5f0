/*
 * MVP contract for the profile editing screen: the presenter saves profile data with an optional
 * new avatar and loads English level options, recommended nicknames and grouped nickname lists,
 * reporting each result through the view's callbacks.
 */
package cn.talsatec.ai.ui.activity.register.main;

import cn.talsatec.ai.model.PersonInfoModel;
import cn.talsatec.ai.model.user.LearnLevelModel;
import cn.talsatec.ai.model.user.NickNameGroup;
import cn.talsatec.ai.model.user.NickNameItem;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

import java.util.List;

public interface EditPersonInfoContract {
    interface View extends MvpView {
        /**
         * Receives the lesson id returned by a profile update, only when that id is non-zero.
         */
        void getTrialLessonId(int lessonId);

        void saveBegin();

        void saveEnd(boolean result);

        void getEnglishLevelListSuccess(List<LearnLevelModel> data);

        void getEnglishLevelListFailed();

        void getRecommendNickEnd(List<NickNameItem> nickNameList);

        void getNickNameListEnd(List<NickNameGroup> data);
    }

    interface Presenter extends MvpPresenter<View> {
        void save(PersonInfoModel personInfoModel, boolean isChangeHeadPic, String headpic);

        void getEnglishLevelList();

        void getRecommendNickName(int sex);

        void getNickNameList(int sex, String nickName);
    }
}
