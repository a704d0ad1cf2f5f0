package cn.talsatec.ai.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.talsatec.ai.APPApplication;

/**
 * Network state of the device and the display text of a download speed.
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) APPApplication.context()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Bytes per second as text, e.g. 512 gives "512B/s", 3000 gives "2.93KB/s" and 2097152 gives
     * "2.00M/s".
     */
    public static String getSpeedText(float bytesPerSecond) {
        if (bytesPerSecond >= 1024 * 1024) {
            return DigitUtil.format2(bytesPerSecond / (1024 * 1024)) + "M/s";
        } else if (bytesPerSecond >= 1024) {
            return DigitUtil.format2(bytesPerSecond / 1024) + "KB/s";
        }
        return (int) bytesPerSecond + "B/s";
    }
}
