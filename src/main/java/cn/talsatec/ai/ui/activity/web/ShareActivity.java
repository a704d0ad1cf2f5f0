/*
 * Web page screen that loads the "url" extra in a JavaScript bridge WebView and lets the page
 * trigger a WeChat share. A "share" call from the page makes the presenter fetch share info; when
 * it arrives, getShareData opens a dialog whose two buttons send the link to a chat or to the
 * timeline through the presenter. A "back" call from the page closes the screen, and onDestroy
 * tears the WebView down.
 */
package cn.talsatec.ai.ui.activity.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;

import cn.talsatec.ai.R;
import cn.talsatec.ai.databinding.ActivityWebBinding;
import cn.talsatec.ai.model.web.ShareInfoModel;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.ui.dialog.DialogWxShare;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareActivity extends MvpActivity<ShareContract.Presenter> implements ShareContract.View {

    private BridgeWebView mWebView;
    private String url;
    private IWXAPI mWxApi;
    private ActivityWebBinding binding;

    static {
        // Runs once when the class loads and turns on vector drawable support from resources for
        // the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.overridePendingTransition(0,0);
        super.onCreate(savedInstanceState);
        if (getIntent() != null){
            url = getIntent().getStringExtra("url");
            // A missing or empty url finishes immediately; the return skips layout inflation and
            // bridge setup.
            if (TextUtils.isEmpty(url)){
                finish();
                return;
            }
        }

        binding = DataBindingUtil.setContentView(this, getContentLayoutId());
        // Needs the layout set above, since the back button is looked up in it.
        onBack(findViewById(R.id.iv_back));
        initView();
        getPresenter().start();
        // initView must run first because it assigns the mWebView that this method uses.
        initBridgeWebview(url);

        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    }

    private void initView() {
        mWebView = binding.webview;
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public ShareContract.Presenter createPresenter() {
        return new SharePresenter();
    }


    public void initBridgeWebview(String url) {
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.loadUrl(url);

        mWebView.registerHandler("share", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.w("webbridge", "H5 调用 app:" + data);
                getPresenter().getShareData();
            }

        });

        mWebView.registerHandler("back", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.w("webbridge", "H5 调用 app:" + data);
                finish();
            }

        });
    }

    private void showShareDialog() {
        DialogWxShare dialog = new DialogWxShare();
        dialog.setOnClickListner(new DialogWxShare.OnClickListner() {
            @Override
            public void onSessionClick() {
                // The scene constant picks the WeChat destination; the presenter returns without
                // sending if share info has not been loaded.
                getPresenter().sendWxLink(mWxApi, SendMessageToWX.Req.WXSceneSession);
            }

            @Override
            public void onTimelineClick() {
                getPresenter().sendWxLink(mWxApi, SendMessageToWX.Req.WXSceneTimeline);
            }
        });

        // A new dialog is built on every call, so each successful share request opens its own
        // dialog.
        dialog.show(getSupportFragmentManager(), "dialog wx share");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void getShareData(ShareInfoModel model) {
        showShareDialog();
    }

    public void release() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.clearHistory();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearCache(true);
            mWebView.destroy();
            // Nulling the field makes repeated release calls do nothing.
            mWebView = null;
        }
    }

}
