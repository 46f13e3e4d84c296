/*
 * Reads notch and status-bar sizes in pixels from platform dimension resources on Xiaomi devices.
 * It returns 0 when the resource or property is missing or when any step throws.
 */
package com.dalmedor.crazypoker.sdk.notch;

import android.content.Context;
import android.os.SystemProperties;
import android.util.Log;

public class XiaomiNotchSizeUtil {
    public static int getNotchSize(Context context, int type) {
        int ret = 0;
        try {
            String name = "notch_height";
            // A type of 0 selects the width, and any other value selects the height.
            if (type == 0) {
                name = "notch_width";
            }
            int resourceId = context.getResources().getIdentifier(name, "dimen", "android");
            // getIdentifier returns 0 when no such resource exists, so ret stays 0.
            if (resourceId > 0) {
                ret = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e){
            Log.e("test", "getNotchSize Exception");
        } finally {
            return ret;
        }
    }

    public static int getNotchStatusbarheight(Context context){
        int ret = 0;
        try {
            // A missing or non-numeric property makes Integer.valueOf throw; the exception is
            // caught and 0 is returned. Only a value of 1 reads the status-bar height.
            int isnotch = Integer.valueOf(SystemProperties.get("ro.miui.notch"));
            if (isnotch == 1){
                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    ret = context.getResources().getDimensionPixelSize(resourceId);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            return ret;
        }
    }
}
