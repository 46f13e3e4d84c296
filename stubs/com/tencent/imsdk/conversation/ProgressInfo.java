package com.tencent.imsdk.conversation;

/** Stand-in for the Tencent IM SDK, which no registry serves; written from this library's callers. */
public class ProgressInfo {
}
