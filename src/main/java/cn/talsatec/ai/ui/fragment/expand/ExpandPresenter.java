/*
 * Fetches list data and share-link data on an io thread, delivers results to the view on the main
 * thread, and sends webpage shares through WeChat. linkData keeps its response in mShareInfo,
 * which sendWxLink reads later, so sendWxLink does nothing until a linkData call has succeeded. If
 * a cover URL is present, the image is loaded synchronously with Glide on a new thread, shrunk
 * toward 32 KB and attached as a JPEG thumbnail, and the request is sent from that thread;
 * otherwise the request is sent at once. In both paths a WxShareFinishEvent carrying the part id
 * is posted right after sendReq.
 */
package cn.talsatec.ai.ui.fragment.expand;

import android.graphics.Bitmap;
import android.util.Log;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.bean.ExpandBean;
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

public class ExpandPresenter extends BaseRxPresenter<ExpandContract.View> implements ExpandContract.Presenter {
    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void getData(int page) {
        DataManager.getInstance().expandIndex(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<ExpandBean>>() {
                    @Override
                    public void onNext(HttpResult<ExpandBean> result) {
                        // A null result or a result not marked successful is shown to the view as
                        // a load error, the same as a thrown error.
                        if (result != null && result.isSuccessful()) {
                            getView().onGetData(result.getData());
                        } else {
                            getView().onGetDataError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onGetDataError();
                    }
                });
    }
    ShareExpandBean mShareInfo;

    @Override
    public void linkData(int partId, int groupId) {
        DataManager.getInstance().linkData(partId, groupId, 1, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<ShareExpandBean>>() {
                    @Override
                    public void onNext(HttpResult<ShareExpandBean> result) {
                        // An unsuccessful result is ignored without a message; only a thrown error
                        // shows the failure toast, and only while the view is attached.
                        if (result != null && result.isSuccessful()) {
                            mShareInfo = result.getData();
                            getView().onLinkData(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            ToastUtil.showToast("分享失败，请重试！");
                        }
                    }
                });
    }

    /**
     * This instance is used only for the install check; the request goes through the iwxapi passed
     * to sendWxLink.
     */
    private IWXAPI api = WXAPIFactory.createWXAPI(APPApplication.context(), "YOUR_WECHAT_APP_ID", false);

    @Override
    public void sendWxLink(IWXAPI iwxapi, int scene, int partId) {

        // Nothing is sent without share info. A null or blank cover URL sends without a
        // thumbnail.
        if (mShareInfo != null) {

            if (!api.isWXAppInstalled()) {
                ToastUtil.showToast("请先安装微信！");
                return;
            }
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = mShareInfo.getShareLink();
            WXMediaMessage message = new WXMediaMessage(webpageObject);
            message.title = mShareInfo.getTitle();
            message.description = mShareInfo.getDesc();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction tag is "report_page" followed by the current time in milliseconds.
            req.transaction = buildTransaction("report_page");

            if (mShareInfo.getCoverUrl() != null && mShareInfo.getCoverUrl().trim().length() > 0) {
                // 封面图需在后台线程同步加载
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        useGlide(message, req, iwxapi, scene, partId);
                    }
                }).start();
            } else {
                req.message = message;
                req.scene = scene;
                iwxapi.sendReq(req);
                EventBus.getDefault().post(new WxShareFinishEvent(partId));
            }
        }
    }

    private void useGlide(WXMediaMessage message, SendMessageToWX.Req req, IWXAPI iwxapi, int scene, int partId) {
        RequestManager requestManager = null;
        FutureTarget<Bitmap> target = null;
        try {
            Log.d("xxx","当前线程:" + Thread.currentThread().getName() +"\n"+ mShareInfo.getCoverUrl() );
            requestManager = Glide.with(getView().provideContext());
            target = requestManager.asBitmap().load(mShareInfo.getCoverUrl()).submit();
            Bitmap bitmap = target.get();
            // Byte count grows with area, so each side is scaled by the square root of the size
            // ratio. For example, a 400x400 ARGB_8888 bitmap is 640,000 bytes, the scale is
            // sqrt(32768/640000), about 0.226, and the result is 90x90, or 32,400 bytes. Math.max
            // keeps each side at least 1 pixel.
            if (bitmap.getByteCount() > 32 * 1024) {
                float scale = (float) Math.sqrt(32 * 1024f / bitmap.getByteCount());
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                        Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            }
            // When the bitmap is still over 32 KB, JPEG quality drops in proportion: a size of
            // 40,000 bytes gives (int)(32768/40000*100) = 81, and anything at or below 32 KB keeps
            // quality 100.
            int size = bitmap.getByteCount();
            // 缩略图超过 32KB 时按比例降低压缩质量
            message.thumbData = bmpToByteArray(bitmap,size > 32 * 1024 ?(int)( 32*1024f /size*100):100,false);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }finally {
            // The Glide target is cleared and the share is sent whatever the load's outcome. After
            // an ExecutionException or an interruption, the message goes out without a thumbnail.
            if (target != null) {
                requestManager.clear(target);
            }
            req.message = message;
            req.scene = scene;
            iwxapi.sendReq(req);
            EventBus.getDefault().post(new WxShareFinishEvent(partId));
        }



    }

    private String buildTransaction(String report_page) {
        // A null prefix yields only the millisecond timestamp.
        return report_page == null ? String.valueOf(System.currentTimeMillis()) : report_page + System.currentTimeMillis();
    }

    /**
     * Encodes the bitmap as JPEG at the given quality (0 to 100). It recycles the bitmap only when
     * needRecycle is true, and useGlide passes false.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final int actual,final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, actual, output);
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
}
