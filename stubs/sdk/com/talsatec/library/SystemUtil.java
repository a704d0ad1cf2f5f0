// Stand-in for the app maker's own voice library com.talsatec.library (never published to a
// registry): only the members this app calls.
package com.talsatec.library;

import android.content.Context;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class SystemUtil {
    private static final String UNKNOWN_MAC = "02:00:00:00:00:00";

    /**
     * The device's MAC address as "aa:bb:cc:dd:ee:ff": the wlan0 interface's, else the first other
     * interface that has one, else 02:00:00:00:00:00 (what Android reports when it hides it).
     */
    public static String getAdresseMAC(Context context) {
        String found = null;
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                if ("wlan0".equals(nif.getName())) {
                    return format(mac);
                }
                if (found == null) {
                    found = format(mac);
                }
            }
        } catch (SocketException | NullPointerException e) {
            return UNKNOWN_MAC;
        }
        return found != null ? found : UNKNOWN_MAC;
    }

    private static String format(byte[] mac) {
        StringBuilder sb = new StringBuilder();
        for (byte b : mac) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
