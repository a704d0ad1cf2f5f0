/*
 * Loads lesson data for a class screen and replays a lesson's stored sync records. Each fetch
 * subscribes to a DataManager observable on the io scheduler, delivers on the Android main thread
 * and registers the subscription through addSubscription2Destroy. Results go to the attached view,
 * and failures of the resource and deduction fetches also post a LoadProgress(-1) event on the
 * default EventBus. reportSync reads a lesson's pending records from MMKV and sends each, by type,
 * to an upload method; every accepted upload removes its record through delect, and once that
 * lesson's list is empty delect calls getLessonMap so the view gets a fresh map.
 */
package cn.talsatec.ai.ui.activity.myclass;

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
import cn.talsatec.ai.model.lesson.LessonMapModel;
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

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyClassPresenter extends BaseRxPresenter<MyClassContract.View> implements MyClassContract.Presenter {

    @Override
    public void start() {
    }

    @Override
    public void getLessonMap(int lessonId) {
        // A null result is dropped silently, a failed result reports null to the view, and a
        // successful result whose data is null is also dropped. So only the failure and error
        // paths tell the view that no map arrived.
        Subscription subscription = DataManager.getInstance().getLessonMap(lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<LessonMapModel>>() {
                    @Override
                    public void onNext(HttpResult<LessonMapModel> lessonMapModelHttpResult) {
                        if (lessonMapModelHttpResult == null || !lessonMapModelHttpResult.isSuccessful()) {
                            if (lessonMapModelHttpResult != null) {
                                getView().onGetLessonMap(null);
                            }
                            return;
                        }
                        LessonMapModel data = lessonMapModelHttpResult.getData();
                        if (data != null) {
                            if (isViewAttached()) {
                                getView().onGetLessonMap(data);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) getView().onGetLessonMap(null);
                    }
                });

        addSubscription2Destroy(subscription);
    }

    /**
     * getPreviewCard reads this as the video list for onGetPreviewData; no method in this class
     * assigns it, so the view receives null there.
     */
    private List<PreviewVideoModel> videoModelList;

    @Override
    public void getPreviewCard(int lessonId) {
        // Failed results, null results and errors are all silent here. The view is called only on
        // success, and even a null card list is passed through as it is.
        Subscription subscription = DataManager.getInstance().getPreviewCardList(lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<PreviewCard>>>() {
                    @Override
                    public void onNext(HttpResult<List<PreviewCard>> response) {
                        if (response == null || !response.isSuccessful()) {
                            return;
                        }

                        List<PreviewCard> list = response.getData();

                        if (isViewAttached()) {
                            getView().onGetPreviewData(videoModelList, list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });

        addSubscription2Destroy(subscription);
    }

    @Override
    public void getLessonRes(int lessonId, boolean isCache) {
        // isCache is forwarded unchanged to DataManager.getLessonRes. If the view is gone when
        // onNext runs, nothing is delivered or posted, but onError posts its LoadProgress(-1)
        // event whether or not a view is attached.
        Subscription subscription = DataManager.getInstance().getLessonRes(lessonId, isCache)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<NativeModel>>() {
                    @Override
                    public void onNext(HttpResult<NativeModel> response) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // A successful result hands its data to the view even when that data is
                        // null. A failed result carries its server message in the progress event,
                        // while a null result falls back to a fixed toast and an event with no
                        // message.
                        if (response != null && response.isSuccessful()) {
                            CombineLog.i("devlog", "getLessonRes success");
                            getView().onGetLessonRes(response.getData());
                        } else {
                            if (response != null) {
                                CombineLog.i("devlog", "getLessonRes fail " + response.getErrMsg());
                                EventBus.getDefault().post(new LoadProgress(-1, response.getErrMsg()));
                            } else {
                                CombineLog.i("devlog", "getLessonRes fail");
                                ToastUtil.showToast("服务器开小差");
                                EventBus.getDefault().post(new LoadProgress(-1));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        EventBus.getDefault().post(new LoadProgress(-1));
                        CombineLog.i("devlog", "getLessonRes error " + e.getMessage());
                        CombineLog.d("devlog", "getLessonRes error " + e.getMessage());
                    }
                });

        addSubscription2Destroy(subscription);
    }

    @Override
    public void getPreviewRes(int lessonId) {
        // Uses the same success, failure and error handling as getLessonRes, with the preview
        // resource model as the payload and no cache flag.
        Subscription subscription = DataManager.getInstance().getPreviewResList(lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<PreviewResModel>>() {
                    @Override
                    public void onNext(HttpResult<PreviewResModel> response) {
                        if (!isViewAttached()) {
                            return;
                        }

                        if (response != null && response.isSuccessful()) {
                            CombineLog.i("devlog", "getPreviewRes success");
                            getView().onGetPreviewRes(response.getData());
                        } else {
                            if (response != null) {
                                CombineLog.i("devlog", "getPreviewRes fail " + response.getErrMsg());
                                EventBus.getDefault().post(new LoadProgress(-1, response.getErrMsg()));
                            } else {
                                CombineLog.i("devlog", "getPreviewRes fail");
                                ToastUtil.showToast("服务器开小差");
                                EventBus.getDefault().post(new LoadProgress(-1));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        EventBus.getDefault().post(new LoadProgress(-1));
                        CombineLog.i("devlog", "getPreviewRes error " + e.getMessage());
                        CombineLog.d("devlog", "getPreviewRes error " + e.getMessage());
                    }
                });

        addSubscription2Destroy(subscription);
    }

    @Override
    public void lessonDeduction(int lessonId) {
        Subscription subscription = DataManager.getInstance().lessonDeduction(lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<LessonDeduction>>() {
                    @Override
                    public void onNext(HttpResult<LessonDeduction> response) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (response != null && response.isSuccessful()) {
                            getView().onLessonDeduction(response.getData());
                        } else if (response != null && "210".equals(response.getErrCode())) {
                            getView().onNoBalance();
                        } else {
                            if (response != null) {
                                ToastUtil.showToast(response.getErrMsg());
                                EventBus.getDefault().post(new LoadProgress(-1, response.getErrMsg()));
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
                        // Errors only post the progress event and log; unlike failed results, they
                        // show no toast.
                        EventBus.getDefault().post(new LoadProgress(-1));
                        CombineLog.i("devlog", "lessonDeduction error " + e.getMessage());
                    }
                });

        addSubscription2Destroy(subscription);
    }

    @Override
    public void reportSync(int lessonid) {
        // Records are kept in MMKV under the lesson id as a decimal string, so lesson 42 uses the
        // key "42". Each record starts its own upload inside this loop, so several requests can be
        // in flight at once, and their completions can call delect in any order. A type outside 1
        // to 5 matches no branch and stays stored.
        ArrayList<SynchronBean> synchronListBeanList = MMKVUtils.getSynchronListBean(lessonid + "");
        for (int i = 0; i < synchronListBeanList.size(); i++) {
            SynchronBean synchronBean = synchronListBeanList.get(i);
            if (synchronBean.getType() == 1) {
                reUploadGameReward(lessonid, synchronBean, synchronListBeanList);
            } else if (synchronBean.getType() == 2) {
                reUploadGameScore(lessonid, synchronBean, synchronListBeanList);
            } else if (synchronBean.getType() == 3) {
                reUploadMddScore(lessonid, synchronBean, synchronListBeanList);
            } else if (synchronBean.getType() == 4) {
                reUploadVoid(lessonid, synchronBean, synchronListBeanList);
            } else if (synchronBean.getType() == 5) {
                // The OSS path runs on ThreadPool, so the file checks and client construction in
                // reUploadOss happen off the thread that called reportSync.
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        reUploadOss(lessonid, synchronBean, synchronListBeanList);
                    }
                });
            }
        }
    }

    private void reUploadOss(int lessonid, SynchronBean synchronBean, List<SynchronBean> synchronListBeanList) {
        // A new OSS client is built for each record, and its credentials come from the app's sts
        // endpoint through OSSAuthCredentialsProvider.
        String url = APPApplication.getUrl() + "client/oss/sts";
        OSSAuthCredentialsProvider ossAuthCredentialsProvider = new OSSAuthCredentialsProvider(url);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSS oss = new OSSClient(APPApplication.context(), "http://oss-cn-shenzhen.aliyuncs.com", ossAuthCredentialsProvider, conf);
        Log.w("devlog",C.WAV_MDD_URL);
        
        FileUtils.getInstance().isExist(synchronBean.getFileUrl());
        // A missing or zero-length recording cannot be uploaded, so its record is dropped at once,
        // which can also trigger the map refetch in delect. An empty file is deleted first.
        File file = new File(synchronBean.getFileUrl());
        boolean exists = file.exists();
        if (!exists || file.length() == 0) {
            if (exists) {
                file.delete();
            }
            delect(lessonid, synchronBean);
            return;
        }
        // The object goes to C.SELECT_BUCKET under the key stored in the record's getWAV_MDD_URL,
        // and its content is read from the local path in getFileUrl.
        PutObjectRequest request = new PutObjectRequest(C.SELECT_BUCKET,
                synchronBean.getWAV_MDD_URL(), synchronBean.getFileUrl());

        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                delect(lessonid, synchronBean);

                CombineLog.d("devlog", "录音文件记录补传成功");
            }

            // On failure the record stays stored, so the next reportSync for this lesson tries the
            // upload again.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                CombineLog.d("devlog", "录音文件补传fail " + synchronBean.toString());
            }
        });
    }

    public void reUploadMddScore(int lessonid, SynchronBean synchronBean, List<SynchronBean> synchronListBeanList) {
        // A record with no parameter map is skipped and stays stored. The map is sent as it is,
        // and a successful response or one flagged isRepeat removes the record; any other
        // response, or an error, keeps it for a later reportSync.
        if (synchronBean != null && synchronBean.getHashMap() != null) {
            Subscription subscribe = DataManager.getInstance().mddScore(synchronBean.getHashMap())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                        @Override
                        public void onNext(HttpResult<Void> response) {

                            if (response != null) {
                                if (response.isSuccessful() || response.isRepeat()) {
                                    delect(lessonid, synchronBean);
                                }
                            }
                        }
                    });
            addSubscription2Destroy(subscribe);
        }

    }

    /**
     * Sends the stored map to videoPlayLog; a successful or repeat response removes the record,
     * the same rule as the other replays.
     */
    public void reUploadVoid(int lessonid, SynchronBean synchronBean, List<SynchronBean> synchronListBeanList) {
        DataManager.getInstance().videoPlayLog(synchronBean.getHashMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                    @Override
                    public void onNext(HttpResult<Void> response) {

                        if (response != null) {
                            if (response.isSuccessful() || response.isRepeat()) {
                                delect(lessonid, synchronBean);
                            }
                        }
                    }
                });
    }

    /**
     * Removes the record from the lesson's MMKV list and then rereads that list; the lesson map is
     * refetched only when the list reads back non-null and empty. With three pending records, the
     * first two successes leave sizes 2 and 1 and do nothing more, and the third leaves 0 and
     * calls getLessonMap. A record that never succeeds keeps the list non-empty, so the map is not
     * refetched.
     */
    private void delect(int lessonid, SynchronBean synchronBean) {
        MMKVUtils.delete(lessonid + "", synchronBean);
        ArrayList<SynchronBean> synchronListBeanList = MMKVUtils.getSynchronListBean(lessonid + "");
        if (synchronListBeanList != null && synchronListBeanList.size() == 0) {
            getLessonMap(lessonid);

        }
    }

    /**
     * Same success-or-repeat rule as reUploadMddScore, sending the map to gameScore.
     */
    public void reUploadGameScore(int lessonid, SynchronBean synchronBean, List<SynchronBean> synchronListBeanList) {
        if (synchronBean != null && synchronBean.getHashMap() != null) {
            Subscription subscribe = DataManager.getInstance().gameScore(synchronBean.getHashMap())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                        @Override
                        public void onNext(HttpResult<Void> response) {
                            if (response != null) {
                                if (response.isSuccessful() || response.isRepeat()) {
                                    delect(lessonid, synchronBean);
                                }
                            }
                        }
                    });
            addSubscription2Destroy(subscribe);
        }

    }

    /**
     * Same success-or-repeat rule as reUploadMddScore, sending the map to gameReward.
     */
    public void reUploadGameReward(int lessonid, SynchronBean synchronBean, List<SynchronBean> synchronListBeanList) {
        if (synchronBean != null && synchronBean.getHashMap() != null) {
            Subscription subscribe = DataManager.getInstance().gameReward(synchronBean.getHashMap())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                        @Override
                        public void onNext(HttpResult<Void> response) {
                            if (response != null) {
                                if (response.isSuccessful() || response.isRepeat()) {
                                    delect(lessonid, synchronBean);
                                }
                            }
                        }
                    });
            addSubscription2Destroy(subscribe);
        }

    }
}
