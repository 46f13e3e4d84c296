/*
 * Drives LocationService, PhoneInfoService and the hook and root checks through SdkServer.
 * Robolectric shadows feed the location manager, broadcasts, telephony, sensors and package
 * manager. Each check reads the answers that SdkServer logged.
 */
package com.dalmedor.crazypoker.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.util.Arrays;

public class DeviceTest extends UnityCalls {

    /**
     * Builds a fix tagged with the GPS provider so that the shadow location manager can deliver
     * it.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void gpsAnswersEachFix() {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // GPS must be enabled here. Otherwise startLocation falls back to the network provider,
        // which is off, and no answer comes.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SdkServer.CallByUnity("{\"type\":3}");
        // Each type 3 request registers one single update, and each simulated fix satisfies the
        // pending one.
        shadowOf(lm).simulateLocation(fix(31.5, 121.25));
        SdkServer.CallByUnity("{\"type\":3}");
        shadowOf(lm).simulateLocation(fix(22.5, 114.0));
        // idle(0) runs the queued main-looper work, so both fixes reach the listener and give two
        // GPS answers, the second being 22.5 and 114.0.
        idle(0);
        assertEquals(2, answers(SdkServer.GPS).size());
        JSONObject second = JSON.parseObject(answers(SdkServer.GPS).get(1));
        assertEquals(22.5, second.getDoubleValue("latitude"), 0);
        assertEquals(114.0, second.getDoubleValue("longitude"), 0);
    }

    @Test
    public void phoneStateHasTheLatestReadings() {
        // A sticky broadcast of level 40 on scale 200 must come out as batterylevel 40*100/200 =
        // 20.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 200));
        // An RSSI of -50 must land in the top of five Wi-Fi levels, which is 4.
        activity.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -50));
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The test expects an LTE RSRP of -90 to read as signal level 3 through getLevel.
        shadowOf(tm).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                Arrays.asList(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-90).build())).build());
        // Broadcasts and the signal callback are delivered on the main looper, so it is idled
        // before phone state (type 5) is asked for.
        idle(0);
        SdkServer.CallByUnity("{\"type\":5}");
        JSONObject state = JSON.parseObject(answers(SdkServer.PHONESTATE).get(0));
        assertEquals(BatteryManager.BATTERY_STATUS_CHARGING, state.getIntValue("batterystate"));
        assertEquals(20, state.getIntValue("batterylevel"));
        assertEquals(4, state.getIntValue("wifiss"));
        assertEquals(3, state.getIntValue("g4ss"));
    }

    @Test
    public void simulatorNeedsTwoSigns() {
        // With no baseband property and the default sensors and apps, at least two signs hold. The
        // EMULATORINFO answer must also carry a fingerprint key.
        assertTrue(SdkServer.isSimulator());
        assertEquals(1, answers(SdkServer.EMULATORINFO).size());
        assertTrue(JSON.parseObject(answers(SdkServer.EMULATORINFO).get(0)).containsKey("fingerprint"));

        // Setting a baseband and adding 8 sensors removes two signs, leaving at most the app-count
        // sign, so the result turns false.
        SystemProperties.set("gsm.version.baseband", "M8994F-2.6.42.5.03");
        SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        for (int i = 0; i < 8; i++) {
            shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
        assertFalse(SdkServer.isSimulator());
    }

    @Test
    public void hookAndRootChecks() {
        assertFalse(SdkServer.IsHook());
        assertFalse(SdkServer.IsRoot());
        PackageInfo xposed = new PackageInfo();
        xposed.packageName = "de.robv.android.xposed.installer";
        // Installing a package named in HookDetection's list is enough to make IsHook true.
        shadowOf(activity.getPackageManager()).installPackage(xposed);
        assertTrue(SdkServer.IsHook());
    }
}
