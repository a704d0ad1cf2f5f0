/*
 * Fetches a lesson's picture book from DataManager on the IO scheduler and delivers it on the
 * Android main thread. A successful HttpResult passes its data to the view; a null or unsuccessful
 * result and any error pass null instead, so the view has one place to handle failure. Each
 * delivery first checks that a view is still attached. The subscription is registered through
 * addSubscription2Destroy.
 */
package cn.talsatec.ai.ui.activity.lesson.reviewPicture;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.lesson.PictureBookModel;
import cn.talsatec.ai.rx.SimpleSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReviewPicturePresenter extends BaseRxPresenter<ReviewPictureContract.View> implements ReviewPictureContract.Presenter {
    @Override
    public void start() {

    }

    @Override
    public void attachView(ReviewPictureContract.View view) {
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

    @Override
    public void getPictureBook(int playerId) {
        Subscription sub = DataManager.getInstance()
                .getPictureBook(playerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<PictureBookModel>>() {
                    @Override
                    public void onNext(HttpResult<PictureBookModel> pictureBookModelHttpResult) {
                        PictureBookModel pictureBookModel;
                        if (pictureBookModelHttpResult != null && pictureBookModelHttpResult.isSuccessful()) {
                            // A successful result whose data is null also reaches the view as null
                            // and so opens the retry dialog.
                            pictureBookModel = pictureBookModelHttpResult.getData();
                            if (isViewAttached()) {
                                getView().onGetPictureBook(pictureBookModel);
                            }
                        } else {
                            // Unsuccessful or null responses are reported the same way as errors.
                            if (isViewAttached()) {
                                getView().onGetPictureBook(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs before the view is told of the failure.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().onGetPictureBook(null);
                        }
                    }
                });
        addSubscription2Destroy(sub);
    }
}
