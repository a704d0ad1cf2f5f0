/*
 * Defines the MVP pair for the report screen. Presenter methods start requests, and the View
 * callbacks receive their results: the report model, share data, evaluation options, or sync
 * success or failure.
 */
package cn.talsatec.ai.ui.activity.report;

import cn.talsatec.ai.bean.LessonsEvaluaBean;
import cn.talsatec.ai.model.lesson.ReportModel;
import cn.talsatec.ai.model.web.ShareInfoModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;

public interface ReportContract {
    interface View extends MvpView {
        void onGetLearnReport(ReportModel reportModel);

        void onGetShareData(ShareInfoModel shareInfoModel);

        void onGetEvaluateList(List<LessonsEvaluaBean.OptionRspBean.OptionsBean> options);

        void onGetReportSync();

        void onGetReportSyncError();
    }

    interface Presenter extends MvpPresenter<ReportContract.View> {
        void getLearnReport(int userSchId, int courseId);

        void getMixLearnReport(int userSchId, int courseId);

        void getShareData(int courseId, int orderUserId, int userSchId);

        /**
         * ReportActivity passes 0 from the session choice and 1 from the timeline choice of its
         * share dialog.
         */
        void sendWxLink(IWXAPI iwxapi, final int i);

        void getEvaluateList();

        void uploadState(String lessonId, String state);

        void reportSync(int lessonId);
    }
}
