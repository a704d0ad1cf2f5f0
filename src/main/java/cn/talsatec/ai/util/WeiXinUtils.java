/*
 * Shares a bitmap as an image message through the WeChat OpenSDK. Each call creates a fresh IWXAPI
 * with a fixed app ID and sends one request.
 */
package cn.talsatec.ai.util;

import android.graphics.Bitmap;

import cn.talsatec.ai.APPApplication;

import com.talsatec.logutil.LogUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeiXinUtils {

    public static void share(Bitmap bmp, int scene) {
        // Logs only whether the bitmap is null; the request is sent in either case.
        LogUtils.e("bmp "+(bmp == null));
        IWXAPI api = WXAPIFactory.createWXAPI(APPApplication.context(), "YOUR_WX_APP_ID", false);
        WXImageObject imageObject = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // The caller's scene value picks where in WeChat the image goes.
        req.scene = scene;
        // The transaction string comes back on the response, so the result of this share can be
        // matched to it.
        req.transaction = "share_pic";
        api.sendReq(req);
    }
}
