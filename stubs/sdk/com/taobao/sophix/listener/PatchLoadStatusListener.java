// Stand-in for Aliyun Sophix hot-fix (not served by any registry; an outside patch service): only
// the members this app uses.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
