package cn.talsatec.ai.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Reports an analytics event (ids in UMENGEvent) to Umeng.
 */
public class EventStatisticsUtil {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
