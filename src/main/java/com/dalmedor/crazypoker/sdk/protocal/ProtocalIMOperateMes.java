/*
 * Plain holder for a single int operation type, which reads 0 until set.
 */
package com.dalmedor.crazypoker.sdk.protocal;

public class ProtocalIMOperateMes {
    private int opearteType;

    public int getOpearteType() {
        return opearteType;
    }

    public void setOpearteType(int opearteType) {
        this.opearteType = opearteType;
    }
}
