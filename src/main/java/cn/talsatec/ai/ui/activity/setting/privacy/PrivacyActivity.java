/*
 * Shows a fixed privacy web page in a BridgeWebView inside an MVP activity. onCreate sets the
 * layout, and initView then finds the web view and hands the page address to renderWebPage, which
 * starts the load and applies the client and settings. The presenter is started last.
 */
package cn.talsatec.ai.ui.activity.setting.privacy;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatDelegate;

import cn.talsatec.ai.R;
import cn.talsatec.ai.mvp.MvpActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class PrivacyActivity extends MvpActivity<PrivacyContract.Presenter> implements PrivacyContract.View {

    private BridgeWebView mWebviewNative;


    /**
     * Client used by renderWebPage. Any navigation is loaded again into the same view through
     * loadUrl. Any SSL error cancels the load, so a page with a certificate problem is not shown.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler
                , SslError error) {
            handler.cancel();
        }
    };



    static {
        // Lets AppCompat load vector drawables referenced through resources. Being in a static
        // block, it runs once per process, when the class is first loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置无过度动画
        this.overridePendingTransition(0, 0);
        // The transition is overridden before super.onCreate, so the activity opens without an
        // animation.
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        // Must follow setContentView, because findViewById finds the web view only once the layout
        // has been inflated.
        initView();
        onBack(findViewById(R.id.iv_back));
        //初始化数据
        getPresenter().start();
    }

    /**
      * 初始化view
      **/
    private void initView() {
        mWebviewNative = findViewById(R.id.html_tv);
        renderWebPage("https://docs.example/privacy2021.html");
    }

    @Override
    public PrivacyContract.Presenter createPresenter() {
        return new PrivacyPresenter();
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_privacy;
    }


    /**
     * 处理协议页面
     */
    protected void renderWebPage(String url) {
        // The load starts first, and the client and settings are applied right after it. They turn
        // on JavaScript, DOM storage, plugins, file and content access, file-URL file access and
        // automatic window opening for pages shown here.
        mWebviewNative.loadUrl(url);
        mWebviewNative.setWebViewClient(mWebViewClient);
        mWebviewNative.getSettings().setJavaScriptEnabled(true);
        mWebviewNative.getSettings().setAllowFileAccess(true);
        mWebviewNative.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebviewNative.getSettings().setDomStorageEnabled(true);
        mWebviewNative.getSettings().setAllowContentAccess(true);
        mWebviewNative.getSettings().setAllowFileAccessFromFileURLs(true);
        mWebviewNative.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

    }

    private void cachedWebView() {
        mWebviewNative.setWebViewClient(new BridgeWebViewClient(mWebviewNative) {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse response = WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
                return response;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
                return response;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                WebViewCacheInterceptorInst.getInstance().loadUrl(mWebviewNative, request.getUrl().toString());
                return super.shouldOverrideUrlLoading(mWebviewNative, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebViewCacheInterceptorInst.getInstance().loadUrl(mWebviewNative, url);
                return super.shouldOverrideUrlLoading(mWebviewNative, url);
            }
        });
    }
}
