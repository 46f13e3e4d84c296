package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK, which no registry serves; written from this library's callers. */
public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
        } else if (groupId == null || groupId.isEmpty()) {
            callback.onError(TIMManager.ERR_INVALID_PARAMETERS, "empty group id");
        } else {
            callback.onSuccess();
        }
    }
}
