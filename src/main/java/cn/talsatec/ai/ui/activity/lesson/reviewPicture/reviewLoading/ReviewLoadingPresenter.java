/*
 * Fetches a lesson's videos and picture book through DataManager on the io scheduler and hands
 * each result to the view on the main thread. Missing data or an error reaches the view as null.
 * Each subscription is registered through addSubscription2Destroy so it is released with the
 * presenter.
 */
package cn.talsatec.ai.ui.activity.lesson.reviewPicture.reviewLoading;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.lesson.PictureBookModel;
import cn.talsatec.ai.model.lesson.ReviewVideoModel;
import cn.talsatec.ai.rx.SimpleSubscriber;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReviewLoadingPresenter extends BaseRxPresenter<ReviewLoadingContract.View> implements ReviewLoadingContract.Presenter {


    @Override
    public void getVideo(int lessonId) {
        Subscription subscription;
        HashMap<String, Object> params = new HashMap<>();
        // The video endpoint takes its lesson id inside a parameter map under the key lessonId.
        params.put("lessonId", lessonId);
        subscription = DataManager.getInstance().videos(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<ReviewVideoModel>>>() {
                    @Override
                    public void onNext(HttpResult<List<ReviewVideoModel>> result) {
                        // Success is judged only by non-null data; isSuccessful is not checked
                        // here.
                        if (result != null && result.getData() != null) {
                            List<ReviewVideoModel> data = result.getData();
                            getView().onGetVodie(data);
                        } else {

                            getView().onGetVodie(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors are reported as null, so the view shows its video error text.
                        getView().onGetVodie(null);
                    }
                });

        addSubscription2Destroy(subscription);
    }

    @Override
    public void getPicBook(int lessonId) {

        Subscription subscription;
        // Unlike the video request, the picture book endpoint takes the lesson id directly.
        subscription = DataManager.getInstance().pictureBook(lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<PictureBookModel>>() {
                    @Override
                    public void onNext(HttpResult<PictureBookModel> result) {
                        // Non-null data is passed on. Anything else, including an error below,
                        // becomes null, which the view treats as a failed picture-book request.
                        if (result != null && result.getData() != null) {
                            PictureBookModel data = result.getData();
                            getView().onGetPicBook(data);
                        } else {
                            getView().onGetPicBook(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onGetPicBook(null);
                    }
                });

        addSubscription2Destroy(subscription);

    }



}
