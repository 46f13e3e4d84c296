package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK, which no registry serves; written from this library's callers. */
public interface TIMLogListener {
    void log(int level, String tag, String msg);
}
