package com.lahm.library;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

import java.io.File;
import java.util.Locale;

/**
 * Stand-in for the EasyProtector library, which no registry serves; written from this library's
 * callers. It makes the two device checks from the build's readings and the file system.
 */
public class EasyProtectorLib {
    private static final String[] SU_FOLDERS = {"/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/",
            "/data/local/xbin/", "/data/local/bin/"};
    private static final String[] EMULATOR_WORDS = {"generic", "emulator", "sdk_gphone", "google_sdk",
            "android sdk built for", "genymotion", "goldfish", "ranchu", "vbox"};

    /** True when an su binary stands in one of Android's usual folders. */
    public static boolean checkIsRoot() {
        for (String folder : SU_FOLDERS) {
            if (new File(folder + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /** Hands the build's readings to the callback as JSON; true when they name an emulator. */
    public static boolean checkIsRunningInEmulator(Context context, EmulatorCheckCallback callback) {
        String[] readings = {Build.FINGERPRINT, Build.MODEL, Build.MANUFACTURER, Build.HARDWARE};
        boolean emulator = false;
        for (String reading : readings) {
            for (String word : EMULATOR_WORDS) {
                emulator |= String.valueOf(reading).toLowerCase(Locale.US).contains(word);
            }
        }
        if (callback != null) {
            try {
                callback.findEmulator(new JSONObject().put("fingerprint", Build.FINGERPRINT)
                        .put("model", Build.MODEL).put("manufacturer", Build.MANUFACTURER)
                        .put("hardware", Build.HARDWARE).put("isEmulator", emulator).toString());
            } catch (Exception e) {
                callback.findEmulator("{}");
            }
        }
        return emulator;
    }
}
