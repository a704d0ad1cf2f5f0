/*
 * Presenter behind the lesson report screen. It loads report data, share info and evaluation
 * options through DataManager: each request runs on the io scheduler, its result is delivered on
 * the main thread, and the subscription is registered with addSubscription2Destroy. Share info
 * kept by getShareData is what sendWxLink later sends to WeChat as a webpage, so sendWxLink does
 * nothing until that data has arrived. reportSync first replays cached report requests. It then
 * re-sends each pending record kept in MMKV, counting the outstanding records per userSchId, and
 * once a user's count drops to zero updataMap sends that user's final report request.
 */
package cn.talsatec.ai.ui.activity.report;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.C;
import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.bean.LessonsEvaluaBean;
import cn.talsatec.ai.bean.ReportSyncBean;
import cn.talsatec.ai.bean.SynchronBean;
import cn.talsatec.ai.executor.ThreadPool;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.lesson.ReportModel;
import cn.talsatec.ai.model.web.ShareInfoModel;
import cn.talsatec.ai.rx.SimpleSubscriber;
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
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements ReportContract.Presenter for a ReportContract.View, with every network call built on
 * RxJava 1 schedulers.
 */
public class ReportPresenter extends BaseRxPresenter<ReportContract.View> implements ReportContract.Presenter {

    /**
     * Share data from the last successful getShareData response that carried data while the view
     * was attached; it stays null until then, and sendWxLink returns early while it is null.
     */
    private ShareInfoModel mShareInfo = null;

    /**
     * Loads the learning report for the given type and book and hands the model to the view. An
     * unsuccessful result or a failed request reports a sync error instead.
     */
    @Override
    public void getLearnReport(int type, int bookId) {
        addSubscription2Destroy(DataManager.getInstance().getLearReport(type, bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<ReportModel>>() {
                    @Override
                    public void onNext(HttpResult<ReportModel> reportModelHttpResult) {
                        // Both checks must pass before the report reaches the view: a successful
                        // result with non-null data, and an attached view; otherwise nothing is
                        // shown.
                        if (reportModelHttpResult != null && reportModelHttpResult.isSuccessful()) {
                            ReportModel bookBean = reportModelHttpResult.getData();
                            if (bookBean != null && isViewAttached()) {
                                getView().onGetLearnReport(bookBean);
                            }
                        } else {
                            // A null result falls through without telling the view anything; only
                            // a non-null unsuccessful result raises the error callback.
                            if (reportModelHttpResult != null) {
                                getView().onGetReportSyncError();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Lets SimpleSubscriber handle the error first, then tells the view the
                        // report could not be loaded.
                        super.onError(e);
                        getView().onGetReportSyncError();
                    }
                }));
    }

    /**
     * Same flow as getLearnReport but against the mixed-lesson report endpoint, and it also toasts
     * the server's error message on an unsuccessful result.
     */
    @Override
    public void getMixLearnReport(int type, int bookId) {
        addSubscription2Destroy(DataManager.getInstance().getMixLessonReport(type, bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<ReportModel>>() {
                    @Override
                    public void onNext(HttpResult<ReportModel> reportModelHttpResult) {
                        if (reportModelHttpResult != null && reportModelHttpResult.isSuccessful()) {
                            ReportModel bookBean = reportModelHttpResult.getData();
                            if (bookBean != null && isViewAttached()) {
                                getView().onGetLearnReport(bookBean);
                            }
                        } else {
                            // As in getLearnReport, a null result is ignored here; only a non-null
                            // failure shows the toast and error callback.
                            if (reportModelHttpResult != null) {
                                ToastUtil.showToast(reportModelHttpResult.getErrMsg());
                                getView().onGetReportSyncError();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onGetReportSyncError();
                    }
                }));
    }

    /**
     * Shares mShareInfo to WeChat as a webpage message in the given scene, attaching a cover
     * thumbnail when a cover address exists. The request is always sent, with or without the
     * thumbnail, unless share data or its invite URL is missing.
     */
    @Override
    public void sendWxLink(final IWXAPI api, final int scene) {
        // Nothing can be shared before getShareData has stored a model with an invite URL, so the
        // call quietly returns.
        if (mShareInfo == null || mShareInfo.getInviteUrl() == null) {
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = mShareInfo.getInviteUrl();
        final WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = mShareInfo.getTitle();
        msg.description = mShareInfo.getDesc();

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "report_page" with the current millisecond time appended, which
        // keeps ids from repeated shares distinct.
        req.transaction = buildTransaction("report_page");

        // Only a non-empty cover triggers the download path; otherwise the message goes out at
        // once on the calling thread without a thumbnail.
        if (mShareInfo.getCover() != null && !TextUtils.isEmpty(mShareInfo.getCover())) {
            // The cover is fetched over HTTP on a fresh thread because the network read blocks;
            // sendReq is then called from that thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    URL url = null;
                    try {
                        url = new URL(mShareInfo.getCover());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    try {
                        // A malformed cover URL leaves url null. Returning here still runs the
                        // finally block, so the share is sent without a thumbnail.
                        if (url == null) {
                            return;
                        }
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream input = conn.getInputStream();
                        // decodeStream gives null for data it cannot decode, in which case
                        // thumbData is left unset.
                        Bitmap bmp = BitmapFactory.decodeStream(input);
                        input.close();
                        Bitmap thumbBmp = bmp;
                        if (thumbBmp != null) {
                            // Passing true makes bmpToByteArray recycle the downloaded bitmap once
                            // it has been drawn, so bmp must not be used after this call.
                            msg.thumbData = bmpToByteArray(thumbBmp, true);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.d("ReportShare", e.getLocalizedMessage());
                    } finally {
                        // Runs whether the download succeeded, threw an IOException or returned
                        // early, so every path through the thread sends exactly one request.
                        req.message = msg;
                        req.scene = scene;
                        api.sendReq(req);
                    }
                }
            }).start();
        } else {
            req.message = msg;
            req.scene = scene;
            api.sendReq(req);
        }
    }

    /**
     * Fetches share info for the unit, type and lesson, caches it in the field for sendWxLink and
     * passes it to the view.
     */
    @Override
    public void getShareData(int unitId, int type, int lessonId) {
        addSubscription2Destroy(DataManager.getInstance().reportShare(unitId, type, lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<ShareInfoModel>>() {
                    @Override
                    public void onNext(HttpResult<ShareInfoModel> mShareInfo) {
                        // The parameter named mShareInfo shadows the field, which is why the field
                        // is written through ReportPresenter.this.
                        if (mShareInfo != null && mShareInfo.isSuccessful()) {
                            if (isViewAttached()) {
                                if (mShareInfo.getData() != null) {
                                    // The field is updated only while the view is attached; a
                                    // response that arrives after detach is dropped and the
                                    // previous share data stays.
                                    ReportPresenter.this.mShareInfo = mShareInfo.getData();
                                    getView().onGetShareData(mShareInfo.getData());
                                } else {
                                    ToastUtil.showToast(mShareInfo.getErrMsg());
                                }
                            }
                        } else {
                            // Both a null result and an unsuccessful one get this fixed toast; no
                            // onError override exists here, so request failures get only
                            // SimpleSubscriber's default handling.
                            ToastUtil.showToast("服务器开小差");
                        }
                    }

                }));
    }

    /**
     * 获取评论列表
     */
    @Override
    public void getEvaluateList() {
        // Only the first entry of the returned list is used, and its option list is what the view
        // receives; an empty or null list shows nothing.
        addSubscription2Destroy(DataManager.getInstance().getEvaluateList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<LessonsEvaluaBean>>>() {
                    @Override
                    public void onNext(HttpResult<List<LessonsEvaluaBean>> listHttpResult) {
                        if (listHttpResult != null && listHttpResult.isSuccessful()) {
                            if (listHttpResult.getData() != null && listHttpResult.getData().size() > 0) {
                                LessonsEvaluaBean lessonsBean = listHttpResult.getData().get(0);
                                if (lessonsBean != null && lessonsBean.getOptionRsp().getOptions() != null) {
                                    getView().onGetEvaluateList(lessonsBean.getOptionRsp().getOptions());
                                }
                            }
                        } else {
                            if (listHttpResult != null) {
                                ToastUtil.showToast(listHttpResult.getErrMsg());
                                getView().onGetReportSyncError();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onGetReportSyncError();
                    }
                }));
    }


    /**
     * Prefixes the current millisecond time with the type, for example "report_page" becomes
     * "report_page" followed by the millis; a null type yields the millis alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Turns the bitmap into PNG bytes of its top-left square, whose side is the shorter of width
     * and height, drawn into an RGB_565 bitmap. With needRecycle true the source bitmap is
     * recycled.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        int i;
        int j;
        // Picks the shorter side. A 400×300 bitmap gives i = j = 300, so the right-hand 100
        // columns are cut off.
        if (bmp.getHeight() > bmp.getWidth()) {
            i = bmp.getWidth();
            j = bmp.getWidth();
        } else {
            i = bmp.getHeight();
            j = bmp.getHeight();
        }

        Bitmap localBitmap = Bitmap.createBitmap(i, j, Bitmap.Config.RGB_565);
        Canvas localCanvas = new Canvas(localBitmap);

        // The bytes are returned on the first pass once the stream has closed.
        while (true) {
            localCanvas.drawBitmap(bmp, new Rect(0, 0, i, j), new Rect(0, 0, i, j), null);
            // The source is released immediately after the draw, since only the cropped copy is
            // needed from here on.
            if (needRecycle) bmp.recycle();
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            localBitmap.compress(Bitmap.CompressFormat.PNG, 100, localByteArrayOutputStream);
            // The cropped copy can be recycled because its PNG bytes already sit in the stream.
            localBitmap.recycle();
            byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
            try {
                localByteArrayOutputStream.close();
                return arrayOfByte;
            } catch (Exception e) {
            }
            i = bmp.getHeight();
            j = bmp.getHeight();
        }
    }

    /**
     * 上传漏掉协议
     */
    @Override
    public void reportSync(final int lessonId) {
        // Resyncs one lesson in two steps. First it replays every cached report request through
        // report1. Then it counts the pending records per userSchId and re-sends each one by its
        // type, so that updataMap can send a user's report when that user's last record is done.
        List<SynchronBean> synchronBeans = MMKVUtils.getSynchronListBean(lessonId + "");
        CombineLog.d("ReportSync", "未上传的 " + synchronBeans.size());
        // These are report requests saved by report after a failure; report1 removes each one from
        // the store once the server accepts it.
        ArrayList arrayList = MMKVUtils.getData(lessonId + "");
        for (int i = 0; i < arrayList.size(); i++) {
            report1(lessonId + "", (SynchronBean) arrayList.get(i));

        }


        // Counts of outstanding records keyed by userSchId, shared with every re-upload callback
        // and decremented by updataMap. For records of users A, A and B it ends up as A=2, B=1.
        final HashMap<String, Integer> userSchIdMap = new HashMap<>();
        if (synchronBeans.size() > 0) {
            // Holding the presenter lock while counting keeps the synchronized updataMap, which
            // may be called from a pool thread for type 5, from decrementing before every record
            // of a user has been counted.
            synchronized (this) {
            for (int i = 0; i < synchronBeans.size(); i++) {
                final SynchronBean synchronBean = synchronBeans.get(i);
                Integer obj = userSchIdMap.get(synchronBean.getUserSchId());
                Log.e("synchronBean", synchronBean.toString() + "");
                if (obj == null) {
                    userSchIdMap.put(synchronBean.getUserSchId(), 1);
                } else {
                    userSchIdMap.put(synchronBean.getUserSchId(), obj + 1);
                }
                // Type 1 resends a game reward, 2 a game score, 3 an mdd score, 4 a video play
                // log, and 5 uploads a recorded file to OSS.
                if (synchronBean.getType() == 1) {
                    reUploadGameReward(lessonId, synchronBean, userSchIdMap);
                } else if (synchronBean.getType() == 2) {
                    reUploadGameScore(lessonId, synchronBean, userSchIdMap);
                } else if (synchronBean.getType() == 3) {
                    reUploadMddScore(lessonId, synchronBean, userSchIdMap);
                } else if (synchronBean.getType() == 4) {
                    reUploadVoid(lessonId, synchronBean, userSchIdMap);
                } else if (synchronBean.getType() == 5) {
                    // The OSS upload runs on the thread pool because it builds its client and
                    // checks the local file synchronously.
                    ThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            reUploadPutOss(lessonId, synchronBean, userSchIdMap);
                        }
                    });
                }
            }
            }
        } else {
            // With no pending records, success is signalled right away.
            getView().onGetReportSync();
        }


    }

    @Override
    public void uploadState(String schId, String userSchId) {
        // Sends the schedule state for the given ids; the response is checked only for null and
        // the view is not notified either way.
        addSubscription2Destroy(DataManager.getInstance().uploadState(schId, userSchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                    @Override
                    public void onNext(HttpResult<Void> aVoid) {
                        if (aVoid != null) {
                            aVoid.isSuccessful();
                        }
                    }
                }));
    }

    /**
     * Uploads a type 5 record's local file to OSS, using STS credentials served from the app's
     * base URL. On success, or when the file is missing or empty, the record is removed and
     * counted down. On upload failure the view gets an error and the record stays for the next
     * sync.
     */
    private void reUploadPutOss(final int lessonId, final SynchronBean synchronBean, final HashMap<String, Integer> userSchIdMap) {
        final String endpoint = APPApplication.getUrl() + "client/oss/sts";
        final OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(endpoint);

        // Client limits: 15-second connect and socket timeouts, at most 5 concurrent requests and
        // 2 retries after a failure.
        final ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        String ep = "http://oss-cn-shenzhen.aliyuncs.com";
        OSS oss = new OSSClient(APPApplication.context(), ep, credentialProvider, conf);
        Log.w("ReportSync", C.WAV_MDD_URL);
        File file = new File(synchronBean.getFileUrl());
        // Only an existing, non-empty file is uploaded, to bucket C.SELECT_BUCKET under the
        // record's WAV_MDD_URL key.
        if (file.exists() && file.length() != 0) {
            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest(C.SELECT_BUCKET, synchronBean.getWAV_MDD_URL(),
                    synchronBean.getFileUrl());
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // delect also deletes the local file for type 5 records, so the recording is
                    // gone once it has been uploaded.
                    delect(lessonId, synchronBean);
                    updataMap(userSchIdMap, synchronBean, String.valueOf(lessonId));
                    CombineLog.d("ReportSync", "录音文件记录补传成功");
                }

                // No count-down happens on failure, so this user's final report is not sent in
                // this pass.
                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    getView().onGetReportSyncError();
                    CombineLog.d("ReportSync", "录音文件补传fail " + synchronBean.toString());
                }
            });
        } else {
            // A zero-length file is deleted and its record dropped and counted down as if done,
            // since there is nothing to upload.
            if (file.exists()) {
                file.delete();
            }
            delect(lessonId, synchronBean);
            updataMap(userSchIdMap, synchronBean, String.valueOf(lessonId));
        }

    }

    /**
     * Resends a cached video play log from the record's map; the record is cleared and counted
     * down on success.
     */
    public void reUploadVoid(final int lessonId, final SynchronBean synchronBean, final HashMap<String, Integer> userSchIdMap) {
        addSubscription2Destroy(DataManager.getInstance().videoPlayLog(synchronBean.getHashMap()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                    @Override
                    public void onNext(HttpResult<Void> aVoid) {
                        // A "repeat" answer means the server already holds this record, so it is
                        // treated like success and the local copy is dropped.
                        if (aVoid != null && (aVoid.isSuccessful() || aVoid.isRepeat())) {
                            delect(lessonId, synchronBean);
                            updataMap(userSchIdMap, synchronBean, String.valueOf(lessonId));
                        } else {
                            getView().onGetReportSyncError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onGetReportSyncError();
                    }
                }));
    }

    /**
     * Replays one cached report request. On success it removes the request asynchronously from the
     * lesson's store and signals completion when both stores are empty; on failure it signals an
     * error and leaves the request in place.
     */
    private void report1(final String lessonId, final SynchronBean synchronBean) {
        addSubscription2Destroy(DataManager.getInstance().reportSync(synchronBean.getHashMap()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<ReportSyncBean>>() {

                    @Override
                    public void onNext(HttpResult<ReportSyncBean> reportSyncBean) {
                        if (reportSyncBean != null && reportSyncBean.isSuccessful()) {
                            CombineLog.d("ReportSync", "对账成功 " + reportSyncBean.getData().toString());
                            MMKVUtils.deleteAsyn(lessonId + "", synchronBean);
                            ArrayList data = MMKVUtils.getData(lessonId + "");
                            List<SynchronBean> synchronListBean = MMKVUtils.getSynchronListBean(lessonId + "");
                            // Completion is signalled only when the pending-record list and the
                            // cached-request list for the lesson are both empty.
                            if (synchronListBean.size() == 0 && data.size() == 0) {
                                getView().onGetReportSync();
                            }
                        } else {
                            getView().onGetReportSyncError();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        getView().onGetReportSyncError();
                    }
                })
        );
    }

    /**
     * Sends a user's final report for the lesson with the given reward amount, flagged
     * isCachePush=1. A failed or errored request is saved with an isretry flag to the
     * cached-request store, which the next reportSync replays through report1.
     */
    private void report(String lessonId, String userSchId, String rewardAmount) {
        HashMap map = new HashMap();

        map.put("lessonId", lessonId);
        map.put("userSchId", userSchId);
        map.put("rewardAmount", rewardAmount);
        map.put("isCachePush", 1);
        Log.e("report", "lessonId " + lessonId + " userSchId" + userSchId + " rewardAmount" + rewardAmount + " ");
        addSubscription2Destroy(DataManager.getInstance().reportSync(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<ReportSyncBean>>() {
                    @Override
                    public void onNext(HttpResult<ReportSyncBean> reportSyncBean) {
                        if (reportSyncBean != null && reportSyncBean.isSuccessful()) {
                            CombineLog.d("ReportSync", "对账成功 " + reportSyncBean.getData().toString());
                            ArrayList data = MMKVUtils.getData(lessonId + "");
                            List<SynchronBean> synchronListBean = MMKVUtils.getSynchronListBean(lessonId + "");
                            // Same completion rule as report1: nothing may be left in either store
                            // for this lesson.
                            if (synchronListBean.size() == 0 && data.size() == 0) {
                                getView().onGetReportSync();
                            }
                        } else {

                            getView().onGetReportSyncError();
                            SynchronBean synchronBean = new SynchronBean();
                            synchronBean.setHashMap(map);
                            // Puts the retry marker into the request's map, and the map is wrapped
                            // in a bean that is queued for replay.
                            map.put("isretry", true);
                            MMKVUtils.addData(lessonId, synchronBean);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onGetReportSyncError();
                        SynchronBean synchronBean = new SynchronBean();
                        synchronBean.setHashMap(map);
                        map.put("isretry", true);
                        MMKVUtils.addData(lessonId, synchronBean);
                    }
                })
        );
    }


    /**
     * Resends a cached mdd score. A null record or one without a map is neither sent nor counted
     * down, so its user's report is not sent in this pass.
     */
    public void reUploadMddScore(final int lessonId, final SynchronBean synchronBean, final HashMap<String, Integer> userSchIdMap) {
        if (synchronBean != null && synchronBean.getHashMap() != null) {
            addSubscription2Destroy(DataManager.getInstance().mddScore(synchronBean.getHashMap()).
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                        @Override
                        public void onNext(HttpResult<Void> aVoid) {
                            if (aVoid != null && (aVoid.isSuccessful() || aVoid.isRepeat())) {
                                delect(lessonId, synchronBean);
                                updataMap(userSchIdMap, synchronBean, String.valueOf(lessonId));
                            } else {
                                getView().onGetReportSyncError();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            getView().onGetReportSyncError();
                        }
                    }));
        }
    }

    /**
     * Removes a record from the lesson's pending list and, for type 5, also deletes its local
     * recording if it still exists.
     */
    private void delect(int lessonId, SynchronBean synchronBean) {
        MMKVUtils.delete(lessonId + "", synchronBean);
        MMKVUtils.getSynchronListBean(lessonId + "");
        if (synchronBean.getType() == 5) {
            String fileUrl = synchronBean.getFileUrl();
            File file1 = new File(fileUrl);
            if (file1.exists()) {
                file1.delete();
            }
        }
    }

    /**
     * Resends a cached game score; same rules as reUploadMddScore, including treating "repeat" as
     * success.
     */
    public void reUploadGameScore(final int lessonId, final SynchronBean synchronBean, final HashMap<String, Integer> userSchIdMap) {
        if (synchronBean != null && synchronBean.getHashMap() != null) {
            addSubscription2Destroy(DataManager.getInstance().gameScore(synchronBean.getHashMap()).
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                        @Override
                        public void onNext(HttpResult<Void> aVoid) {
                            if (aVoid != null && (aVoid.isSuccessful() || aVoid.isRepeat())) {
                                delect(lessonId, synchronBean);
                                updataMap(userSchIdMap, synchronBean, String.valueOf(lessonId));
                            } else {
                                getView().onGetReportSyncError();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            getView().onGetReportSyncError();
                        }
                    }));
        }
    }

    /**
     * Resends a cached game reward; same rules as reUploadMddScore, including treating "repeat" as
     * success.
     */
    public void reUploadGameReward(final int lessonId, final SynchronBean synchronBean, final HashMap<String, Integer> userSchIdMap) {
        if (synchronBean != null && synchronBean.getHashMap() != null) {
            addSubscription2Destroy(DataManager.getInstance().gameReward(synchronBean.getHashMap()).
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                        @Override
                        public void onNext(HttpResult<Void> aVoid) {
                            if (aVoid != null && (aVoid.isSuccessful() || aVoid.isRepeat())) {
                                delect(lessonId, synchronBean);
                                updataMap(userSchIdMap, synchronBean, String.valueOf(lessonId));
                            } else {
                                getView().onGetReportSyncError();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            getView().onGetReportSyncError();
                        }
                    }));
        }

    }

    /**
     * Counts down one finished record for its user and sends that user's final report when the
     * count reaches zero. Synchronized on the presenter so that calls from different threads, and
     * the counting loop in reportSync, do not interleave.
     */
    public synchronized void updataMap(HashMap<String, Integer> userSchIdMap, SynchronBean synchronBean, String lessonId) {
        //等待这个用户的所有逻辑都完成了
        //消耗了一个
        Integer obj = userSchIdMap.get(synchronBean.getUserSchId());
        // A missing or zero count is left alone, so extra calls after the count reaches zero
        // cannot send the report twice.
        if (obj == null || obj == 0) {
            return;
        }
        userSchIdMap.put(synchronBean.getUserSchId(), obj - 1);
        // A count of 1 before this decrement means this was the last record. With A=2, the first
        // call leaves 1 and sends nothing, and the second call sends the report using the reward
        // amount of that last record.
        if (obj == 1) {  //都完成了
            report(lessonId, synchronBean.getUserSchId(), String.valueOf(synchronBean.getRewardAmount()));
        }
    }
}
