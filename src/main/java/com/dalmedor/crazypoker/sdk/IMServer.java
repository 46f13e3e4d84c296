/*
 * Wraps the IM SDK for group chat. Init configures the SDK and installs one message listener,
 * Login and LoginOut drive imState, and SetConversation picks the group whose messages are handled
 * and sent to. Results return to the caller as JSON through SdkServer.CallRespond. Init must
 * succeed before Login, and a group must be set before SendMessage or SendSoundMessage do
 * anything. imState is written from SDK callbacks for login, logout, disconnects and send errors,
 * and it is read by GetImState.
 */
package com.dalmedor.crazypoker.sdk;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dalmedor.crazypoker.sdk.imdefind.STIMCallBack;
import com.dalmedor.crazypoker.sdk.imdefind.StorageManage;
import com.dalmedor.crazypoker.sdk.protocal.ProtocalIMMes;
import com.dalmedor.crazypoker.sdk.protocal.ProtocalIMOperateMes;
import com.dalmedor.crazypoker.sdk.protocal.ProtocalRespond;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMLogListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.conversation.ProgressInfo;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;
import com.tencent.imsdk.session.SessionWrapper;

import java.util.List;

public class IMServer {
    /**
     * These are the values GetImState reports. STATE_UNINIT is set only when Init fails, and the
     * others follow the login cycle.
     */
    private static final int STATE_UNINIT = -1;
    private static final int STATE_UNLOGIN = 0;
    private static final int STATE_LOGINING = 1;
    private static final int STATE_LOGINSUCC = 2;


    /**
     * This account id, set by Init, is the sender whose text arriving outside the active group is
     * forwarded as a server response.
     */
    String l_serverId;
    String l_identifier;
    String l_userSig;
    /**
     * It starts as STATE_UNLOGIN rather than STATE_UNINIT, so before Init runs GetImState reports
     * not logged in.
     */
    int imState = STATE_UNLOGIN;
    TIMSdkConfig mTIMSdkConfig;
    /**
     * This is the active group conversation. While it is null, both send methods only log, and
     * every incoming message goes to the server branch of the listener.
     */
    TIMConversation timConversation;

    public static final String IMTAG = "IMServer";

    public boolean Init(final Activity act, int appId, String serverId){
        l_serverId = serverId;

        // Console log printing is off, and log files go under an imlog folder in external storage.
        mTIMSdkConfig = new TIMSdkConfig(appId)
                .enableLogPrint(false)
                .setLogLevel(6)
                .setLogPath(Environment.getExternalStorageDirectory().getPath() + "/imlog/");

        // Log lines passed to this listener are ignored.
        mTIMSdkConfig.setLogListener(new TIMLogListener() {
            @Override
            public void log(int i, String s, String s1) {

            }
        });


        // This is a process check. The SDK is initialised only in the app's main process; any
        // other process gets STATE_UNINIT and a false return.
        boolean isMainProcess = SessionWrapper.isMainProcess(act.getApplicationContext());
        if(!isMainProcess){
            SdkServer.Log(IMTAG, "IMServer需在主线程下执行");
            imState = STATE_UNINIT;
            return false;
        }

        // A false result from the SDK's own init also leaves imState at STATE_UNINIT.
        boolean ret = TIMManager.getInstance().init(act.getApplicationContext(), mTIMSdkConfig);
        if(!ret){
            imState = STATE_UNINIT;
            return false;
        }

        TIMRefreshListener timRefreshListener = new TIMRefreshListener() {
            @Override
            public void onRefresh() {
                SdkServer.Log(IMTAG,"onRefresh");
            }

            @Override
            public void onRefreshConversation(List<TIMConversation> conversations) {
                SdkServer.Log(IMTAG,"onRefreshConversation, conversation size: " + conversations.size());
            }
        };

        // These listeners only log, except onDisconnected, which drops imState to STATE_UNLOGIN.
        TIMUserConfig userConfig = new TIMUserConfig()
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        SdkServer.Log(IMTAG,"im onForceOffline");
                    }

                    @Override
                    public void onUserSigExpired() {
                        SdkServer.Log(IMTAG,"onUserSigExpired");
                    }
                })
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        SdkServer.Log(IMTAG,"im onConnected");
                    }

                    @Override
                    public void onDisconnected(int i, String s) {
                        imState = STATE_UNLOGIN;
                        SdkServer.Log(IMTAG,"im onDisconnected");
                    }

                    @Override
                    public void onWifiNeedAuth(String s) {
                        SdkServer.Log(IMTAG,"onWifiNeedAuth");
                    }
                })
                .setGroupEventListener(new TIMGroupEventListener() {
                    @Override
                    public void onGroupTipsEvent(TIMGroupTipsElem timGroupTipsElem) {
                        SdkServer.Log(IMTAG,"onGroupTipsEvent, type: " + timGroupTipsElem.getTipsType());
                    }
                });
                // The refresh listener is added after the chained setters, and the next line
                // builds its wrapper from this same config object.
                userConfig.setRefreshListener(timRefreshListener);

        // The message extension turns local message storage off and read receipts on. The wrapped
        // object replaces userConfig and is what setUserConfig receives.
        userConfig = new TIMUserConfigMsgExt(userConfig).enableStorage(false).enableReadReceipt(true);

        TIMManager.getInstance().setUserConfig(userConfig);

        // Each incoming batch is walked message by message, then element by element.
        TIMManager.getInstance().addMessageListener(new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {
                final int len = list.size();
                SdkServer.Log(IMTAG,"mes len = " + len);
                for(int i = 0; i < len;i++){
                    TIMMessage mes = list.get(i);
                    SdkServer.Log(IMTAG,"mes sender = " + mes.getSender()+ " , peer = " + mes.getConversation().getPeer());
                    // A message is matched to the active group by conversation peer. Group
                    // messages that arrive with no active group, or for another group, fall to the
                    // else branch and are dropped unless their sender is l_serverId.
                    if(timConversation != null && mes.getConversation().getPeer().equals(timConversation.getPeer())){
                        for(int j = 0; j < mes.getElementCount();j++){
                            TIMElem elem = mes.getElement(j);
                            TIMElemType elem_type = elem.getType();
                            SdkServer.Log(IMTAG,"group elem type: " + elem_type.name());
                            if(elem_type.equals(TIMElemType.Text)){
                                TIMTextElem txtelem = (TIMTextElem)elem;
                                // Group text becomes a type 100 response with message type 0 and
                                // duration 0.
                                IMGroupRespond(mes.getSender(), 0, txtelem.getText(),0);
                            }else if (elem_type.equals(TIMElemType.Sound)){
                                TIMSoundElem soundelem = (TIMSoundElem)elem;
                                // A sound element is saved to a path derived from its uuid. The
                                // value callback passed here ignores the outcome, while
                                // STIMCallBack receives the element, the sender and the path.
                                String uniquePath = StorageManage.getInstance().getUniquePath(soundelem.getUuid());
                                SdkServer.Log(IMTAG,"下载音效到 uuid = " + soundelem.getUuid() + " path = " + uniquePath);
                                soundelem.getSoundToFile(uniquePath, new TIMValueCallBack<ProgressInfo>() {
                                    @Override
                                    public void onError(int i, String s) {

                                    }

                                    @Override
                                    public void onSuccess(ProgressInfo progressInfo) {

                                    }
                                }, new STIMCallBack (soundelem, mes.getSender(), uniquePath));
                            }
                        }
                    }else {
                        // Only text elements from the server account are forwarded. Each one
                        // becomes a type 200 response whose content is the raw text.
                        if(mes.getSender().equals(l_serverId)){
                            for(int j = 0; j < mes.getElementCount();j++){
                                TIMElem elem = mes.getElement(j);
                                TIMElemType elem_type = elem.getType();
                                SdkServer.Log(IMTAG,"server elem type: " + elem_type.name());
                                if(elem_type == TIMElemType.Text){
                                    TIMTextElem txtelem = (TIMTextElem)elem;
                                    ProtocalRespond prtres = new ProtocalRespond();
                                    prtres.setType(200);
                                    prtres.setContent(txtelem.getText());
                                    SdkServer.CallRespond(JSON.toJSONString(prtres));
                                }
                            }
                        }
                    }
                }
                return true;
            }
        });

        return true;
    }

    /**
     * Credentials are stored and imState is set to STATE_LOGINING before the asynchronous login.
     * The callback then moves imState to STATE_LOGINSUCC on success or back to STATE_UNLOGIN on
     * error.
     */
    public void Login(String identifier, String userSig){
        SdkServer.Log(IMTAG,"im Login start");
        l_identifier = identifier;
        l_userSig = userSig;
        imState = STATE_LOGINING;
        TIMManager.getInstance().login(
                identifier,
                userSig,
                new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        imState = STATE_UNLOGIN;
                        SdkServer.Log(IMTAG,"login failed. code: " + i + " errmsg: " + s);
                    }

                    @Override
                    public void onSuccess() {
                        imState = STATE_LOGINSUCC;
                        SdkServer.Log(IMTAG,"IM login succ");
                    }
                });
    }

    /**
     * imState changes only on a successful logout; on error it keeps its previous value.
     */
    public void LoginOut(){
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                SdkServer.Log(IMTAG,"IM logout failed. code: " + i + " errmsg: " + s);
            }

            @Override
            public void onSuccess() {
                imState = STATE_UNLOGIN;

            }
        });
    }

    /**
     * On success this reports a type 101 response whose content is an operate message of type 0;
     * failures are only logged. It does not set timConversation, which only SetConversation does.
     */
    public void ApplyJoinGroup(final String groupId){
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "mo yu hao diao", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                SdkServer.Log(IMTAG, "applyJoinGroup err code = " + i + ", desc = " + s);
            }

            @Override
            public void onSuccess() {
                SdkServer.Log(IMTAG, "applyJoinGroup success");
                ProtocalIMOperateMes pmes = new ProtocalIMOperateMes();
                pmes.setOpearteType(0);
                ProtocalRespond prtres = new ProtocalRespond();
                prtres.setType(101);
                prtres.setContent(JSON.toJSONString(pmes));
                SdkServer.CallRespond(JSON.toJSONString(prtres));
            }
        });
    }

    /**
     * If a group is already active, it is cleared through LeaveConversation before the new group
     * conversation is fetched by id.
     */
    public void SetConversation(String GroupId){
        if(timConversation != null){
            LeaveConversation();
        }
        SdkServer.Log(IMTAG,"进入对话组 groupId = " + GroupId);
        timConversation = TIMManager.getInstance().getConversation(
                TIMConversationType.Group,  //会话类型：群组
                GroupId);
    }

    /**
     * This only drops the local reference and makes no SDK call.
     */
    public void LeaveConversation(){
        SdkServer.Log(IMTAG,"离开对话组");
        timConversation = null;
    }

    /**
     * The text is sent as an online message to the active group.
     */
    public void SendMessage(final String txt){
        SdkServer.Log(IMTAG,"SendMessage");
        if(timConversation != null){

            //构造一条消息
            TIMMessage msg = new TIMMessage();

            //添加文本内容
            TIMTextElem elem = new TIMTextElem();
            elem.setText(txt);

            //将elem添加到消息
            if(msg.addElement(elem) != 0) {
                SdkServer.Log(IMTAG,"addElement failed");
                return;
            }


            //发送消息
            timConversation.sendOnlineMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                @Override
                public void onError(int code, String desc) {//发送消息失败
                    //错误码code和错误描述desc，可用于定位请求失败原因
                    SdkServer.Log(IMTAG,"send message failed. code: " + code + " errmsg: " + desc);
                    // Any send failure marks the client as logged out, whatever the error code.
                    imState = STATE_UNLOGIN;
                }

                @Override
                public void onSuccess(TIMMessage msg) {//发送消息成功
                    Log.d(IMTAG, "SendMsg ok");
                    // The sent text is echoed back as a type 100 response with sender "0".
                    IMGroupRespond("0",0,txt, 0);
                }
            });

        }else {
            SdkServer.Log(IMTAG,"timConversation = null");
        }

    }
    public void SendSoundMessage(String filepath, long duration){
        SdkServer.Log(IMTAG,"SendSoundMessage filePath = " + filepath);
        if(timConversation != null){

            //构造一条消息
            TIMMessage msg = new TIMMessage();

            //添加语音内容
            TIMSoundElem elem = new TIMSoundElem();
            elem.setPath(filepath);
            // The duration uses integer division by 1000, so 2500 becomes 2 and 999 becomes 0.
            elem.setDuration(duration / 1000);

            //将elem添加到消息
            if(msg.addElement(elem) != 0) {
                SdkServer.Log(IMTAG,"addElement failed");
                return;
            }


            //发送消息
            timConversation.sendOnlineMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                @Override
                public void onError(int code, String desc) {//发送消息失败
                    //错误码code和错误描述desc，可用于定位请求失败原因
                    SdkServer.Log(IMTAG,"im send sound message failed. code: " + code + " errmsg: " + desc);
                    imState = STATE_UNLOGIN;
                }

                @Override
                public void onSuccess(TIMMessage msg) {//发送消息成功
                    // Unlike text, a successful sound send is not echoed back through
                    // IMGroupRespond.
                    SdkServer.Log(IMTAG,"SendSoundMsg ok");
                }
            });

        }else {
            SdkServer.Log(IMTAG,"timConversation = null");
        }
    }

    public int GetImState() {
        return imState;
    }

    /**
     * This reads the SDK's own initialised flag, not imState.
     */
    public boolean IsInited(){
        return TIMManager.getInstance().isInited();
    }

    /**
     * Builds a type 100 payload. The chat fields are JSON-encoded into the content of a
     * ProtocalRespond, which is encoded again and passed to SdkServer.CallRespond, so the content
     * is a JSON string nested inside JSON.
     */
    public static void IMGroupRespond(String sender, int type, String text, long duration){
        ProtocalIMMes pmes = new ProtocalIMMes();
        pmes.setSender(sender);
        pmes.setMesType(type);
        pmes.setMesContent(text);
        pmes.setDuration(duration);
        ProtocalRespond prtres = new ProtocalRespond();
        prtres.setType(100);
        prtres.setContent(JSON.toJSONString(pmes));
        SdkServer.CallRespond(JSON.toJSONString(prtres));
    }
}
