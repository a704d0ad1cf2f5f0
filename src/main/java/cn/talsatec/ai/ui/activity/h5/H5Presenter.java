/*
 * Builds WeChat webpage-share requests from share info that is either fetched from the server
 * (getShareData) or set directly (setModel); both store it in mShareInfo, which sendWxLink reads.
 * sendWxLink does nothing until that info has an invite URL. With no cover it sends at once; with
 * a cover, a background thread downloads the image, shrinks it into a JPEG thumbnail and then
 * sends. A bad URL or a failed download or decode still sends the share, just without a thumbnail.
 */
package cn.talsatec.ai.ui.activity.h5;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.web.ShareInfoModel;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.util.ToastUtil;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class H5Presenter extends BaseRxPresenter<H5Contract.View> implements H5Contract.Presenter {

    private ShareInfoModel mShareInfo = null;

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void start() {

    }

    @Override
    public void attachView(H5Contract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void sendWxLink(IWXAPI api, int sendType) {
        // Without fetched or set share info carrying an invite URL, the call returns silently and
        // nothing reaches WeChat.
        if (mShareInfo == null || mShareInfo.getInviteUrl() == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mShareInfo.getInviteUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mShareInfo.getTitle();
        msg.description = mShareInfo.getDesc();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives an id such as "h5invite" followed by the current millisecond time.
        req.transaction = buildTransaction("h5invite");
        // A null or blank cover sends synchronously on the caller's thread, with no thumbnail.
        if (mShareInfo.getCover() == null || mShareInfo.getCover().trim().length() <= 0) {
            req.message = msg;
            req.scene = sendType;
            api.sendReq(req);
        } else {
            // The cover is fetched over HTTP, which Android does not allow on the main thread, so
            // the download and the send move to a new thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    URL url = null;
                    try {
                        url = new URL(mShareInfo.getCover());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        // A cover string that is not a valid URL still sends the share, only
                        // without thumbData.
                        req.message = msg;
                        req.scene = sendType;
                        api.sendReq(req);
                        return;
                    }
                    try {
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setConnectTimeout(30000);
                        conn.setReadTimeout(30000);
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        Bitmap bmp = BitmapFactory.decodeStream(is);
                        is.close();
                        // decodeStream returns null for data it cannot decode; throwing sends
                        // control to the catch, and the finally block still sends without a
                        // thumbnail.
                        if (bmp == null) {
                            throw new IOException("cover could not be decoded");
                        }
                        if (bmp.getByteCount() > 32 * 1024) {
                            // The side scale is the square root of the byte ratio, so the area and
                            // the byte count shrink by that ratio. A 400x400 4-byte-per-pixel
                            // bitmap has 640000 bytes: 32768/640000 = 0.0512, sqrt gives about
                            // 0.226, so it becomes 90x90, or 32400 bytes.
                            float scale = (float) Math.sqrt(32 * 1024 / (float) bmp.getByteCount());
                            Bitmap scaled = Bitmap.createScaledBitmap(bmp,
                                    Math.max(1, (int) (bmp.getWidth() * scale)),
                                    Math.max(1, (int) (bmp.getHeight() * scale)), true);
                            // createScaledBitmap can return the same object when the size is
                            // unchanged; only a distinct original is recycled.
                            if (scaled != bmp) {
                                bmp.recycle();
                            }
                            bmp = scaled;
                        }
                        int quality = 100;
                        //超过32K时按比例降低压缩质量
                        if (bmp.getByteCount() > 32 * 1024) {
                            quality = (int) (32 * 1024 / (float) bmp.getByteCount() * 100);
                        }
                        // needRecycle is true, so bmp is recycled inside and must not be used
                        // after this.
                        byte[] thumb = bmpToByteArray(bmp, quality, true);
                        msg.thumbData = thumb;
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        req.message = msg;
                        req.scene = sendType;
                        api.sendReq(req);
                    }
                }
            }).start();
        }
    }

    @Override
    public void getShareData() {
        // The request runs on the io scheduler and its result is delivered on the main thread.
        addSubscription2Destroy(DataManager.getInstance().getShareData(3, -1, -1, -1, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<ShareInfoModel>>() {

                    @Override
                    public void onNext(HttpResult<ShareInfoModel> result) {
                        // The toast is shown before the view-attached check, so it can still
                        // appear after the view has gone.
                        if (result == null || !result.isSuccessful()) {
                            ToastUtil.showToast("服务器开小差");
                            return;
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        if (result.getData() != null) {
                            // The info is stored before it is handed to the view, so a later
                            // sendWxLink can use it.
                            mShareInfo = result.getData();
                            getView().onGetShareData(result.getData());
                        } else {
                            ToastUtil.showToast(result.getErrMsg());
                        }
                    }
                }));
    }

    @Override
    public void setModel(ShareInfoModel model) {
        mShareInfo = model;
    }

    /**
     * 构造一个用于请求的唯一标识
     *
     * @param type type用于区分不同类型的请求
     * @return 唯一标识
     */
    private String buildTransaction(final String type) {
        // A null type gives only the millisecond timestamp.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    public static byte[] bmpToByteArray(final Bitmap bmp, final int quality, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Quality goes to JPEG compression and is expected in 0-100.
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // ByteArrayOutputStream.close has no effect, and the bytes are already copied out.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
