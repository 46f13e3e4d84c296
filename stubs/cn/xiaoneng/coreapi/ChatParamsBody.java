package cn.xiaoneng.coreapi;

import java.io.Serializable;

/** Stand-in for the Xiaoneng customer-service SDK, which no registry serves; written from this library's callers. */
public class ChatParamsBody implements Serializable {
    public String erpParam;
    public String matchstr;
    public String startPageTitle;
    public String startPageUrl;
    public String headurl;
    public String headlocaldir;
    public int clickurltoshow_type;
    public String chatWindowClassName;
    public String kfuid;
    public String kfname;
    public String sendMsg;
}
