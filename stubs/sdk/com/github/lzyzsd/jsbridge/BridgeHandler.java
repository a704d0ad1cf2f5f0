// Stand-in for the JsBridge library (not served by any registry): only the members this app calls.
package com.github.lzyzsd.jsbridge;

/** Handles a message that the page sent to a handler registered under a name. */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
