/*
 * Backs the play screen with three flows. linkData fetches share info, caches it in mShareInfo and
 * hands it to the view. sendWxLink turns the cached info into a WeChat webpage message; with a
 * cover URL, useGlide loads the cover on a new thread, shrinks it into a thumbnail, sends, and
 * posts WxShareFinishEvent. Without a cover it sends at once, and no finish event is posted.
 * pageList fetches one page of parts and reports it as delivered, ended or failed.
 */
package cn.talsatec.ai.ui.activity.playsong;

import android.graphics.Bitmap;
import android.util.Log;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.bean.ExpandSongBean;
import cn.talsatec.ai.bean.ShareExpandBean;
import cn.talsatec.ai.event.WxShareFinishEvent;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.FutureTarget;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlaySongPresenter extends BaseRxPresenter<PlaySongContract.View> implements PlaySongContract.Presenter {

    /**
     * Only checks whether WeChat is installed; messages go through the IWXAPI the caller passes
     * in.
     */
    private IWXAPI api = WXAPIFactory.createWXAPI(APPApplication.context(), "YOUR_WX_APP_ID", false);

    /**
     * Last successful linkData response, so sendWxLink must run after it arrives; useGlide reads
     * it from a worker thread.
     */
    private ShareExpandBean mShareInfo;

    @Override
    public void sendWxLink(IWXAPI wxApi, int scene, int partId) {
        // Returns without a message until linkData has succeeded.
        if (mShareInfo == null) {
            return;
        }
        // Shows a toast and sends nothing when WeChat is missing.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("请先安装微信！");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mShareInfo.getShareLink();
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mShareInfo.getTitle();
        msg.description = mShareInfo.getDesc();
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Transaction id is "report_page" plus the current time in milliseconds, so each request
        // gets a fresh id.
        req.transaction = buildTransaction("report_page");

        if (null != mShareInfo.getCoverUrl() && mShareInfo.getCoverUrl().trim().length() > 0) {
            // Runs on a separate thread because Glide's submit().get() blocks until the image
            // loads and may not be called on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    useGlide(msg, req, wxApi, scene, partId);
                }
            }).start();
        } else {
            // Reached for a cover URL that is null, empty or blank, and sends with no thumbnail.
            req.message = msg;
            req.scene = scene;
            wxApi.sendReq(req);
        }
    }


    private void useGlide(final WXMediaMessage msg, final SendMessageToWX.Req req, IWXAPI wxApi, int scene, int partId) {
        RequestManager requestManager = null;
        FutureTarget<Bitmap> target = null;
        try {
            Log.d("xxx", "当前线程:" + Thread.currentThread().getName() + "\n" + mShareInfo.getCoverUrl());
            // Glide is bound to the view's context, so the view must still be attached when this
            // runs.
            requestManager = Glide.with(getView().provideContext());
            target = requestManager
                    .asBitmap()
                    .load(mShareInfo.getCoverUrl())
                    .submit();
            // Blocks until the cover is decoded or loading fails.
            Bitmap bmp = target.get();

            Bitmap thumb = bmp;
            //必须小于32K
            int maxThumbSize = 32 * 1024;
            if (thumb.getByteCount() > maxThumbSize) {
                // Scales pixel dimensions by the square root of the size ratio, so the raw bitmap
                // fits in 32 KB. A 200×200 ARGB_8888 bitmap is 160000 bytes, giving a factor of
                // about 0.45.
                float scale = (float) Math.sqrt(maxThumbSize / (float) thumb.getByteCount());
                // Math.max(1, ...) keeps each dimension at least 1, since a zero width or height
                // is rejected by createScaledBitmap.
                thumb = Bitmap.createScaledBitmap(bmp, Math.max(1, (int) (bmp.getWidth() * scale)),
                        Math.max(1, (int) (bmp.getHeight() * scale)), true);
                // Only the scaled copy is recycled after compression; the loaded bitmap belongs to
                // Glide and is released by clear below.
                msg.thumbData = bmpToByteArray(thumb, 100, thumb != bmp);
            } else {
                msg.thumbData = bmpToByteArray(thumb, 100, false);
            }

        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (target != null) {
                requestManager.clear(target);
            }
            req.message = msg;
            req.scene = scene;
            wxApi.sendReq(req);

            // The activity matches this part id against its list to unlock the part.
            EventBus.getDefault().post(new WxShareFinishEvent(partId));
        }
    }

    /**
     * * 获取分享链接\解锁图片\域名
     * @param partId
     * @param groupId
     */
    @Override
    public void linkData(int partId, int groupId) {
        DataManager.getInstance().linkData(partId, groupId, 1, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<ShareExpandBean>>() {
                    @Override
                    public void onNext(HttpResult<ShareExpandBean> result) {
                        // A failed response shows the server's message; a null result does
                        // nothing.
                        if (result != null && result.isSuccessful()) {
                            mShareInfo = result.getData();
                            getView().onLinkData(result.getData());
                        } else if (result != null) {
                            ToastUtil.showToast(result.getErrMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The toast is shown only while a view is still attached.
                        if (isViewAttached()) {
                            ToastUtil.showToast("分享失败，请重试！");
                        }
                    }
                });
    }

    /**
     * 分页列表
     *
     * @param groupId  大节
     * @param page     第几页
     * @param pageSize 每页条数
     */
    @Override
    public void pageList(int groupId, final int page, int pageSize) {
        DataManager.getInstance().pageList(groupId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<ExpandSongBean>>() {
                    @Override
                    public void onNext(HttpResult<ExpandSongBean> listHttpResult) {
                        if (null != listHttpResult && listHttpResult.isSuccessful()) {
                            ExpandSongBean bean = listHttpResult.getData();
                            if (null != bean && null != bean.getDatas()) {
                                // Pages past the server's total end loading: with 3 pages, a
                                // request for page 4 calls onLoadEnd. A null body or list triggers
                                // neither callback.
                                if (page <= bean.getPages()) {
                                    getView().onPageList(bean.getDatas());
                                } else {
                                    getView().onLoadEnd();
                                }
                            }
                        } else {
                            // An unsuccessful or null result calls onLoadFail; stream errors go to
                            // SimpleSubscriber alone.
                            getView().onLoadFail();
                        }
                    }
                });
    }

    private String buildTransaction(final String type) {
        // A null type yields the bare millisecond timestamp.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, int scalePrecent, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Encodes as JPEG at the given quality, 0 to 100; the callers pass 100.
        bmp.compress(Bitmap.CompressFormat.JPEG, scalePrecent, output);
        if (needRecycle) {
            // Recycled only after compress has written the bytes, and only when the caller owns
            // the bitmap.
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
}
