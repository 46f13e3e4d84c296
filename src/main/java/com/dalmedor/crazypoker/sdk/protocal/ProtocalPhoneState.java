/*
 * Plain holder for four int phone readings: battery state, battery level, wifiss and g4ss. Each is
 * stored unchanged and reads 0 until set, and the class applies no ranges or units.
 */
package com.dalmedor.crazypoker.sdk.protocal;

public class ProtocalPhoneState {
    private int batterystate;
    private int batterylevel;
    private int wifiss;
    private int g4ss;

    public int getBatterystate() {
        return batterystate;
    }

    public void setBatterystate(int batterystate) {
        this.batterystate = batterystate;
    }

    public int getBatterylevel() {
        return batterylevel;
    }

    public void setBatterylevel(int batterylevel) {
        this.batterylevel = batterylevel;
    }

    public int getWifiss() {
        return wifiss;
    }

    public void setWifiss(int wifiss) {
        this.wifiss = wifiss;
    }

    public int getG4ss() {
        return g4ss;
    }

    public void setG4ss(int g4ss) {
        this.g4ss = g4ss;
    }
}
