package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMUserConfig;

/** Stand-in for the Tencent IM SDK, which no registry serves; written from this library's callers. */
public class TIMUserConfigMsgExt extends TIMUserConfig {
    private boolean storage = true;
    private boolean readReceipt;

    /** Takes over the listeners of the given config. */
    public TIMUserConfigMsgExt(TIMUserConfig config) {
        config.copyListenersTo(this);
    }

    public TIMUserConfigMsgExt enableStorage(boolean storage) {
        this.storage = storage;
        return this;
    }

    public TIMUserConfigMsgExt enableReadReceipt(boolean readReceipt) {
        this.readReceipt = readReceipt;
        return this;
    }
}
