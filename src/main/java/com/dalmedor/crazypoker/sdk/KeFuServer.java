/*
 * Thin wrapper over the Ntalker customer-service SDK. Init saves the context and starts the SDK
 * with debug output on, StartChat opens a chat using that saved context, and Login and LoginOut
 * pass the user identity through. Init must run before StartChat, because StartChat reads the
 * context Init stores.
 */
package com.dalmedor.crazypoker.sdk;

import android.content.Context;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

public class KeFuServer {

    private static final String TAG = "KeFuServer";
    private String loginUid;
    private String loginName;

    private Context context;

    public void Init(Context context, String siteid, String sdkkey){
        this.context = context;
        Ntalker.getBaseInstance().enableDebug(true);
        Ntalker.getBaseInstance().initSDK(context, siteid, sdkkey);
    }

    public int StartChat(String centerid, String groupName, ChatParamsBody chatparams){
         return Ntalker.getBaseInstance().startChat(context, centerid, groupName, chatparams);
    }

    public int Login(String uid, String uname){
        this.loginUid = uid;
        this.loginName = uname;
        return Ntalker.getBaseInstance().login(uid, uname, 0);
    }

    public void LoginOut(){
        Ntalker.getBaseInstance().logout();
    }
}
