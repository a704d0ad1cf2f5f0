// Stand-in for the NetEase NIM SDK (the served build needs its native library): only the types
// this app uses.
package com.netease.nimlib.sdk;

/**
 * Online state of the messaging connection.
 */
public enum StatusCode {
    INVALID, UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, SYNCING, LOGINED, KICKOUT,
    KICK_BY_OTHER_CLIENT, FORBIDDEN, VER_ERROR, PWD_ERROR
}
