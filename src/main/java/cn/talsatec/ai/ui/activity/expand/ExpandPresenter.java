/*
 * Fetches share details for an item from the server and sends them to WeChat as a webpage link,
 * with an optional cover thumbnail. linkData stores a successful result in mShareInfo, and
 * sendWxLink returns at once while that field is null, so the fetch must complete first. With a
 * cover URL, a new thread loads the image through Glide, shrinks it toward THUMB_SIZE,
 * JPEG-encodes it and then sends. Without one, the request is sent directly. Both sending paths
 * post a WxShareFinishEvent carrying the caller's share id.
 */
package cn.talsatec.ai.ui.activity.expand;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.base.BaseRxPresenter;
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
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpandPresenter extends BaseRxPresenter<ExpandContract.View> implements ExpandContract.Presenter {
    @Override
    public void linkData(int id, int expandType) {
        // The network call runs on the IO scheduler and results are delivered on the main thread,
        // so the view can be updated directly.
        DataManager.getInstance().linkData(id, expandType, 1, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<ShareExpandBean>>() {
                    @Override
                    public void onNext(HttpResult<ShareExpandBean> result) {
                        // A null or unsuccessful result changes nothing, so mShareInfo keeps any
                        // earlier value.
                        if (result != null && result.isSuccessful()) {
                            mShareInfo = result.getData();
                            getView().onLinkData(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        ToastUtil.showToast("分享失败，请重试！");
                    }
                });
    }

    private ShareExpandBean mShareInfo;
    /**
     * Used only for the WeChat install check; the request itself is sent through the IWXAPI passed
     * to sendWxLink.
     */
    private IWXAPI api = WXAPIFactory.createWXAPI(APPApplication.context(), "YOUR_WX_APP_ID", false);

    @Override
    public void sendWxLink(final IWXAPI iwxapi, final int scene, final int shareId) {
        if (mShareInfo == null) {
            return;
        }
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("请先安装微信！");
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = mShareInfo.getShareLink();

        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = mShareInfo.getTitle();
        msg.description = mShareInfo.getDesc();

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the tag plus the current milliseconds, e.g. 12345 gives
        // "report_page12345", so repeated shares get distinct ids.
        req.transaction = buildTransaction("report_page");

        // A blank or whitespace-only cover URL takes the direct path with no thumbnail. Otherwise
        // the image load blocks, so it runs on its own thread.
        if (mShareInfo.getCoverUrl() != null && mShareInfo.getCoverUrl().trim().length() > 0) {
             new Thread(new Runnable() {
                 @Override
                 public void run() {
                     useGlide(msg, req, iwxapi, scene, shareId);
                 }
             }).start();
        } else {
            req.message = msg;
            req.scene = scene;
            iwxapi.sendReq(req);
            EventBus.getDefault().post(new WxShareFinishEvent(shareId));
        }
    }

    private void useGlide(final WXMediaMessage msg, final SendMessageToWX.Req req, final IWXAPI iwxapi, final int scene, final  int shareId) {
        RequestManager requestManager = null;
        FutureTarget<Bitmap> target = null;
        try {
            Log.d("xxx","当前线程:"+Thread.currentThread().getName()+"\n"+mShareInfo.getCoverUrl());
            requestManager = Glide.with(getView().provideContext());
            target = requestManager
                    .asBitmap()
                    .load(mShareInfo.getCoverUrl())
                    .submit();
            // Blocks until Glide has decoded the cover. A failed load arrives as an
            // ExecutionException, which is logged, and the share still goes out without thumbData.
            Bitmap bmp = target.get();
            // Both sides are scaled by the square root of the byte ratio, so the area and the byte
            // count drop to about THUMB_SIZE. For example, a 400x400 ARGB_8888 bitmap is 640000
            // bytes, the scale is sqrt(32768/640000)≈0.226, and the result is 90x90, or 32400
            // bytes. Math.max keeps each side at least 1 pixel.
            if (bmp.getByteCount() > THUMB_SIZE) {
                float scale = (float) Math.sqrt(THUMB_SIZE / (float) bmp.getByteCount());
                bmp = Bitmap.createScaledBitmap(bmp, Math.max(1, (int) (bmp.getWidth() * scale)),
                        Math.max(1, (int) (bmp.getHeight() * scale)), true);
            }
            // JPEG quality is 100 when the bitmap fits, else the percentage THUMB_SIZE is of its
            // size; the 90x90 example gets 100.
            int compressByteCount = bmp.getByteCount() > THUMB_SIZE ? (int)(THUMB_SIZE / (float)bmp.getByteCount() * 100) : 100;
            // needRecycle is false because, when no scaling happened, bmp is still the bitmap held
            // by the Glide target that is cleared below.
            msg.thumbData = bmpToByteArray(bmp, compressByteCount, false);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike: the Glide target is released, the request is sent
            // with or without a thumbnail, and the finish event is posted from this background
            // thread.
            if (target != null) {
                requestManager.clear(target);
            }
            req.message = msg;
            req.scene = scene;
            iwxapi.sendReq(req);
            EventBus.getDefault().post(new WxShareFinishEvent(shareId));
        }
    }

    private void useJavaSource(final WXMediaMessage msg, final SendMessageToWX.Req req, final IWXAPI iwxapi, final int scene) {
        URL imgUrl = null;
        try {
            imgUrl = new URL(mShareInfo.getCoverUrl());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            //打开连接
            HttpURLConnection conn = (HttpURLConnection)imgUrl.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoInput(true);
            conn.connect();
            //获得图片的流
            InputStream is = conn.getInputStream();
            //生成图片
            Bitmap bmp = BitmapFactory.decodeStream(is);
            is.close();
            int compressByteCount = bmp.getByteCount() > THUMB_SIZE ? (int)(THUMB_SIZE / (float)bmp.getByteCount() * 100) : 100;
            msg.thumbData = bmpToByteArray(bmp, compressByteCount, true);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            req.message = msg;
            req.scene = scene;
            iwxapi.sendReq(req);
        }
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /* 微信分享缩略图相关*/
    private static final int THUMB_SIZE = 1024 * 32;

    /**
     * Encodes bmp as JPEG at the given quality (0–100) into a new byte array. When needRecycle is
     * true the bitmap is recycled right after encoding, so the caller must not use it afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, int quality, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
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
