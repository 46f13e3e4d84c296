package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK, which no registry serves; written from this library's callers. */
public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
