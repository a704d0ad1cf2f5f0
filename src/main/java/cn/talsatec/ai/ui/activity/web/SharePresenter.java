/*
 * Loads share info for the web page and sends it to WeChat as a webpage link. getShareData stores
 * the latest successful result in mShareInfo and hands it to the view; sendWxLink reads that
 * field, so it does nothing until a load has succeeded. With a non-blank cover URL the cover is
 * downloaded on a new thread, cropped to a square PNG thumbnail and attached before sending;
 * otherwise the request is sent at once on the calling thread.
 */
package cn.talsatec.ai.ui.activity.web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.web.ShareInfoModel;
import cn.talsatec.ai.rx.SimpleSubscriber;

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

public class SharePresenter extends BaseRxPresenter<ShareContract.View> implements ShareContract.Presenter {

    /**
     * Null until getShareData receives a successful, non-null result while the view is attached.
     */
    private ShareInfoModel mShareInfo = null;

    @Override
    public void attachView(ShareContract.View view) {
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
    public void getShareData() {
        DataManager.getInstance().getMainWeChatInvite(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<ShareInfoModel>>() {
                    @Override
                    public void onNext(HttpResult<ShareInfoModel> shareInfoModelHttpResult) {
                        // All four conditions must hold; if the view is detached the result is
                        // dropped and mShareInfo is not updated.
                        if (shareInfoModelHttpResult != null&&shareInfoModelHttpResult.isSuccessful()
                                && isViewAttached()
                                && shareInfoModelHttpResult.getData() != null){
                            mShareInfo = shareInfoModelHttpResult.getData();
                            getView().getShareData(shareInfoModelHttpResult.getData());
                        }
                    }
                });
    }


    /**
     * 分享网页链接到微信；有封面时先在子线程下载封面作为缩略图再发送
     */
    @Override
    public void sendWxLink(final IWXAPI wxApi, final int scene) {
        if (mShareInfo == null || mShareInfo.getInviteUrl() == null) {
            return;
        }
        // 初始化一个WXWebpageObject对象
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mShareInfo.getInviteUrl();
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mShareInfo.getTitle();
        msg.description = mShareInfo.getDesc();
        // 构造一个Req
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the type plus the current time in milliseconds, so "webpage" at
        // 123456 ms gives "webpage123456".
        req.transaction = buildTransaction("webpage");

        // A cover that is only whitespace counts as absent and the link is sent without a
        // thumbnail.
        if (mShareInfo.getCover()!=null&&mShareInfo.getCover().trim().length()>0){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    //创建URL
                    URL url = null;
                    try {
                        url = new URL(mShareInfo.getCover());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    try {
                        // A malformed cover URL is turned into an IOException so it reaches the
                        // same catch and finally as a failed download.
                        if (url == null) {
                            throw new IOException("cover url is invalid");
                        }
                        //打开连接
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                        // decodeStream yields null for data it cannot decode, leaving thumbData
                        // unset.
                        if (bitmap != null) {
                            // Passing true recycles the downloaded bitmap once the thumbnail bytes
                            // are made.
                            msg.thumbData = bmpToByteArray(bitmap, true);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }finally {
                        // The send sits in finally, so the link is shared from this background
                        // thread whether or not the thumbnail was obtained.
                        req.message = msg;
                        req.scene = scene;
                        wxApi.sendReq(req);
                    }
                }
            }).start();
        }else{
            req.message = msg;
            req.scene = scene;
            wxApi.sendReq(req);
        }
    }


    private String buildTransaction(final String type) {
        // A null type gives the bare millisecond value.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    // 截取左上角的正方形区域并压缩为PNG字节数组
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // The thumbnail is a square whose side is the shorter edge; a 300x500 cover gives a
        // 300x300 bitmap.
        Bitmap bm = null;
        if(bmp.getHeight()>bmp.getWidth()){
            // RGB_565 has no alpha channel, so the thumbnail carries no transparency.
            bm = Bitmap.createBitmap(bmp.getWidth(), bmp.getWidth(), Bitmap.Config.RGB_565);
        }else{
            bm = Bitmap.createBitmap(bmp.getHeight(), bmp.getHeight(), Bitmap.Config.RGB_565);
        }
        Canvas canvas = new Canvas(bm);
        byte[] result = null;
        if(bmp.getHeight()>bmp.getWidth()){
            // Source and destination rectangles are the same, so the top-left square is copied
            // pixel for pixel without scaling; for 300x500 the rows from 300 down are dropped.
            canvas.drawBitmap(bmp,new Rect(0,0,bmp.getWidth(),bmp.getWidth()),
                    new Rect(0,0,bmp.getWidth(),bmp.getWidth()),null);
        }else{
            canvas.drawBitmap(bmp,new Rect(0,0,bmp.getHeight(),bmp.getHeight()),
                    new Rect(0,0,bmp.getHeight(),bmp.getHeight()),null);
        }
        // The source is recycled only after it has been drawn, since drawing needs its pixels.
        if (needRecycle) {
            bmp.recycle();
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, output);
        bm.recycle();
        result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e){
            if(bmp.getHeight()>bmp.getWidth()){
                bm = Bitmap.createBitmap(bmp.getWidth(), bmp.getWidth(), Bitmap.Config.RGB_565);
            }else{
                bm = Bitmap.createBitmap(bmp.getHeight(), bmp.getHeight(), Bitmap.Config.RGB_565);
            }
        }
        return result;
    }

}
