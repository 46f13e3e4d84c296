package com.tencent.imsdk;

import java.util.List;

/** Stand-in for the Tencent IM SDK, which no registry serves; written from this library's callers. */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> messages);
}
