package cn.talsatec.ai.model.h5;

import com.google.gson.Gson;

/**
 * App and system versions, appended as JSON to the web view's user agent so the H5 page can read
 * them.
 */
public class UserAgent {
    private String appVersion;
    private String osVersion;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
