/*
 * Two int properties sent as the safe-area answer. The tests read them back as "width" and "top",
 * with top 0 when no notch is reported.
 */
package com.dalmedor.crazypoker.sdk.protocal;

/**
 * The screen's width and the top inset that a notch takes, in pixels.
 */
public class ProtocalSafeArea {
    private int width;
    private int top;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
