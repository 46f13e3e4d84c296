/*
 * fastjson serialises this bean as {"type":n,"content":"..."}, and the tests parse each logged
 * CallRespond line back into it to read content.
 */
package com.dalmedor.crazypoker.sdk.protocal;

/**
 * A message to Unity, an answer or an IM event: its type and its content, often JSON itself.
 */
public class ProtocalRespond {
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
