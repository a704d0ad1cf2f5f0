/*
 * Loads a lesson introduction for a group id and hands it to the attached view. The request runs
 * on the IO scheduler and the result is handled on the main thread. Each callback first checks
 * that a view is still attached. attachView and detachView only call the base class, and start and
 * destroy do nothing.
 */
package cn.talsatec.ai.ui.activity.lesson.introduce;

import android.text.TextUtils;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.lesson.IntroduceModel;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.util.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LessonIntroducePresenter  extends BaseRxPresenter<LessonIntroduceContract.View>
        implements LessonIntroduceContract.Presenter {

    @Override
    public void attachView(LessonIntroduceContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void start() {

    }

    @Override
    public void getLessonIntroduce(int groupId) {
        // A successful result with data updates the view. A failed result with a message shows
        // that message, and a null result shows a generic message. A failed result with an empty
        // message, or a successful one with null data, does nothing.
        DataManager.getInstance()
                .listLessonIntroduce(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<IntroduceModel>>() {
                    @Override
                    public void onNext(HttpResult<IntroduceModel> result) {
                        if (result != null && result.isSuccessful()) {
                            IntroduceModel model = result.getData();
                            if (model != null && isViewAttached() ) {
                                getView().updateLessonIntroduceModel(model);
                            }

                        } else if (result != null && !TextUtils.isEmpty(result.getErrMsg())) {
                            if ( isViewAttached()) {
                                ToastUtil.showToast(result.getErrMsg());
                            }
                        } else if (result == null) {
                            if ( isViewAttached()) {
                                ToastUtil.showToast("服务器开小差");
                            }
                        }
                    }
                });
    }
}
