/*
 * Detects notched screens on Oppo and Vivo devices. For Oppo it checks a package-manager system
 * feature and reads a raw system property. For Vivo it uses reflection on a device class that may
 * not exist, and any failure counts as no notch.
 */
package com.dalmedor.crazypoker.sdk.notch;

import android.content.Context;
import android.os.SystemProperties;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OppoNotchSizeUtil {
    public static boolean isNotch(Context context) {
        if (context.getPackageManager()
                .hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
            return true;
        } else {
            return false;
        }
    }

    public static String getOppoNotchXy() {
        // Returns the property string as it is, unparsed, so callers must parse it themselves.
        return SystemProperties.get("ro.oppo.screen.heteromorphism");
    }

    public static boolean isVivoNotch() {
        boolean isNotch = false;  //是否刘海屏
        int[] NOTCH_IN_SCREEN_VIVO = {0x00000020};  // 是否有刘海
        try {
            @SuppressWarnings("rawtypes")
            Class FtFeature = Class.forName("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            Object instance = FtFeature.newInstance();
            // The array's single element is the feature code passed to isFeatureSupport, which is
            // invoked on a newly created instance.
            isNotch = (boolean) get.invoke(instance, NOTCH_IN_SCREEN_VIVO[0]);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 其他异常时按无刘海处理
            return isNotch;
        }
        // After any of the checked exceptions above is printed, control reaches this line with
        // isNotch still false.
        return isNotch;
    }
}
