package cn.xiaoneng.uiapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.xiaoneng.coreapi.ChatParamsBody;

/**
 * Stand-in for the Xiaoneng customer-service SDK, which no registry serves; written from this
 * library's callers. It checks the calls as the service would and opens the chat window as an
 * activity intent; there is no service behind it. Calls answer 0 on success, else an error code.
 */
public class Ntalker {
    public static final String ACTION_CHAT = "cn.xiaoneng.uiapi.CHAT";
    public static final int ERR_INVALID_PARAMETERS = 1;
    public static final int ERR_NOT_INITED = 2;

    private static Ntalker instance;

    private boolean debug;
    private String siteid;
    private String sdkkey;
    private String uid;

    public static Ntalker getBaseInstance() {
        if (instance == null) {
            instance = new Ntalker();
        }
        return instance;
    }

    public void enableDebug(boolean debug) {
        this.debug = debug;
    }

    public int initSDK(Context context, String siteid, String sdkkey) {
        if (isEmpty(siteid) || isEmpty(sdkkey)) {
            return ERR_INVALID_PARAMETERS;
        }
        this.siteid = siteid;
        this.sdkkey = sdkkey;
        return 0;
    }

    public int login(String uid, String uname, int level) {
        if (siteid == null) {
            return ERR_NOT_INITED;
        }
        if (isEmpty(uid)) {
            return ERR_INVALID_PARAMETERS;
        }
        this.uid = uid;
        log("login " + uid + " " + uname + " level " + level);
        return 0;
    }

    public void logout() {
        log("logout " + uid);
        uid = null;
    }

    /** Opens the chat window with the given customer-service group and parameters. */
    public int startChat(Context context, String settingid, String groupName, ChatParamsBody params) {
        if (siteid == null) {
            return ERR_NOT_INITED;
        }
        if (isEmpty(settingid)) {
            return ERR_INVALID_PARAMETERS;
        }
        Intent intent = new Intent(ACTION_CHAT).setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("settingid", settingid)
                .putExtra("groupName", groupName)
                .putExtra("params", params);
        context.startActivity(intent);
        return 0;
    }

    private void log(String msg) {
        if (debug) {
            Log.d("Ntalker", msg);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
