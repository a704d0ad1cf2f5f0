/*
 * Uploads a lesson's picture work after a fixed 1.5 s delay, posts a status update, and requests a
 * reward for one picture. uploadPictureWork stores the lesson id and the score map in fields and
 * schedules finishRunnable on the shared ThreadPool. When the runnable runs, it reads those
 * fields, joins the map values into one id string and sends it, then tells the view the upload
 * ended. The other two methods each send one request and register its subscription through
 * addSubscription2Destroy.
 */
package cn.talsatec.ai.ui.activity.lesson.reviewPicture.aloud;

import android.util.Log;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.executor.ThreadPool;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.lesson.PictureRewardModel;
import cn.talsatec.ai.model.lesson.UploadReviewPictureModel;
import cn.talsatec.ai.rx.SimpleSubscriber;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReviewPictureAloudActivityPresenter extends BaseRxPresenter<ReviewPictureAloudActivityContract.View> implements ReviewPictureAloudActivityContract.Presenter{
    /**
     * Written by uploadPictureWork and read later by finishRunnable, so a second call inside the
     * 1500 ms window replaces the values the pending runnable will send.
     */
    private int mLessonId;
    private Map<Integer, Integer> scoreIdMap;

    @Override
    public void attachView(ReviewPictureAloudActivityContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * Runs on a ThreadPool thread. It joins every map value followed by a comma, so {1→7, 2→9}
     * becomes "7,9," with a trailing comma, in the map's iteration order; the keys are not sent.
     */
    Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {

            StringBuilder scoreIds= new StringBuilder("");
            Iterator<Map.Entry<Integer, Integer>> iterator=scoreIdMap.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry<Integer, Integer> next=iterator.next();
                scoreIds.append(next.getValue()+",");
            }

            // The request runs on the io scheduler and the result is delivered on the Android main
            // thread, so the view callbacks below run on the UI thread.
            DataManager.getInstance()
                    .uploadPictureWork(mLessonId, scoreIds.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<HttpResult<UploadReviewPictureModel>>() {
                        @Override
                        public void onNext(HttpResult<UploadReviewPictureModel> result) {
                            // Success is only logged. The view is told the upload ended whether or
                            // not the result succeeded.
                            if(result != null && result.isSuccessful()) {
                                Log.w("jdoe", "上传作品成功："+result.getData().getWorkId());
                            }
                            if (isViewAttached())getView().uploadPictureWorkEnd();
                        }


                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The error path also ends the upload on the view, so the view is told
                            // in each outcome while it is attached.
                            if (isViewAttached())getView().uploadPictureWorkEnd();
                        }
                    });
        }
    };


    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Doesn't send anything itself. It only records the arguments and schedules finishRunnable
     * 1500 ms later.
     */
    @Override
    public void uploadPictureWork(int lesson_id, Map<Integer, Integer> scoreIdMap) {
            mLessonId = lesson_id;
            this.scoreIdMap = scoreIdMap;
            //延迟完成
            ThreadPool.getInstance().schedule(finishRunnable, 1500, TimeUnit.MILLISECONDS);
    }

    @Override
    public void uploadState(String code, String status) {
        // The response is not used; only the request matters. The subscription is registered so it
        // is released with the presenter.
        Subscription subscription = DataManager.getInstance().uploadState(code,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                    @Override
                    public void onNext(HttpResult<Void> voidHttpResult) {
                        if (voidHttpResult != null){
                            if (voidHttpResult.isSuccessful()){
                            }
                        }
                    }
                });
        addSubscription2Destroy(subscription);
    }

    @Override
    public void postReviewReward(int lessonId, int pictureId, String mddStr) {
        // The server receives the picture id, lesson id and mddStr as a key/value map under these
        // exact keys.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pictureId", pictureId);
        map.put("lessonId", lessonId);
        map.put("mddStr", mddStr);

        Subscription sb = DataManager.getInstance().pictureReward(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<PictureRewardModel>>() {
                    @Override
                    public void onNext(HttpResult<PictureRewardModel> result) {
                        // The view receives the reward data on success, or null for a failed
                        // result, a null result, or an error. Null therefore means no reward.
                        if(result!=null && result.isSuccessful()){
                            if (isViewAttached())getView().onGetReviewReward(result.getData());
                        }
                        else {
                            if (isViewAttached())getView().onGetReviewReward(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached())getView().onGetReviewReward(null);
                    }
                });
        addSubscription2Destroy(sb);
    }
}
