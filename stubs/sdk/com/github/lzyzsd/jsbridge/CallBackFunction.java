// Stand-in for the JsBridge library (not served by any registry): only the members this app calls.
package com.github.lzyzsd.jsbridge;

/** Receives the answer to a message: the app's answer to the page, or the page's answer to the app. */
public interface CallBackFunction {

    void onCallBack(String data);
}
