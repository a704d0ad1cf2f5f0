/*
 * Loads lesson-map data, preview cards, lesson and preview resources, and lesson deductions
 * through RxJava. Each request runs on the io scheduler, and its result reaches the attached view
 * on the Android main thread. getLessonRes, getPreviewRes and lessonDeduction also broadcast
 * failures as LoadProgress(-1) events on the default EventBus, so listeners outside the view see
 * them. reportSync replays offline records saved in MMKV for one lesson, sending each one to its
 * endpoint or uploading a recording to OSS. Each record the server confirms is deleted, and when
 * the lesson's list is empty the map is reloaded through initLessonMap.
 */
package cn.talsatec.ai.ui.activity.map;

import android.util.Log;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.C;
import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.bean.SynchronBean;
import cn.talsatec.ai.event.LoadProgress;
import cn.talsatec.ai.executor.ThreadPool;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.lesson.LessonDeduction;
import cn.talsatec.ai.model.level3.LevelLessonMap;
import cn.talsatec.ai.model.level3.PreviewResModel;
import cn.talsatec.ai.model.nativeRes.NativeModel;
import cn.talsatec.ai.model.preview.PreviewCard;
import cn.talsatec.ai.model.preview.PreviewVideoModel;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.util.FileUtils;
import cn.talsatec.ai.util.MMKVUtils;
import cn.talsatec.ai.util.ToastUtil;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.talsatec.logutil.CombineLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Most requests are registered with addSubscription2Destroy; the one in reUploadVoid is not.
 */
public class MapPresenter extends BaseRxPresenter<MapContract.View> implements MapContract.Presenter {
    /**
     * Handed to onGetPreviewData as the video list, next to the fetched cards.
     */
    private List<PreviewVideoModel> videoModelList;
    @Override
    public void initLessonMap(int lessonId) {
        addSubscription2Destroy(DataManager.getInstance().initLessonMap(lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<LevelLessonMap>>() {

                    @Override
                    public void onNext(HttpResult<LevelLessonMap> result) {
                        // A non-null but unsuccessful result sends null to the view, the same
                        // signal onError gives. A null result returns with no callback at all.
                        if (result == null || !result.isSuccessful()) {
                            if (result != null) {
                                getView().onInitLessonMap(null);
                            }
                            return;
                        }
                        LevelLessonMap gameReward = result.getData();
                        // A successful response whose data is null also produces no callback.
                        if (gameReward != null) {
                            if (isViewAttached()) {
                                getView().onInitLessonMap(gameReward);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().onInitLessonMap(null);
                        }

                    }
                }));
    }


    @Override
    public void getPreviewCard(int lessonId) {
        addSubscription2Destroy(DataManager.getInstance().getPreviewCardList(lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<PreviewCard>>>() {

                    @Override
                    public void onNext(HttpResult<List<PreviewCard>> result) {
                        // Null or failed responses, and errors (onError below is empty), leave the
                        // view without any callback.
                        if (result == null || !result.isSuccessful()) {
                            return;
                        }
                        if (isViewAttached()) {
                            getView().onGetPreviewData(videoModelList, result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    @Override
    public void getLessonRes(int lessonId, boolean isOnlyPlay) {
        addSubscription2Destroy(DataManager.getInstance().getLessonRes(lessonId, isOnlyPlay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<NativeModel>>() {

                    @Override
                    public void onNext(HttpResult<NativeModel> result) {
                        // If the view has detached before the response arrives, everything is
                        // skipped, including the EventBus posts. onError, by contrast, posts
                        // whether or not the view is attached.
                        if (isViewAttached()) {
                            if (result != null && result.isSuccessful()) {
                                CombineLog.i("leashen", "getLessonRes success");
                                getView().onGetLessonRes(result.getData());
                            } else if(result != null){
                                CombineLog.i("leashen", "getLessonRes fail " + result.getErrMsg());
                                EventBus.getDefault().post(new LoadProgress(-1, result.getErrMsg()));
                            } else {
                                CombineLog.i("leashen", "getLessonRes fail ");
                                ToastUtil.showToast("服务器开小差");
                                EventBus.getDefault().post(new LoadProgress(-1));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        {
                            // Stream errors only broadcast the failure progress; the view itself
                            // is not called.
                            EventBus.getDefault().post(new LoadProgress(-1));
                            CombineLog.i("leashen", "getLessonRes error " + e.getMessage());
                        }


                    }
                }));
    }

    @Override
    public void getPreviewRes(int lessonId) {
        addSubscription2Destroy(DataManager.getInstance().getPreviewResList(lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<PreviewResModel>>() {

                    @Override
                    public void onNext(HttpResult<PreviewResModel> result) {
                        if (isViewAttached()) {
                            if (result != null && result.isSuccessful()) {
                                CombineLog.i("leashen", "getPreviewRes success");
                                getView().onGetPreviewRes(result.getData());
                            } else if(result != null){
                                CombineLog.i("leashen", "getPreviewRes fail " + result.getErrMsg());
                                EventBus.getDefault().post(new LoadProgress(-1, result.getErrMsg()));
                                // Unlike getLessonRes, each failure path here also calls
                                // onUnExcept on the view after posting the failure event.
                                getView().onUnExcept();
                            } else {
                                CombineLog.i("leashen", "getPreviewRes fail ");
                                ToastUtil.showToast("服务器开小差");
                                EventBus.getDefault().post(new LoadProgress(-1));
                                getView().onUnExcept();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        {
                            EventBus.getDefault().post(new LoadProgress(-1));
                            CombineLog.i("leashen", "getPreviewRes error " + e.getMessage());
                            getView().onUnExcept();
                        }


                    }
                }));
    }

    @Override
    public void lessonDeduction(int lessonId) {
        addSubscription2Destroy(DataManager.getInstance().lessonDeduction(lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<LessonDeduction>>() {

                    @Override
                    public void onNext(HttpResult<LessonDeduction> result) {
                        if (isViewAttached()) {
                            // Cases are tested in order: success, then error code "210", then any
                            // other server error. For example, a failed result with errCode "210"
                            // calls onNoBalance and shows no toast and posts no event. Any other
                            // code toasts its message and posts it in LoadProgress.
                            if (result != null && result.isSuccessful()) {
                                getView().onLessonDeduction(result.getData());
                            } else if(result != null && "210".equals(result.getErrCode())){
                                getView().onNoBalance();
                            } else if(result != null){
                                ToastUtil.showToast(result.getErrMsg());
                                EventBus.getDefault().post(new LoadProgress(-1, result.getErrMsg()));
                            } else {
                                if (isViewAttached()) {
                                    ToastUtil.showToast("服务器开小差");
                                    EventBus.getDefault().post(new LoadProgress(-1));

                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        {
                            // Errors post the failure event but show no toast, and the view gets
                            // no callback.
                            EventBus.getDefault().post(new LoadProgress(-1));
                            CombineLog.i("leashen", "lessonDeduction error " + e.getMessage());
                            CombineLog.d("leashen", "lessonDeduction error " + e.getMessage());
                        }


                    }
                }));
    }

    @Override
    public void reportSync(int lessonNum) {
        // Pending records are stored per lesson under the lesson number as a string key; for
        // example, lesson 12 reads key "12".
        ArrayList<SynchronBean> synchronList = MMKVUtils.getSynchronListBean(lessonNum + "");
        // Each record's upload is started here without waiting for it. Completions arrive later
        // and independently, and records whose type is not 1 to 5 stay in storage untouched.
        for (int i = 0; i < synchronList.size(); i++){
            final SynchronBean synchronBean = synchronList.get(i);
            // The type picks the endpoint: 1 game reward, 2 game score, 3 mdd score, 4 video play
            // log, 5 recording file to OSS.
            if(synchronBean.getType() == 1){
                reUploadGameReward(lessonNum, synchronBean, synchronList);
            }else if(synchronBean.getType() == 2){
                reUploadGameScore(lessonNum, synchronBean, synchronList);
            }else if(synchronBean.getType() == 3){
                reUploadMddScore(lessonNum , synchronBean,synchronList);
            }else if(synchronBean.getType() == 4){
                reUploadVoid(lessonNum , synchronBean,synchronList);
            } else if (synchronBean.getType() == 5) {
                // reUploadOss builds a client and checks the file on the calling thread, so it is
                // handed to ThreadPool instead of running on the caller's thread.
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        reUploadOss(lessonNum, synchronBean, synchronList);
                    }
                });

            }
        }
    }

    /**
     * Uploads one recording to C.SELECT_BUCKET under the record's WAV_MDD_URL as object key.
     * Credentials come from the app server's client/oss/sts path, and a new client is built for
     * every record.
     */
    private void reUploadOss(final int lessonNum, final SynchronBean synchronBean, final List<SynchronBean> synchronList) {
        String satsUrl = APPApplication.getUrl() + "client/oss/sts";
        OSSAuthCredentialsProvider credentialsProvider
                = new OSSAuthCredentialsProvider(satsUrl);
        // 15 * 1000 ms gives 15 seconds for both the connect and socket timeouts.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        OSS oss = new OSSClient(APPApplication.context(), "https://oss-cn-shenzhen.aliyuncs.com", credentialsProvider, conf);
        Log.w("leashen",C.WAV_MDD_URL);

        FileUtils.getInstance().isExist(synchronBean.getFileUrl());
        File file = new File(synchronBean.getFileUrl());
        // Only a file that exists and is not empty is uploaded. Otherwise there is nothing to
        // send, so an empty file is removed and its record dropped instead of being retried on
        // every sync.
        if(file.exists() && file.length() != 0){
            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest(C.SELECT_BUCKET, synchronBean.getWAV_MDD_URL(), synchronBean.getFileUrl());
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // Only a confirmed upload removes the record. onFailure just logs, so the
                    // record stays and is tried again on the next reportSync.
                    delect(lessonNum , synchronBean);
                    CombineLog.d("leashen", "录音文件记录补传成功");
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    CombineLog.d("leashen", "录音文件补传fail " + synchronBean.toString());
                }
            });
        }else {
            if (file.exists()) {
                file.delete();
            }
            // This runs on the ThreadPool thread, so any initLessonMap it triggers starts from
            // there. Its observeOn still delivers the result on the main thread.
            delect(lessonNum, synchronBean);
        }
    }

    /**
     * Resends a stored mdd score payload. A null record or null payload is skipped and stays in
     * storage.
     */
    public void reUploadMddScore(final int lessonNum, final SynchronBean synchronBean, List<SynchronBean> synchronList){
        if(synchronBean != null && synchronBean.getHashMap() != null){
            addSubscription2Destroy(DataManager.getInstance().mddScore(synchronBean.getHashMap())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<HttpResult<Void>>() {

                        @Override
                        public void onNext(HttpResult<Void> result) {
                            // && binds tighter than ||, so this returns for null, or for a failure
                            // that is not a repeat. For example, isSuccessful false with isRepeat
                            // true makes the condition false, and the record is deleted as on
                            // success.
                            if (result == null || !result.isSuccessful()&&!result.isRepeat()) {
                                return;
                            }
                            delect(lessonNum , synchronBean);
                        }
                    }));
        }
    }

    /**
     * Resends a stored video play log with the same success-or-repeat rule as the other
     * re-uploads.
     */
    public void reUploadVoid(final int lessonNum, final SynchronBean synchronBean, List<SynchronBean> synchronList){
        DataManager.getInstance().videoPlayLog(synchronBean.getHashMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Void>>() {

                    @Override
                    public void onNext(HttpResult<Void> result) {
                        if (result == null || !result.isSuccessful()&&!result.isRepeat()) {
                            return;
                        }
                        delect(lessonNum , synchronBean);

                    }

                });

    }

    /**
     * Removes one record from the lesson's MMKV list, re-reads the list, and reloads the map once
     * nothing is pending, passing lessonNum to initLessonMap as its id. Every completion re-reads
     * storage, so whichever deletion empties the list triggers the reload, in whatever order the
     * uploads finish.
     */
    private void delect(int lessonNum, SynchronBean synchronBean){
        MMKVUtils.delete(""+lessonNum, synchronBean);
        ArrayList<SynchronBean> synchronList = MMKVUtils.getSynchronListBean(""+lessonNum);
        // A null list does not trigger a reload; only a present, empty one does.
        if(synchronList != null&&synchronList.size() == 0){
            initLessonMap(lessonNum);
        }
    }

    /**
     * Resends a stored game score payload. It skips a null record or null payload and deletes the
     * record on success or repeat.
     */
    public void reUploadGameScore(final int lessonNum, final SynchronBean synchronBean, List<SynchronBean> synchronList){
        if(synchronBean != null && synchronBean.getHashMap() != null){
            addSubscription2Destroy(DataManager.getInstance().gameScore(synchronBean.getHashMap())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<HttpResult<Void>>() {

                        @Override
                        public void onNext(HttpResult<Void> result) {
                            // A repeat response deletes the record just as success does, so a
                            // score the server reports as a repeat is not resent again.
                            if (result == null || !result.isSuccessful()&&!result.isRepeat()) {
                                return;
                            }
                            delect(lessonNum , synchronBean);

                        }

                    }));
        }
    }

    /**
     * Resends a stored game reward payload under the same rules as reUploadGameScore. A record
     * without a payload stays pending.
     */
    public void reUploadGameReward(final int lessonNum, final SynchronBean synchronBean, List<SynchronBean> synchronList){
        if(synchronBean != null && synchronBean.getHashMap() != null){
            addSubscription2Destroy(DataManager.getInstance().gameReward(synchronBean.getHashMap())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<HttpResult<Void>>() {

                        @Override
                        public void onNext(HttpResult<Void> result) {
                            if (result == null || !result.isSuccessful()&&!result.isRepeat()) {
                                return;
                            }
                            delect(lessonNum , synchronBean);

                        }

                    }));
        }
    }

    /**
     * Does nothing. Every request starts from a call to one of the contract methods.
     */
    @Override
    public void start() {

    }


}
