/*
 * Turns each received broadcast into one NetworkEvent on the default EventBus, true when the
 * device appears connected and false otherwise. Which connectivity check runs depends on the SDK
 * level: NetworkInfo by type, NetworkInfo over all networks, or the active network's capabilities.
 * Every path posts exactly one event per onReceive call.
 */
package cn.talsatec.ai.broadcast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import cn.talsatec.ai.event.NetworkEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 网络状态改变接收器
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Below Lollipop only the mobile and Wi-Fi network types are checked; a connection of any
        // other type is reported as false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((wifiInfo != null && wifiInfo.isConnected()) || (mobNetInfo != null && mobNetInfo.isConnected())) {
                EventBus.getDefault().post(new NetworkEvent(true));
            } else {
                EventBus.getDefault().post(new NetworkEvent(false));
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // From Lollipop up to before Q, every network is scanned and true is posted for the
            // first connected one. The method then returns, so false is not posted as well.
            android.net.Network[] networks = connectivityManager.getAllNetworks();
            for (int i = 0; i < networks.length; i++) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                if (networkInfo != null && networkInfo.isConnected()) {
                    EventBus.getDefault().post(new NetworkEvent(true));
                    return;
                }
            }
            EventBus.getDefault().post(new NetworkEvent(false));
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Q and later check only the active network; no active network, or no capabilities for
            // it, yields false.
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork == null) {
                EventBus.getDefault().post(new NetworkEvent(false));
                return;
            }
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities == null) {
                EventBus.getDefault().post(new NetworkEvent(false));
                return;
            }

            // Only the internet capability decides the result here; other capabilities are not
            // checked.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                EventBus.getDefault().post(new NetworkEvent(true));
            } else {
                EventBus.getDefault().post(new NetworkEvent(false));
            }

        }


    }
}
