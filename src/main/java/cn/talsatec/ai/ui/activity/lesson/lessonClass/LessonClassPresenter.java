/*
 * Sends lesson progress to the server through DataManager and keeps any report that fails in a
 * per-lesson MMKV cache so it can be replayed later. mddScore, gameScore and gameReward each build
 * a parameter map, subscribe on the io scheduler and handle the result on the main thread; a null
 * or rejected response, or an error, stores the map via updateCache with a type code of 3, 2 or 1.
 * reportSync reads that cache and, after the server accepts the sync call, uploadFailHttp resends
 * each entry by type, with audio files going to OSS on a worker thread. Each resend that succeeds
 * goes through delect, which removes the entry and, once the lesson's cache is empty, sends a
 * final sync with isCachePush set to 1.
 */
package cn.talsatec.ai.ui.activity.lesson.lessonClass;

import android.util.Log;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.C;
import cn.talsatec.ai.OnlineWarm;
import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.bean.ReportSyncBean;
import cn.talsatec.ai.bean.SynchronBean;
import cn.talsatec.ai.executor.ThreadPool;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.reward.RewardConfig;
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
import com.talsatec.logutil.LogUtils;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


public class LessonClassPresenter
        extends BaseRxPresenter<LessonClassContract.View>
        implements LessonClassContract.Presenter {

    @Override
    public void start() {

    }

    @Override
    public void attachView(LessonClassContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void destroy() {

    }

    /**
     * Reports one MDD evaluation result; lessonId is not put in the request map and is used only
     * as the cache key if the report has to be stored for retry.
     */
    @Override
    public void mddScore(int lessonId, String mddResult, String mddKey, String userSchId) {
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("mddResult", mddResult);
        hashMap.put("mddKey", mddKey);
        hashMap.put("userSchId", userSchId);
        CombineLog.d("leashen"," 上报评测："+mddKey);

        // The request runs on the io scheduler and its result arrives on the Android main thread,
        // so updateCache below is called from the main thread.
        Subscription subscription = DataManager.getInstance()
                .mddScore(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                    @Override
                    public void onNext(HttpResult<Void> res) {
                        // A null response, or one that is neither successful nor a repeat, counts
                        // as not delivered; a repeat is treated like success, so an already
                        // recorded result is not cached again.
                        if (res == null || !(res.isSuccessful() || res.isRepeat())) {
                            CombineLog.d("leashen", "mddScore ! isSuccessful");
                            //存入缓存
                            updateCache(hashMap, lessonId+"",3,userSchId);
                        }else{
                            CombineLog.d("leashen", "上报评测记录成功 " + mddKey);
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        // This error path and the rejected-response path cache the same map with
                        // type 3, which uploadFailHttp later routes to reUploadMddScore.
                        super.onError(e);
                        CombineLog.d("leashen", "上报评测记录fail " + mddKey+e.getMessage());
                        //存入缓存
                        updateCache(hashMap, lessonId+"",3,userSchId);
                    }
                });
        addSubscription2Destroy(subscription);
    }


    /**
     * Wraps a failed request map in a SynchronBean tagged with its type code and user id, and
     * appends it to the lesson's cached list through MMKVUtils, keyed by the lesson id as a
     * string, so lesson 42 is stored under "42". Codes used by this class's callers are 1 game
     * reward, 2 game score and 3 MDD score; uploadFailHttp also handles 4 for video play logs and
     * 5 for audio files.
     */
    public void updateCache(HashMap<String,Object> hashMap,String lessonId,int type,String userSchId) {
        //存入缓存
        SynchronBean synchronBean = new SynchronBean();
        synchronBean.setHashMap(hashMap);
        synchronBean.setUserSchId(userSchId);
        synchronBean.setType(type);
        // Adds the isretry flag to the map the caller built, which is the same map the caller's
        // subscriber still holds.
        hashMap.put("isretry",true);
        MMKVUtils.updataSynchronListBean(lessonId, synchronBean);
    }

    /**
     * Reports a game result; as in mddScore, lessonId stays out of the request body and only names
     * the cache bucket on failure.
     */
    @Override
    public void gameScore(int lessonId, int gameId, int partId, int isPlay, int correctAmount, int roomId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("gameId", gameId);
        hashMap.put("partId", partId);
        hashMap.put("isPlay", isPlay);
        hashMap.put("correctAmount", correctAmount);
        hashMap.put("roomId", roomId);

        Subscription subscription = DataManager.getInstance()
                .gameScore(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                    @Override
                    public void onNext(HttpResult<Void> res) {
                        // The test is written positively but accepts the same outcomes as
                        // mddScore: a non-null response that is either successful or a repeat.
                        if (res != null && (res.isSuccessful() || res.isRepeat())) {

                            CombineLog.d("leashen", "上报游戏记录成功 "+gameId);
                        }else{
                            // The cached user id is read from default MMKV under C.CLASS_USERSCHID
                            // at failure time; MMKV's decodeInt yields 0 for a missing key, so
                            // such an entry would be tagged "0".
                            CombineLog.d("leashen", "上报游戏记录fail "+gameId);
                            //存入缓存
                            updateCache(hashMap, lessonId+"",2,MMKV.defaultMMKV().decodeInt(C.CLASS_USERSCHID)+"");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        CombineLog.d("leashen", "上报游戏分数接口上传失败 "+e.getMessage());
                        //存入缓存
                        updateCache(hashMap, lessonId+"",2,MMKV.defaultMMKV().decodeInt(C.CLASS_USERSCHID)+"");
                    }
                });
        addSubscription2Destroy(subscription);
    }

    @Override
    public void gameReward(int lessonId, int gameId, int partId, int reward, int roomId) {
        // Reports a cookie reward earned in a game part; failures are cached as type 1, with the
        // user id read from MMKV as in gameScore.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("gameId", gameId);
        hashMap.put("partId", partId);
        hashMap.put("reward", reward);
        hashMap.put("roomId", roomId);

        Subscription subscription = DataManager.getInstance()
                .gameReward(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                    @Override
                    public void onNext(HttpResult<Void> res) {
                        // Only failures are logged; a successful or repeated reward report
                        // produces no output.
                        if (res == null || (!res.isSuccessful() && !res.isRepeat())) {
                            CombineLog.d("leashen", "上报游戏奖励fail ");
                            //存入缓存
                            updateCache(hashMap, lessonId+"",1,MMKV.defaultMMKV().decodeInt(C.CLASS_USERSCHID)+"");
                        }
                    }

                    // Any transport error caches the reward as type 1, so the next reportSync pass
                    // resends it.
                    @Override
                    public void onError(Throwable e) {
                        CombineLog.d("leashen", "上报游戏fail "+e.getMessage());
                        //存入缓存
                        updateCache(hashMap, lessonId+"",1,MMKV.defaultMMKV().decodeInt(C.CLASS_USERSCHID)+"");
                    }
                });
        addSubscription2Destroy(subscription);
    }


    /**
     * Fetches the reward configuration selected by res and hands it to the view on the main
     * thread.
     */
    @Override
    public void getRewardCfg(int res) {
        Subscription subscription = DataManager.getInstance()
                .getRewardCfg(res)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<RewardConfig>>() {
                    @Override
                    public void onNext(HttpResult<RewardConfig> res) {
                        // Only a successful response with non-null data reaches the view, and only
                        // while the view is attached; a non-null but unsuccessful response leads
                        // to no action.
                        if (res != null && res.isSuccessful()) {
                            RewardConfig rewardConfig = res.getData();
                            if (rewardConfig != null) {
                                if (isViewAttached()) {
                                    getView().onGetRewardCfg(rewardConfig);
                                }
                            }else{
                                // Missing config is logged under two error codes, one for MDD
                                // correct scores and one for game correct scores.
                                LogUtils.error(OnlineWarm.ErrorCode.SXLogErrScriptLoseMddCorrectScore,"没有配置奖励");
                                LogUtils.error(OnlineWarm.ErrorCode.SXLogErrScriptLoseGameCorrectScore,"没有配置奖励");
                            }
                        }else if (res==null){
                            // A null response shows a toast only if the view is still attached.
                            if (isViewAttached()) {
                                ToastUtil.showToast("服务器开小差");
                            }
                        }
                    }
                });
        addSubscription2Destroy(subscription);
    }

    /**
     * Starts reconciliation for a lesson: nothing is sent when the lesson has no cached failures;
     * otherwise the server is told about the sync first, and only a successful reply triggers the
     * resends.
     */
    @Override
    public void reportSync( int lessonId,int userSchId, int rewardAmount) {
        ArrayList<SynchronBean> result = MMKVUtils.getSynchronListBean(lessonId+"");
        if (result.size()>0) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("lessonId", lessonId);
            hashMap.put("userSchId", userSchId);
            hashMap.put("rewardAmount", rewardAmount);
            // Inside this branch the list is non-empty, so isCachePush is always 2 here; delect
            // later sends 1 once the cache has been drained.
            hashMap.put("isCachePush", result.size() > 0 ? 2 : 1);
            DataManager.getInstance().reportSync(hashMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<HttpResult<ReportSyncBean>>() {
                        @Override
                        public void onNext(HttpResult<ReportSyncBean> res) {
                            if (res != null && res.isSuccessful()) {
                                CombineLog.d("leashen", "开始对账：" + res.getData().toString());
                                // The list read before the request is passed on, so entries cached
                                // while the request was in flight are not replayed in this pass.
                                uploadFailHttp(result, lessonId, userSchId, rewardAmount);
                            }
                        }
                    });
        }

    }

    /**
     * Replays each cached entry by its type code; every resend is asynchronous and the loop
     * finishes before any of them returns, so deletions and the closing sync happen later in
     * delect.
     */
    public void uploadFailHttp(ArrayList<SynchronBean> result, int lessonId,int userSchId, int rewardAmount) {

        for (int i = 0;i<result.size();i++){
            SynchronBean s = result.get(i);
            // The user ids are compared as strings, so userSchId 1203 matches a stored "1203". A
            // matching entry whose stored rewardAmount differs is updated in MMKV and in the
            // in-memory bean before its resend, so a stored 3 with a current 5 becomes 5 in both.
            if (Objects.equals(userSchId+"", s.getUserSchId()) && s.getRewardAmount()!=rewardAmount ){
                MMKVUtils.updataRewardAmount(lessonId+"",s,rewardAmount);
                s.setRewardAmount(rewardAmount);
            }
            //曲奇奖励
            if (s.getType()==1){
                reUploadGameReward(lessonId,s, userSchId,rewardAmount);
                //游戏分数
            }else if(s.getType()==2){
                reUploadGameScore(lessonId,s, userSchId,rewardAmount);
                //mdd评测分数
            }else if(s.getType()==3){
                reUploadMddScore(lessonId,s, userSchId,rewardAmount);
                //视频播放记录
            }else if(s.getType()==4){
                reUploadVoid(lessonId,s, userSchId,rewardAmount);
            }
            else if(s.getType()==5){
                // onNext runs on the main thread, so audio entries are handed to a ThreadPool
                // worker and their file checks and OSS client setup happen off the main thread.
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        reUploadMddAudioFile(lessonId,s, userSchId,rewardAmount);
                    }
                });
            }

        }
    }
    /**
     * Uploads a cached recording to OSS with a client whose credentials come from an STS path
     * under the app's base URL. A missing or zero-length file cannot be uploaded, so its entry is
     * removed (and an empty file deleted) rather than retried; a failed upload only logs and
     * leaves the entry cached for the next reportSync.
     */
    private void reUploadMddAudioFile(int lessonId,SynchronBean synchronBean, int userSchId,int rewardAmount) {
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(APPApplication.getUrl() + "client/oss/sts");
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(15*1000); // 连接超时15秒
        configuration.setSocketTimeout(15*1000); // socket超时15秒
        configuration.setMaxConcurrentRequest(5); // 最大并发请求数5个
        configuration.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSS oss2 = new OSSClient(APPApplication.context(), "http://oss-cn-shenzhen.aliyuncs.com", credentialProvider, configuration);
        Log.w("leashen",C.WAV_MDD_URL);
        File file = new File(synchronBean.getFileUrl());
        if (!file.exists() || file.length()==0){
            if (file.exists()){
                file.delete();
            }
            delect(lessonId,synchronBean, userSchId,rewardAmount);
            return;
        }
        // The bucket is the constant C.SELECT_BUCKET, while the object key and the local path both
        // come from the cached bean.
        PutObjectRequest request = new PutObjectRequest(C.SELECT_BUCKET, synchronBean.getWAV_MDD_URL(),synchronBean.getFileUrl());
        oss2.asyncPutObject( request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                // delect is synchronized on this presenter, so its delete-then-count step cannot
                // interleave with resends that finish on the main thread.
                delect(lessonId,synchronBean, userSchId,rewardAmount);
                CombineLog.d("leashen", "录音文件补传成功");
            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                CombineLog.d("leashen", "录音文件补传fail "+synchronBean.toString());
            }
        });
     }
    /**
     * Resends a cached MDD map as it is; entries without a map are skipped and stay cached. A
     * successful or repeat reply removes the entry through delect, any other reply only logs, and
     * with no onError override here an error also leaves the entry cached.
     */
    public void reUploadMddScore(int lessonId,SynchronBean synchronBean, int userSchId, int rewardAmount) {
        if (synchronBean ==null || synchronBean.getHashMap()==null){
            return;
        }

        DataManager.getInstance()
                .mddScore(synchronBean.getHashMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                    @Override
                    public void onNext(HttpResult<Void> res) {
                        if (res != null && (res.isSuccessful() || res.isRepeat())) {
                            delect(lessonId,synchronBean, userSchId,rewardAmount);
                            CombineLog.d("leashen", "评测记录补传成功");
                        }else{
                            CombineLog.d("leashen", "评测记录补传fail "+synchronBean.toString());
                        }
                    }
                });

    }

    /**
     * Resends a cached video play log (type 4) and removes it on a successful or repeat reply;
     * other outcomes leave it cached without logging.
     */
    public void reUploadVoid(int lessonId,SynchronBean synchronBean, int userSchId, int rewardAmount) {
        DataManager.getInstance()
                .videoPlayLog(synchronBean.getHashMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                    @Override
                    public void onNext(HttpResult<Void> res) {
                        if (res != null && (res.isSuccessful() || res.isRepeat())) {
                            delect(lessonId,synchronBean, userSchId,rewardAmount);
                        }
                    }
                });

    }

    /**
     * Removes one replayed entry from the lesson's cache, then re-reads the list; when it is
     * empty, sends reportSync with isCachePush 1 to close the reconciliation. Being synchronized
     * keeps each delete together with its emptiness check, so entries finishing on different
     * threads are counted one at a time.
     */
    private synchronized void delect(int lessonId,SynchronBean synchronBean, int userSchId, int rewardAmount) {
        MMKVUtils.delete(lessonId+"",synchronBean);
        //删除本条缓存，在检查一遍，如果为0，则对账
        if (MMKVUtils.getSynchronListBean(lessonId+"").size()==0){
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("lessonId", lessonId);
            // userSchId and rewardAmount are the values passed down from reportSync through
            // uploadFailHttp and the resend method.
            hashMap.put("userSchId", userSchId);
            hashMap.put("rewardAmount", rewardAmount);
            hashMap.put("isCachePush", 1);
            DataManager.getInstance().reportSync(hashMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<HttpResult<ReportSyncBean>>() {
                        @Override
                        public void onNext(HttpResult<ReportSyncBean> res) {
                            if (res != null && res.isSuccessful()) {
                                CombineLog.d("leashen", "对账成功 "+ res.getData().toString());
                            }
                        }
                    });
        }
    }

    /**
     * Resends a cached game score map (type 2) with the same skip, success and failure rules as
     * reUploadMddScore.
     */
    public void reUploadGameScore(int lessonId,SynchronBean synchronBean, int userSchId, int rewardAmount) {
        if (synchronBean ==null || synchronBean.getHashMap()==null){
            return;
        }
        DataManager.getInstance()
                .gameScore(synchronBean.getHashMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                    @Override
                    public void onNext(HttpResult<Void> res) {
                        if (res != null && (res.isSuccessful() || res.isRepeat())) {
                            //删除本地的缓存
                            delect(lessonId,synchronBean, userSchId,rewardAmount);
                            CombineLog.d("leashen", "游戏记录补传成功");
                        }else{
                            CombineLog.d("leashen", "游戏记录补传fail "+synchronBean.toString());
                        }
                    }
                });

    }

    /**
     * Resends a cached reward map (type 1) with the same rules; the entry is deleted only after a
     * successful or repeat reply.
     */
    public void reUploadGameReward(int lessonId,SynchronBean synchronBean, int userSchId, int rewardAmount) {
        if (synchronBean ==null || synchronBean.getHashMap()==null){
            return;
        }
        DataManager.getInstance()
                .gameReward(synchronBean.getHashMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                    @Override
                    public void onNext(HttpResult<Void> res) {
                        if (res != null && (res.isSuccessful() || res.isRepeat())) {
                            delect(lessonId,synchronBean, userSchId,rewardAmount);
                            CombineLog.d("leashen", "游戏曲奇补传成功");
                        }else{
                            CombineLog.d("leashen", "游戏曲奇补传fail "+synchronBean.toString());
                        }
                    }
                });

    }

    /**
     * Sends a state change and its time; the reply is not acted on, and failures are not cached,
     * unlike the score and reward reports.
     */
    @Override
    public void uploadState(String type,String stateTime) {
        Subscription subscription = DataManager.getInstance()
                .uploadState(type,stateTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                    @Override
                    public void onNext(HttpResult<Void> res) {
                        if (res != null) {
                            res.isSuccessful();
                        }
                    }
                });
        addSubscription2Destroy(subscription);
    }

}
