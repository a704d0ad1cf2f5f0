/*
 * Stub Application that initialises the Sophix patch manager in attachBaseContext, before the
 * application class named in @SophixEntry runs. It passes the package's version name, defaulting
 * to "0.0.0" when it cannot be read, and enables debug mode when the manifest marks the app
 * debuggable. A listener logs the result code of each patch load.
 */
package cn.talsatec.ai.video;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import cn.talsatec.ai.APPApplication;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixStubApplication extends SophixApplication{
    private final String TAG = "SophixStubApplication";
    // 此处SophixEntry指定真正的Application
    @SophixEntry(APPApplication.class)
    static class RealApplicationStub {}

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Sophix must be initialised this early so that patches are loaded before the real
        // application class is used.
        initSophix();
    }

    private void initSophix() {
        String appVersion = "0.0.0";
        try {
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setSecretMetaData("YOUR_APP_ID", "YOUR_APP_SECRET", "YOUR_RSA_SECRET")
                .setEnableDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        // This line logs the code for every load result, and only codes 1 and 12
                        // get a dedicated message below.
                        Log.i(TAG, "sophix load patch success!" + code);
                        if (code == 1) {
                            Log.i(TAG, "sophix load patch success!");
                            // 补丁加载成功
                        } else if (code == 12) {
                            // 补丁已预加载，需重启生效
                            Log.i(TAG, "sophix preload patch success. restart app to make effect.");
                        }
                    }
                }).initialize();
    }

}
