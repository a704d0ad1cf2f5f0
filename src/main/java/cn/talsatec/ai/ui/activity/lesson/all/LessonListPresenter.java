/*
 * Loads child groups and lesson lists through DataManager for a LessonListContract.View. Each
 * request runs on the RxJava io scheduler and delivers its callbacks on the Android main thread.
 * Every resulting Subscription is passed to addSubscription2Destroy. Responses reach the view only
 * while isViewAttached is true: failures and errors become updateChildGroup(null) or
 * listLessonFail, and successful results become updateChildGroup(data) or listLessonSuccuss(item).
 */
package cn.talsatec.ai.ui.activity.lesson.all;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.lesson.ChildGroupModel;
import cn.talsatec.ai.model.lesson.LessonListModel;
import cn.talsatec.ai.rx.SimpleSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LessonListPresenter extends BaseRxPresenter<LessonListContract.View> implements LessonListContract.Presenter {

    @Override
    public void start() {

    }
    @Override
    public void attachView(LessonListContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * 获取大组下的小组
     *
     * @param groupId 大组id
     */
    @Override
    public void getChildGroup(int groupId) {
        // subscribeOn puts the request on the io scheduler, and observeOn moves onNext and onError
        // to the main thread so they can touch the view.
        Subscription et =
                DataManager.getInstance().getChildGroup(groupId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<HttpResult<ChildGroupModel>>() {
                            @Override
                            public void onNext(HttpResult<ChildGroupModel> childGroupModelHttpResult) {
                                // A successful result with null data sends nothing to the view,
                                // while an unsuccessful or null result sends null.
                                if (childGroupModelHttpResult != null && childGroupModelHttpResult.isSuccessful()) {
                                    ChildGroupModel data = childGroupModelHttpResult.getData();
                                    if (data != null && isViewAttached()) {
                                        getView().updateChildGroup(data);
                                    }
                                } else {
                                    if (isViewAttached()) {
                                        getView().updateChildGroup(null);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The base SimpleSubscriber handling runs first, then the view is
                                // told the load failed.
                                super.onError(e);
                                if (isViewAttached()) {
                                    getView().updateChildGroup(null);
                                }
                            }
                        });
        addSubscription2Destroy(et);
    }

    @Override
    public void listLesson(int childGroupId) {
        Subscription et =
                DataManager.getInstance().listLesson(childGroupId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<HttpResult<LessonListModel>>() {
                            @Override
                            public void onNext(HttpResult<LessonListModel> lessonListModelHttpResult) {
                                if (lessonListModelHttpResult != null && lessonListModelHttpResult.isSuccessful()) {
                                    LessonListModel item = lessonListModelHttpResult.getData();
                                    // Unlike getChildGroup, a successful result is passed on even
                                    // when its data is null; the fragment then keeps its current
                                    // list.
                                    if (isViewAttached()) {
                                        getView().listLessonSuccuss(item);
                                    }
                                } else {
                                    if (isViewAttached()) {
                                        getView().listLessonFail();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (isViewAttached()) {
                                    // Errors from the stream end in the same listLessonFail call
                                    // as an unsuccessful result, so both show the error view.
                                    getView().listLessonFail();
                                }
                            }
                        });
        addSubscription2Destroy(et);
    }
}
