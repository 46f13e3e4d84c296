/*
 * Callback for downloading a sound element: on success it stores the local path on the element,
 * logs it and passes the sender, path and duration to IMServer.IMGroupRespond; on failure it only
 * logs.
 */
package com.dalmedor.crazypoker.sdk.imdefind;

import com.dalmedor.crazypoker.sdk.IMServer;
import com.dalmedor.crazypoker.sdk.SdkServer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMSoundElem;

public class STIMCallBack implements TIMCallBack{

    String soundPath;
    String sender;
    public TIMSoundElem elem;

    public STIMCallBack(TIMSoundElem elem, String sender, String soundPath)
    {
        this.elem = elem;
        this.soundPath = soundPath;
        this.sender = sender;
    }

    @Override
    public void onError(int i, String s) {
        SdkServer.Log("IMServer", "下载失败");
    }

    @Override
    public void onSuccess() {
        elem.setPath(soundPath);
        SdkServer.Log("IMServer", "下载成功" + " path = " + elem.getPath());
        // getDuration is multiplied by 1000 as a long, so a duration of 3 is sent as 3000.
        IMServer.IMGroupRespond(sender, 1, elem.getPath(), elem.getDuration() * 1000L);
    }
}
