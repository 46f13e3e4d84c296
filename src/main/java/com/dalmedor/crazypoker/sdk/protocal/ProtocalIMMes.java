/*
 * Plain holder for one chat message: sender, an int type, content and a long duration. Its field
 * types match the sender, int, path and long duration that STIMCallBack passes to
 * IMServer.IMGroupRespond.
 */
package com.dalmedor.crazypoker.sdk.protocal;

public class ProtocalIMMes {
    private String sender;
    private int mesType;
    private String mesContent;
    private long duration;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public int getMesType() {
        return mesType;
    }

    public void setMesType(int mesType) {
        this.mesType = mesType;
    }

    public String getMesContent() {
        return mesContent;
    }

    public void setMesContent(String mesContent) {
        this.mesContent = mesContent;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
