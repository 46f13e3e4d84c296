/*
 * Holds a ProtocalPhoneState that three callbacks, all registered in the constructor, keep
 * current: battery broadcasts, Wi-Fi RSSI broadcasts and telephony signal strength. Readers of
 * phoneState see the last value delivered for each field, or the defaults before the first
 * callback. isSimulator works on its own. It gathers the sensor count, user app count and baseband
 * version into a ProtocalEmulatorInfo, scores them, logs the result and returns it.
 */
package com.dalmedor.crazypoker.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemProperties;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dalmedor.crazypoker.sdk.protocal.ProtocalEmulatorInfo;
import com.dalmedor.crazypoker.sdk.protocal.ProtocalPhoneState;

/**
 * Keeps the battery and signal readings current from the moment it is created, and judges from
 * the device's sensors, apps and baseband whether it is an emulator.
 */
public class PhoneInfoService {
    private static final String TAG = "PhoneInfoService";

    public ProtocalPhoneState phoneState = new ProtocalPhoneState();

    public PhoneInfoService(Activity activity) {
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The status is stored as the raw BatteryManager code, or 0 when the extra is
                // missing.
                phoneState.setBatterystate(intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0));
                // The level becomes a percentage, with multiplication before the integer division.
                // For example, level 40 on scale 200 gives 40*100/200 = 20. A missing or
                // non-positive scale falls back to 100.
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                phoneState.setBatterylevel(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100));
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra becomes Integer.MIN_VALUE, which calculateSignalLevel maps to
                // level 0. Other readings fall into levels 0 to 4; for example, -50 dBm gives 4.
                int rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, Integer.MIN_VALUE);
                phoneState.setWifiss(WifiManager.calculateSignalLevel(rssi, 5));
            }
        }, new IntentFilter(WifiManager.RSSI_CHANGED_ACTION));
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(new PhoneStateListener() {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                // getLevel gives a bar count from 0 to 4 using the platform's own thresholds.
                phoneState.setG4ss(signalStrength.getLevel());
            }
        }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * Each of an empty baseband version, 7 sensors or fewer and 5 user apps or fewer is one sign;
     * two signs or more make an emulator.
     */
    public boolean isSimulator(Context context) {
        ProtocalEmulatorInfo info = new ProtocalEmulatorInfo();
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        info.setSensorNum(sm.getSensorList(Sensor.TYPE_ALL).size());
        int userApps = 0;
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            // Only apps without FLAG_SYSTEM count toward the user-app sign.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                userApps++;
            }
        }
        info.setUserAppNum(userApps);
        info.setBaseBandVersion(SystemProperties.get("gsm.version.baseband"));
        // Each sign adds 1. For example, an empty baseband, 10 sensors and 3 user apps give 1 + 0
        // + 1 = 2, which is an emulator. With a baseband and 8 sensors the score is at most 1,
        // which is not.
        int signs = (TextUtils.isEmpty(info.getBaseBandVersion()) ? 1 : 0)
                + (info.getSensorNum() <= 7 ? 1 : 0) + (info.getUserAppNum() <= 5 ? 1 : 0);
        info.setIsSimulator(signs >= 2 ? 1 : 0);
        SdkServer.Log(TAG, "emulator info " + JSON.toJSONString(info));
        return info.getIsSimulator() == 1;
    }
}
