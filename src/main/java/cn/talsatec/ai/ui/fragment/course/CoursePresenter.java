/*
 * Loads the course screen's data with RxJava 1: each request runs on the io scheduler, delivers on
 * the main thread, and its subscription is handed to addSubscription2Destroy. getMainCourse writes
 * a successful model into PreLoad before notifying the view, so the cache is updated even when no
 * view is attached, and it reports both failed results and stream errors through
 * onGetMainCourseError. getChildGroup and getChildData forward only successful, non-null data; on
 * any other outcome they make no view callback.
 */
package cn.talsatec.ai.ui.fragment.course;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.lesson.ChildGroupModel;
import cn.talsatec.ai.model.lesson.LessonListModel;
import cn.talsatec.ai.model.lesson.MainCourseModel;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.ToastUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CoursePresenter extends BaseRxPresenter<CourseContract.View> implements CourseContract.Presenter {
    @Override
    public void start() {
        // Without a login nothing is requested, and the fragment shows its not-logged-in view
        // instead.
        if (SPUtil.isLoginSuccess()) {
            getMainCourse();
        }
    }

    @Override
    public void attachView(CourseContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }


    @Override
    public void getMainCourse() {
        Subscription subscribe = DataManager.getInstance().getMainCourse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<MainCourseModel>>() {
                    @Override
                    public void onNext(HttpResult<MainCourseModel> modelHttpResult) {
                        if (modelHttpResult != null && modelHttpResult.isSuccessful()) {
                            MainCourseModel model = modelHttpResult.getData();
                            if (model != null) {
                                // The model is stored both by direct field assignment and through
                                // the setter before the view is told.
                                PreLoad.mainCourseModel = model;
                                PreLoad.setMainCourseModel(model);
                                if (isViewAttached()) {
                                    getView().onGetMainCourse(model);
                                }
                            }
                        } else if (modelHttpResult != null) {
                            ToastUtil.showToast(modelHttpResult.getErrMsg());
                            getView().onGetMainCourseError();
                        } else if (modelHttpResult == null) {
                            // A null reply reports the error and shows a generic server-error
                            // toast, but only while a view is attached.
                            if (isViewAttached()) {
                                getView().onGetMainCourseError();
                                ToastUtil.showToast("服务器开小差");
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber handles the throwable first; the view is then told
                        // the load failed, if one is attached.
                        super.onError(t);
                        if (isViewAttached()) {
                            getView().onGetMainCourseError();
                        }
                    }
                });
        // Registering the subscription ties the request to the presenter's teardown.
        addSubscription2Destroy(subscribe);
    }

    @Override
    public void getChildGroup(int groupId) {
        Subscription subscribe = DataManager.getInstance().getChildGroup(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<ChildGroupModel>>() {
                    @Override
                    public void onNext(HttpResult<ChildGroupModel> modelHttpResult) {
                        // Only a successful reply with data reaches the view; a failed or empty
                        // reply is dropped without a callback.
                        if (modelHttpResult != null && modelHttpResult.isSuccessful()) {
                            ChildGroupModel model = modelHttpResult.getData();
                            if (model != null) {
                                if (isViewAttached()) {
                                    getView().onGetChildGroup(model);
                                }
                            }
                        }
                    }
                });
        addSubscription2Destroy(subscribe);
    }

    @Override
    public void getChildData(int childGroupId) {
        Subscription subscribe = DataManager.getInstance().listLesson(childGroupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<LessonListModel>>() {
                    @Override
                    public void onNext(HttpResult<LessonListModel> modelHttpResult) {
                        if (modelHttpResult != null && modelHttpResult.isSuccessful()) {
                            LessonListModel model = modelHttpResult.getData();
                            if (model != null) {
                                if (isViewAttached()) {
                                    // childGroupId is captured from the method parameter so the
                                    // view can store the lesson list under the group it was
                                    // requested for.
                                    getView().onGetChildData(childGroupId, model);
                                }
                            }
                        }
                    }
                });
        addSubscription2Destroy(subscribe);
    }
}
