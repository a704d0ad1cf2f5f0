/*
 * Detects whether the screen has a notch and estimates its height, choosing a route by the
 * manufacturer name. hasNotch and getNotchHeight dispatch to four manufacturer-specific helpers,
 * which use reflection on a system class, a package-manager feature, a system property, or fixed
 * or density-scaled sizes. An empty or unknown manufacturer gives false and 0. Reflection failures
 * are logged and fall back to defaults rather than propagating.
 */
package cn.talsatec.ai.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class DisplayCutoutUtil {

    /**
     * Get whether the current phone has a notch screen
     * @param context context
     * @return Is or not
     */
    public static boolean hasNotch(Context context) {

        String BRAND = android.os.Build.MANUFACTURER;

        if (TextUtils.isEmpty(BRAND)) {
            return false;
        }

        // The name is lowercased and trimmed before each comparison, so case and surrounding
        // spaces do not matter; a manufacturer not matched here has no notch by this check.
        if ("xiaomi".equals(BRAND.toLowerCase().trim())) {
            return hasNotchAtXIAOMI(context);
        }

        if ("huawei".equals(BRAND.toLowerCase().trim())) {
            return hasNotchAtHuaWei(context);
        }

        if ("oppo".equals(BRAND.toLowerCase().trim())) {
            return hasNotchAtOPPO(context);
        }

        if ("vivo".equals(BRAND.toLowerCase().trim())) {
            return hasNotchAtVIVO(context);
        }

        return false;
    }

    /**
     * If the current phone has a notch screen, get the notch screen height
     * @param context
     * @return
     */
    public static int getNotchHeight(Context context) {

        String BRAND = android.os.Build.MANUFACTURER;
        int notchHeight = 0;

        if (TextUtils.isEmpty(BRAND)) {
            notchHeight = 0;
        } else if ("xiaomi".equals(BRAND.toLowerCase().trim())) {
            notchHeight = getNotchHeightAtXIAOMI(context);
        } else if ("huawei".equals(BRAND.toLowerCase().trim())) {
            int[] notchSize = getNotchSizeAtHuaWei(context);

            // Index 1 of the size array is taken as the height. The fallback of 36 applies only
            // when the array is null or shorter than two; a failed reflective lookup returns {0,
            // 0}, so it yields 0, not 36.
            if (notchSize != null && notchSize.length >= 2) {
                notchHeight = notchSize[1];
            } else {
                notchHeight = 36;
            }

        } else if ("oppo".equals(BRAND.toLowerCase().trim())) {
            // This helper always returns the same fixed array, so this branch always yields 80.
            int[] notchSize = getNotchSizeAtOPPO(context);
            if (notchSize != null && notchSize.length >= 2) {
                notchHeight = notchSize[1];
            } else {
                notchHeight = 36;
            }

        } else if ("vivo".equals(BRAND.toLowerCase().trim())) {
            // The height here is the pixel value DensityUtil gives for 27 dp.
            int[] notchSize = getNotchSizeAtVIVO(context);
            if (notchSize != null && notchSize.length >= 2) {
                notchHeight = notchSize[1];
            } else {
                notchHeight = 36;
            }

        } else {
            notchHeight = 0;
        }

        return notchHeight;
    }

    public static final int VIVO_FILLET = 1 << 3;

    /**
     * Whether the screen has a notch
     */
    public static final int VIVO_NOTCH = 0x00000020;

    /**
     * Queries the Huawei system helper through reflection.
     * @param context
     * @return boolean
     */
    public static boolean hasNotchAtHuaWei(Context context) {
        boolean ret = DEFAULT_NOTCH_VALUE;
        try {
            ClassLoader cl = context.getClassLoader();
            // The class is loaded by name through the context's class loader; where it is absent,
            // ClassNotFoundException leaves ret at the default false.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is called as a static method, so invoke ignores the Class object passed
            // as receiver.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtHuawei Exception");
        } finally {
            // Returning from finally discards any throwable raised in the try, including ones not
            // caught above, so the method yields ret instead of throwing.
            return ret;
        }
    }

    public static int[] getNotchSizeAtHuaWei(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "getNotchSizeAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "getNotchSizeAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "getNotchSizeAtHuawei Exception");
        } finally {
            return ret;
        }
    }

    /**
     * The default notch screen not being supported
     */
    private static final boolean DEFAULT_NOTCH_VALUE = false;

    public static boolean hasNotchAtVIVO(Context context) {
        boolean ret = DEFAULT_NOTCH_VALUE;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // The static isFeatureSupport(int) is called with the notch flag constant; any failure
            // keeps the default through the same finally return.
            ret = (boolean) get.invoke(ftFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVoio ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVoio NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVoio Exception");
        } finally {
            return ret;
        }
    }

    public static int[] getNotchSizeAtVIVO(Context context) {
        int w = DensityUtil.dip2px(context, 100f);
        int h = DensityUtil.dip2px(context, 27f);
        return new int[]{w, h};
    }

    public static boolean hasNotchAtOPPO(Context context) {
        // The result is whether the package manager lists the named system feature; no reflection
        // or fallback is involved.
        return context.getPackageManager()
                .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static int[] getNotchSizeAtOPPO(Context context) {
        return new int[]{324, 80};
    }

    public static boolean hasNotchAtXIAOMI(Context context) {

        String result = SystemApiUtil.systemPropertiesGet("ro.miui.notch");

        if (TextUtils.isEmpty(result)) {
            return false;
        }

        // Only the exact string "1" means a notch; any other value is false.
        if ("1".equals(result)) {
            return true;
        }

        return false;
    }

    public static int getNotchHeightAtXIAOMI(Context context) {

        int result;
        // getIdentifier returns 0 when the resource does not exist, hence the check for greater
        // than 0; the status bar height in pixels is used as the notch height.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            result = 0;
        }

        return result;
    }
}
