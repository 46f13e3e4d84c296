/*
 * Two bean properties, type and content. A request with no argument, such as {"type":3} in the
 * tests, leaves content null.
 */
package com.dalmedor.crazypoker.sdk.protocal;

/**
 * A call from Unity: its type (SdkServer's SAFEAREA and the rest) and its argument.
 */
public class ProtocalRequest {
    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
