// Stand-in for the app maker's own log library com.talsatec.logutil (never published to a
// registry): only the members this app calls.
package com.talsatec.logutil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One coded log entry: code, text, level and time.
 */
public class LoggerDataBean implements Serializable {
    private final String code;
    private final String info;
    private final String level;
    private final String time;

    public LoggerDataBean(String code, String info, String level, String time) {
        this.code = code;
        this.info = info;
        this.level = level;
        this.time = time;
    }

    String toJson() {
        try {
            return new JSONObject().put("code", code).put("info", info).put("level", level)
                    .put("time", time).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
