/*
 * Plain holder for four device readings: a sensor count, a user app count, a baseband version
 * string and an emulator flag. Its getters and setters store values unchanged.
 */
package com.dalmedor.crazypoker.sdk.protocal;

public class ProtocalEmulatorInfo {
    private int sensorNum;
    private int userAppNum;
    private String baseBandVersion;
    /**
     * Kept as an int, not a boolean; this class gives its values no meaning, and it reads 0 until
     * set.
     */
    private int isSimulator;

    public int getSensorNum() {
        return sensorNum;
    }

    public void setSensorNum(int sensorNum) {
        this.sensorNum = sensorNum;
    }

    public int getUserAppNum() {
        return userAppNum;
    }

    public void setUserAppNum(int userAppNum) {
        this.userAppNum = userAppNum;
    }

    public String getBaseBandVersion() {
        return baseBandVersion;
    }

    public void setBaseBandVersion(String baseBandVersion) {
        this.baseBandVersion = baseBandVersion;
    }

    public int getIsSimulator() {
        return isSimulator;
    }

    public void setIsSimulator(int isSimulator) {
        this.isSimulator = isSimulator;
    }
}
