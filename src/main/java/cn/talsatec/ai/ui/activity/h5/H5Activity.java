/*
 * Hosts a web page in a jsbridge BridgeWebView and connects it to the app. onCreate reads the URL,
 * title and package id, loads the page with an extended user agent, and registers named handlers
 * the page calls for sharing, login, navigation, bar heights and profile or payment updates. The
 * app calls the page's backPress and toConfirmOrder handlers. PayWebViewClient routes every
 * navigation, sending Alipay and WeChat links to other apps and adding a Referer for WeChat Pay
 * pages. The static flag C.NEED_JUMP_H5 carries a pending order confirmation across a login.
 */
package cn.talsatec.ai.ui.activity.h5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.bean.ConfirmOrderBean;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.databinding.ActivityH5Binding;
import cn.talsatec.ai.event.CookiesData;
import cn.talsatec.ai.event.PersonInfoUpdate;
import cn.talsatec.ai.model.h5.BarHeight;
import cn.talsatec.ai.model.h5.UserAgent;
import cn.talsatec.ai.model.web.ShareInfoModel;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.ui.dialog.DialogWxShare;
import cn.talsatec.ai.util.DensityUtil;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.SystemTool;
import cn.talsatec.ai.util.ToastUtil;
import cn.talsatec.ai.util.UtilHelpers;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class H5Activity extends MvpActivity<H5Contract.Presenter> implements H5Contract.View {
    private ActivityH5Binding binding;
    private DialogWxShare dialogWxShare;
    private BridgeWebView mWebView;
    /**
     * WeChat API client created in onCreate. The share dialog buttons use it to check that the app
     * is installed and to send links.
     */
    private IWXAPI mWxApi;

    private String url;
    private String title;
    private int packageId;
    /**
     * Last cookiesNum the page reported through updatePersonInfo; -1 until the page sends one.
     */
    private int mCurrentCookieNum = -1;

    static {

        // Lets AppCompat load vector drawables from resources. It runs once, when the class is
        // loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate to turn off this activity's opening animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            // String.valueOf turns a missing extra into the text "null", and replaceAll removes
            // every "null" in the string. A missing URL therefore becomes empty, and the activity
            // finishes before any view is built.
            url = String.valueOf(getIntent().getStringExtra("url")).replaceAll("null", "");
            title = getIntent().getStringExtra("title");
            packageId = getIntent().getIntExtra("packageId", 0);
            if (TextUtils.isEmpty(url)) {
                finish();
                return;
            } else {
                Log.w("leashen", "title: " + title);
                Log.w("leashen", "url: " + url);
            }
        }

        binding = DataBindingUtil.setContentView(this, getContentLayoutId());


        initView();
        getPresenter().start();

        initBridgeWebview(url);

        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        // The couseDetailsLoginOutAction handler sets this flag before opening the login screen.
        // When this activity is next created with the flag set, the order parameters go to the
        // page once and the flag is cleared.
        if (C.NEED_JUMP_H5) {
            toConfirmOrder();
            C.NEED_JUMP_H5 = false;
        }

    }

    private void initView() {
        binding.includeTitle.setTitle(title);
        mWebView = binding.webView;
        // The native title bar is hidden; the page draws its own and asks for bar heights through
        // the navigationBar and statusBar handlers.
        binding.includeTitle.setVisibility(android.view.View.GONE);
    }

    public void initBridgeWebview(String url) {

        // 必须要设置 JavaScriptEnabled
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 允许使用 localStorage
        mWebView.getSettings().setDomStorageEnabled(true);
        // 允许加载网络图片
        mWebView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        String defaultAgent = mWebView.getSettings().getUserAgentString();
        UserAgent userAgent = new UserAgent();
        userAgent.setAppVersion(UtilHelpers.getAppVersionName());
        userAgent.setOsVersion(SystemTool.getSystemVersion());
        Log.w("leashen", defaultAgent + " " + userAgent.toString());

        // The page sees the WebView's default agent, then a space, then UserAgent.toString(),
        // which carries the app and OS versions set above.
        mWebView.getSettings().setUserAgentString(defaultAgent + " " + userAgent.toString());

        mWebView.setWebViewClient(new PayWebViewClient(mWebView));
        Log.d("huang", url);
        mWebView.loadUrl(url);

        mWebView.registerHandler("share", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                Log.w("leashen", "H5 调用share: " + data);
                // Null or empty data is ignored. Type "img" opens the picture share screen; any
                // other type is stored in the presenter, then the link share dialog opens.
                if (data != null && !data.isEmpty()) {
                    ShareInfoModel model = new Gson().fromJson(data, ShareInfoModel.class);
                    if (model != null) {
                        if ("img".equals(model.getType())) {
                            AppRouter.showWSharePicActivity(H5Activity.this);
                        } else {
                            getPresenter().setModel(model);
                            showShareDialog();
                        }
                    }
                }

            }

        });

        mWebView.registerHandler("couseDetailsLoginOutAction", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                Log.w("leashen", "H5 调用couseDetailsLoginOutAction: " + data);

                C.NEED_JUMP_H5 = true;
                AppRouter.showLoginVcActivity(H5Activity.this);

            }

        });

        mWebView.registerHandler("back", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                Log.w("leashen", "H5 调用back: " + data);
                // Steps back in the page's own history first, and closes the screen only when
                // there is no history left.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }

            }

        });


        mWebView.registerHandler("finish", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.w("leashen", "H5 调用finish: " + data);

                // Profile listeners are told to refresh before the screen closes.
                EventBus.getDefault().post(new PersonInfoUpdate());



                finish();

            }

        });


        mWebView.registerHandler("navigationBar", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // The navigation bar height given to the page is a fixed 44, sent as JSON built
                // from BarHeight.
                BarHeight barHeight = new BarHeight(44);
                function.onCallBack(new Gson().toJson(barHeight));
            }

        });

        mWebView.registerHandler("statusBar", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Unlike the fixed navigation bar value, this is the system status bar height,
                // measured at runtime.
                int statusBarHeight = getStatusBarHeight();
                BarHeight barHeight = new BarHeight(statusBarHeight);
                function.onCallBack(new Gson().toJson(barHeight));
            }

        });

        mWebView.registerHandler("updatePersonInfo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                Log.w("leashen", "H5 调用updatePersonInfo: " + data);
                // Example: {"cookiesNum":5} posts a CookiesData with reward 5, plus the nickname
                // when a profile is cached. A negative count or a missing key posts no
                // CookiesData, but a PersonInfoUpdate is posted in every case.
                JSONObject jsonObject = (JSONObject) JSON.parse(data);
                if (jsonObject.containsKey("cookiesNum")) {
                    mCurrentCookieNum = jsonObject.getIntValue("cookiesNum");
                    if (mCurrentCookieNum >= 0) {
                        CookiesData cookiesData = new CookiesData();
                        cookiesData.setReward(mCurrentCookieNum);
                        if (PreLoad.getPersonInfoModel() != null) {
                            cookiesData.setNickName(PreLoad.getPersonInfoModel().getNickName());
                        }
                        EventBus.getDefault().post(cookiesData);
                    }
                }

                PersonInfoUpdate personInfoUpdate = new PersonInfoUpdate();
                EventBus.getDefault().post(personInfoUpdate);

            }

        });

        mWebView.registerHandler("paySuccessAction", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                Log.w("leashen", "H5 调用paySuccessAction: " + data);

                PersonInfoUpdate personInfoUpdate = new PersonInfoUpdate();
                EventBus.getDefault().post(personInfoUpdate);

            }

        });


    }


    public int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension, reads it in pixels, converts it
        // with DensityUtil.px2dp, and drops any fraction through the int cast.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return (int) DensityUtil.px2dp(this, getResources().getDimensionPixelSize(resourceId));
    }

    public void callH5(String parameters) {
        Log.w("leashen", "app 呼叫 H5: " + parameters);
        // Hands the back key to the page's backPress handler. The reply is only logged, so any
        // navigation is left to the page, which can call the back or finish handlers.
        mWebView.callHandler("backPress", parameters, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.w("leashenjs", "app 呼叫 H5 返回：" + data);
            }
        });
    }

    public void toConfirmOrder() {

        // The page's order form gets the package id from the intent (0 when it was missing), the
        // saved login token, and the user id as text.
        ConfirmOrderBean confirmOrderBean = new ConfirmOrderBean(packageId, SPUtil.getLoginToken(), SPUtil.getLoginUserId() + "");
        String parameters = new Gson().toJson(confirmOrderBean);
        // parameters carry the login token, so they are not logged
        Log.w("leashen", "app 呼叫 H5: toConfirmOrder");
        mWebView.callHandler("toConfirmOrder", parameters, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.w("leashenjs", "app 呼叫 H5 返回：" + data);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // While a share dialog exists and holds its Dialog, back uses the default handling;
        // otherwise it goes to the page.
        if (dialogWxShare != null && dialogWxShare.getDialog() != null) {
            Log.w("leashen", "1111");
            super.onBackPressed();
        } else {
            Log.w("leashen", "2222");
            callH5(null);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    public H5Contract.Presenter createPresenter() {
        return new H5Presenter();
    }


    @Override
    protected boolean isCountingPage() {
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    public void release() {
        // The null check makes a second call do nothing, since the field is cleared after destroy.
        if (null != mWebView) {
            mWebView.stopLoading();
            mWebView.clearHistory();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onGetShareData(ShareInfoModel model) {
        showShareDialog();

    }

    private void showShareDialog() {
        // Each call makes a new dialog and keeps it in dialogWxShare, which onBackPressed checks.
        dialogWxShare = new DialogWxShare();
        dialogWxShare.setOnClickListner(new DialogWxShare.OnClickListner() {
            @Override
            public void onSessionClick() {
                // Both share targets first check that WeChat is installed and stop with a toast if
                // it is not. They differ only in the scene: chat session or timeline.
                if (!mWxApi.isWXAppInstalled()) {
                    ToastUtil.showWrapTextToast("请先安装微信");
                    return;
                }
                getPresenter().sendWxLink(mWxApi, SendMessageToWX.Req.WXSceneSession);
            }

            @Override
            public void onTimelineClick() {
                if (!mWxApi.isWXAppInstalled()) {
                    ToastUtil.showWrapTextToast("请先安装微信");
                    return;
                }
                getPresenter().sendWxLink(mWxApi, SendMessageToWX.Req.WXSceneTimeline);

            }
        });
        dialogWxShare.show(getSupportFragmentManager(), "dialog wx share");
    }


    //--------------------------------------[支付宝H5支付]-----------------------------------------
    private class PayWebViewClient extends BridgeWebViewClient {

        public PayWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer WebViews call this overload. It forwards the URL to the string version and
            // always returns true, so the WebView never loads a link by itself; all loading goes
            // through view.loadUrl there.
            shouldOverrideUrlLoading(mWebView, request.getUrl().toString());
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Activity context = H5Activity.this;

            Log.d("huang", "shouldOverrideUrlLoading：" + url);
            if (url.startsWith("yy://")) {
                return super.shouldOverrideUrlLoading(view, url);
            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                // Opening the Alipay app fails when nothing can handle the link. The dialog then
                // offers its download page.
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(H5Activity.this)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    context.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                }
                return true;
            } else if (url.startsWith("weixin://")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
            else if(url.startsWith("https://wx.tenpay.com")){
                Map<String,String> extraHeaders = new HashMap<>();
                // WeChat Pay pages get a Referer that matches the app's server. The test check
                // comes first, so a URL containing both "test" and "dev" uses the test host.
                if (APPApplication.getUrl().contains("test")){
                    extraHeaders.put("Referer","https://test.static.app.example");
                }else if (APPApplication.getUrl().contains("dev")){
                    extraHeaders.put("Referer","https://dev.static.app.example");
                }else {
                    extraHeaders.put("Referer","https://static.app.example");
                }
                view.loadUrl(url, extraHeaders);
                return true;
            }
            else {
                // Any other link loads inside this WebView, with no extra headers.
                view.loadUrl(url);
                return true;
            }
        }
    }
}
