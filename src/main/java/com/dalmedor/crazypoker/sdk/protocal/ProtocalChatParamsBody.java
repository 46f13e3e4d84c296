/*
 * Plain holder for the options of a chat session: ten strings and one int, each with a getter and
 * setter that store the value without checks or defaults. Strings read as null and
 * clickurltoshow_type reads as 0 until they are set, so a consumer must treat null and 0 as not
 * given. The object has no behaviour of its own; it only carries values from whoever fills it to
 * whoever reads it.
 */
package com.dalmedor.crazypoker.sdk.protocal;

public class ProtocalChatParamsBody {
    private String erpParam;//客户在点击会话链接时可以传递的参数,可由客户自己定义，如：商品id，商品名称等。
    private String chatWindowClassName; //聊天窗口活动类名
    private String startPageTitle;//会话开始显示的消息内容，字符串
    private String startPageUrl;//会话开始显示消息的链接,字符串
    private String matchstr;//屏幕匹配的文本(match_str)
    private String kfuid;// 指定客服接待的客服英文id（kfid）
    private String kfname;// 指定客服接待的客服名称
    private String sendMsg;//会话开始时自动发送的消息
    private String headurl;//机器人头像在线地址
    private String headlocaldir;//机器人头像本地地址
    /**
     * Stored as a plain int; this class defines no named values for it, so it does not limit which
     * codes are accepted.
     */
    private int clickurltoshow_type;// 点击会话链接的打开方式

    public String getErpParam() {
        return erpParam;
    }

    public void setErpParam(String erpParam) {
        this.erpParam = erpParam;
    }

    public String getMatchstr() {
        return matchstr;
    }

    public void setMatchstr(String matchstr) {
        this.matchstr = matchstr;
    }

    public String getStartPageTitle() {
        return startPageTitle;
    }

    public void setStartPageTitle(String startPageTitle) {
        this.startPageTitle = startPageTitle;
    }

    public String getStartPageUrl() {
        return startPageUrl;
    }

    public void setStartPageUrl(String startPageUrl) {
        this.startPageUrl = startPageUrl;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getHeadlocaldir() {
        return headlocaldir;
    }

    public void setHeadlocaldir(String headlocaldir) {
        this.headlocaldir = headlocaldir;
    }

    public int getClickurltoshow_type() {
        return clickurltoshow_type;
    }

    public void setClickurltoshow_type(int clickurltoshow_type) {
        this.clickurltoshow_type = clickurltoshow_type;
    }

    public String getChatWindowClassName() {
        return chatWindowClassName;
    }

    public void setChatWindowClassName(String chatWindowClassName) {
        this.chatWindowClassName = chatWindowClassName;
    }

    public String getKfuid() {
        return kfuid;
    }

    public void setKfuid(String kfuid) {
        this.kfuid = kfuid;
    }

    public String getKfname() {
        return kfname;
    }

    public void setKfname(String kfname) {
        this.kfname = kfname;
    }

    public String getSendMsg() {
        return sendMsg;
    }

    public void setSendMsg(String sendMsg) {
        this.sendMsg = sendMsg;
    }
}
