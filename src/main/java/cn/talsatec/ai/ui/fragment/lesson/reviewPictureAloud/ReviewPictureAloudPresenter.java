/*
 * Uploads the current page's work to get a work ID, fetches share info for that ID, and sends it
 * to WeChat as a webpage link; it also uploads recorded audio and asks for a review reward. Every
 * request runs on the io scheduler, delivers on the main thread and is registered through
 * addSubscription2Destroy. Two private fields cache results for this presenter's lifetime: the
 * work ID skips repeat uploads and the share info skips repeat share requests. The calls run in
 * order uploadMyWork, getShareData, sendWxLink, and sendWxLink does nothing until share info has
 * arrived.
 */
package cn.talsatec.ai.ui.fragment.lesson.reviewPictureAloud;

import android.graphics.Bitmap;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.lesson.ReviewRewardModel;
import cn.talsatec.ai.model.web.ShareInfoModel;
import cn.talsatec.ai.model.web.WorkIDBean;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.util.ToastUtil;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReviewPictureAloudPresenter extends BaseRxPresenter<ReviewPictureAloudContract.View> implements ReviewPictureAloudContract.Presenter{

    /**
     * Set only from the first successful share response and never cleared, so later getShareData
     * calls reuse it even when given a different work ID.
     */
    private ShareInfoModel mShareInfo = null;
    /**
     * Zero means no successful upload yet; after one upload, later uploadMyWork calls go straight
     * to getShareData with the stored ID.
     */
    private int workIDs;//这一页的workID

    @Override
    public void attachView(ReviewPictureAloudContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }


    @Override
    public void uploadMyWork(int lessonId, String lessonName) {
        if(workIDs!=0){//这一页已经上传过workID ,就不需要再次上传，直接请求数据
            getShareData(workIDs);
            return;
        }
        // The request runs on the io thread and callbacks come back on the main thread, so the
        // view can be touched inside them.
        addSubscription2Destroy(DataManager.getInstance().uploadMyWork(lessonId,lessonName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<WorkIDBean>>() {
                    @Override
                    public void onNext(HttpResult<WorkIDBean> result) {
                        // A null or unsuccessful result leaves workIDs at 0, so the next call
                        // uploads again.
                        if(result!=null && result.isSuccessful()){//上传成功
                            // When the view is already detached, the ID is dropped and the share
                            // request is not made.
                            if(isViewAttached() && result.getData()!=null){
                                workIDs = result.getData().getWorkId();
                                getShareData(workIDs);
                            }
                        }else {
                            ToastUtil.showToast("服务器开小差");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors get only the base subscriber's handling here, with no
                        // toast, unlike getShareData.
                        super.onError(e);

                    }
                }));
    }

    @Override
    public void getShareData(int workID) {
        // With share info cached, the view is told at once and no request is made.
        if(mShareInfo != null){
            getView().onGetShareData();
            return;
        }
        addSubscription2Destroy(DataManager.getInstance().shareToWeixin(workID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<ShareInfoModel>>() {
                    @Override
                    public void onNext(HttpResult<ShareInfoModel> result) {
                        if(result != null && result.isSuccessful()){
                            if(isViewAttached() && result.getData() != null){
                                mShareInfo = result.getData();
                                getView().onGetShareData();
                            }
                        }else {
                            // Shows the server's own error message when a result exists, and the
                            // fixed fallback text only for a null result.
                            ToastUtil.showToast(result != null ? result.getErrMsg() : "分享数据加载失败，请重试！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // mShareInfo stays null, so the next call sends the request again.
                        ToastUtil.showToast("分享数据加载失败，请重试！");
                    }
                }));
    }

    @Override
    public void sendWxLink(IWXAPI iwxapi, int flag) {//flag ==1 朋友圈  ==0 微信好友
        // Does nothing when share info is missing or has no URL, so callers should wait for
        // onGetShareData.
        if(mShareInfo != null && mShareInfo.getUrl() != null){
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = mShareInfo.getUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = mShareInfo.getTitle();
            msg.description = mShareInfo.getDesc();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Gives a unique tag, for example "webpage12345" at millisecond 12345.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // The flag goes unchanged into the WeChat scene field, so callers must pass the SDK's
            // scene values.
            req.scene = flag;
            iwxapi.sendReq(req);
        }
    }

    @Override
    public void uploadAudioToOss(String filePath,final String fileID) {
        addSubscription2Destroy(DataManager.getInstance().uploadAudioToOss(filePath,fileID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                    @Override
                    public void onNext(HttpResult<Void> result) {
                        // Success reports true; a non-null failed result reports false; a null
                        // result or a thrown error calls the view back not at all.
                        if(result != null && result.isSuccessful()){
                            if(isViewAttached()){
                                getView().onUploadAudio(true);
                            }
                        }else {
                            if(result != null && isViewAttached()){
                                getView().onUploadAudio(false);
                            }
                        }
                    }
                }));

    }

    //获取奖励
    @Override
    public void postReviewReward(int workId, int score, String message) {
        // An attached view always gets one onGetReviewReward call, with the model on success and
        // null on failure, missing data or error.
        addSubscription2Destroy(DataManager.getInstance().getReviewReward(workId, score, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<ReviewRewardModel>>() {
                    @Override
                    public void onNext(HttpResult<ReviewRewardModel> result) {
                        if(result != null && result.isSuccessful()){
                            ReviewRewardModel reviewRewardModel = result.getData();
                            if(reviewRewardModel != null && isViewAttached()){
                                getView().onGetReviewReward(reviewRewardModel);
                                return;
                            }
                        }
                        if(isViewAttached()){
                            getView().onGetReviewReward(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(isViewAttached()){
                            getView().onGetReviewReward(null);
                        }
                    }
                }));
    }

    /**
     * Compresses the bitmap to PNG, where the quality of 100 has no effect because PNG is
     * lossless. With needRecycle true the bitmap is recycled after compressing and the caller must
     * not use it again. A failure to close the stream is only printed.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private String buildTransaction(final String type) {
        // A null type gives the bare millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
