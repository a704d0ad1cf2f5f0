package cn.talsatec.ai.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Reads hidden system values: system properties and the device serial number.
 */
public class SystemApiUtil {

    /**
     * The value of a system property, or "" when it is unset or cannot be read.
     */
    public static String systemPropertiesGet(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The serial number of this device, which identifies the terminal to the server. From Android 8
     * on it comes from Build.getSerial(), which needs the phone-state permission (a privileged one
     * from Android 10 on), before that from Build.SERIAL; when that gives nothing, from the
     * ro.serialno property.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public static String getVerifyCode(Context context) {
        String serial;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                serial = Build.getSerial();
            } catch (SecurityException e) {
                serial = Build.UNKNOWN;
            }
        } else {
            serial = Build.SERIAL;
        }
        if (TextUtils.isEmpty(serial) || Build.UNKNOWN.equals(serial)) {
            serial = systemPropertiesGet("ro.serialno");
        }
        return serial;
    }
}
