/*
 * Decides whether a hooking framework is present with three checks in turn, and returns true at
 * the first hit. It first looks up known package names, then checks the class names on the current
 * call stack, then reads every line of this process's memory map. The stack and map checks share
 * namesHook's substring test. If the map cannot be read, that is logged and treated as no hook, so
 * the result rests on the first two checks.
 */
package com.dalmedor.crazypoker.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Looks for the Xposed and Substrate hooking frameworks.
 */
public class HookDetection {
    private static final String[] HOOK_PACKAGES = {"de.robv.android.xposed.installer", "com.saurik.substrate"};
    private static final String[] HOOK_NAMES = {"XposedBridge", "substrate"};

    /**
     * True when a hooking framework is installed, on the current stack or mapped into this process.
     */
    public static boolean isHook(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : HOOK_PACKAGES) {
            try {
                // A found package returns at once; NameNotFoundException just moves on to the next
                // name.
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        // A fresh Throwable captures the frames that led to this call, and any frame whose class
        // name contains a listed name counts as a hit.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (namesHook(element.getClassName())) {
                return true;
            }
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (namesHook(line)) {
                    return true;
                }
            }
        } catch (Exception e) {
            SdkServer.Log("HookDetection", "maps not readable " + e);
        }
        return false;
    }

    /**
     * This is a case-sensitive substring test, so a listed name anywhere in a class name or in a
     * map line's library path matches.
     */
    private static boolean namesHook(String text) {
        for (String name : HOOK_NAMES) {
            if (text.contains(name)) {
                return true;
            }
        }
        return false;
    }
}
