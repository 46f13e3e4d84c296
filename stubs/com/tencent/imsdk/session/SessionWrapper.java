package com.tencent.imsdk.session;

import android.app.Application;
import android.content.Context;

/** Stand-in for the Tencent IM SDK, which no registry serves; written from this library's callers. */
public class SessionWrapper {
    /** True when this process is the app's main one, whose name is the package name. */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
