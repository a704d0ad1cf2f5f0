package cn.talsatec.ai.wxapi;

import android.app.Activity;
import android.os.Bundle;

import cn.talsatec.ai.event.BindWxEvent;
import cn.talsatec.ai.executor.ThreadPool;

import com.talsatec.logutil.CombineLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The activity that WeChat's OpenSDK starts with WeChat's answer to a request. A granted sign-in
 * (SendAuth) carries a code, which WeChat's sign-in service turns into the user's openId; it is
 * posted as BindWxEvent to the screen that asked.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** WeChat's sign-in service. */
    public static String authUrl = "https://api.weixin.qq.com/sns/oauth2/access_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            return;
        }
        String url = authUrl + "?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="
                + ((SendAuth.Resp) resp).code + "&grant_type=authorization_code";
        ThreadPool.getInstance().execute(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                String openId = new JSONObject(response.body().string()).optString("openid");
                if (!openId.isEmpty()) {
                    EventBus.getDefault().post(new BindWxEvent(openId));
                }
            } catch (Exception e) {
                CombineLog.e("wx", "sign-in failed: " + e);
            }
        });
    }
}
