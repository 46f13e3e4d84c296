package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK, which no registry serves; written from this library's callers. */
public class TIMGroupTipsElem extends TIMElem {
    private int tipsType;

    public int getTipsType() {
        return tipsType;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }
}
