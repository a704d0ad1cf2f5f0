/*
 * Declares the contract between the help screen and its presenter: the presenter fetches the FAQ
 * list and hands it back through getFAQListEnd.
 */
package cn.talsatec.ai.ui.activity.help.help;

import cn.talsatec.ai.model.FAQData;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

import java.util.List;

public interface HelpContract {

    interface Presenter extends MvpPresenter<HelpContract.View> {
        void getFAQList();
    }


    interface View extends MvpView {
        void getFAQListEnd(List<FAQData> list);
    }

}
