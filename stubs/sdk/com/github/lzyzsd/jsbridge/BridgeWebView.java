// Stand-in for the JsBridge library (not served by any registry): only the members this app calls.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A WebView that passes messages between the page and the app.
 * <p>
 * The page calls a handler that the app registered by loading
 * {@code yy://call?handler=NAME&data=DATA&callbackId=ID} (values URL-encoded, data and callbackId
 * optional). The handler's answer goes back as {@code javascript:window.jsBridge.onResponse(ID, DATA)}.
 * <p>
 * The app calls the page with {@link #callHandler}, which runs
 * {@code javascript:window.jsBridge.onCall(NAME, DATA, ID)}; the page answers by loading
 * {@code yy://return?callbackId=ID&data=DATA}, which reaches the app's callback once.
 */
public class BridgeWebView extends WebView {

    static final String SCHEME = "yy://";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> pendingCalls = Collections.synchronizedMap(new HashMap<String, CallBackFunction>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger nextCallId = new AtomicInteger();

    public BridgeWebView(Context context) {
        super(context);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** May be called from any thread; the script runs on the main thread. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String callId = "native_" + nextCallId.incrementAndGet();
        if (callBack != null) {
            pendingCalls.put(callId, callBack);
        }
        runScript("window.jsBridge.onCall(" + quote(handlerName) + "," + quote(data) + "," + quote(callId) + ")");
    }

    /** Delivers a {@code yy://} URL that the page loaded. */
    void handleBridgeUrl(String url) {
        Uri uri = Uri.parse(url);
        String data = uri.getQueryParameter("data");
        final String callbackId = uri.getQueryParameter("callbackId");
        if ("return".equals(uri.getHost())) {
            CallBackFunction callBack = pendingCalls.remove(callbackId);
            if (callBack != null) {
                callBack.onCallBack(data);
            }
            return;
        }
        BridgeHandler handler = handlers.get(uri.getQueryParameter("handler"));
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                if (callbackId != null && !callbackId.isEmpty()) {
                    runScript("window.jsBridge.onResponse(" + quote(callbackId) + "," + quote(answer) + ")");
                }
            }
        });
    }

    private void runScript(String script) {
        final String url = "javascript:" + script;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(url);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(url);
                }
            });
        }
    }

    private static String quote(String value) {
        return value == null ? "null" : JSONObject.quote(value);
    }
}
