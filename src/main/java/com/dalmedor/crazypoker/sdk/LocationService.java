/*
 * Answers each location request with at most one fix. initLocation must run before startLocation,
 * since startLocation reads the LocationManager that initLocation sets. startLocation picks a
 * provider and asks for a single update on the main looper. The shared listener packs latitude and
 * longitude into a JSON object, wraps it as a GPS respond and passes it to SdkServer.CallRespond.
 * No answer is sent when neither provider is enabled or the permission is missing.
 */
package com.dalmedor.crazypoker.sdk;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmedor.crazypoker.sdk.protocal.ProtocalRespond;

/**
 * One location fix a request, answered as GPS (type 3) with the fix's latitude and longitude.
 */
public class LocationService {
    private static final String TAG = "LocationService";
    private final Activity activity;
    private LocationManager locationManager;

    public LocationService(Activity activity) {
        this.activity = activity;
    }

    public void initLocation() {
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Asks the GPS provider for one fix, or the network provider when GPS is off.
     */
    public void startLocation() {
        // GPS wins whenever it is enabled; otherwise network is chosen without a check, and the
        // next test covers that.
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        // This can only fail when GPS is off and network is off too, so that case ends with a log
        // line and no answer.
        if (!locationManager.isProviderEnabled(provider)) {
            SdkServer.Log(TAG, "no location provider enabled");
            return;
        }
        try {
            // Delivery on the main looper means the answer is always sent from the main thread,
            // whatever thread called startLocation.
            locationManager.requestSingleUpdate(provider, locationListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            SdkServer.Log(TAG, "no location permission " + e);
        }
    }

    /**
     * One listener serves every request, and each fix it receives becomes one answer: two requests
     * with two fixes give two GPS answers, in order.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            JSONObject fix = new JSONObject();
            fix.put("latitude", location.getLatitude());
            fix.put("longitude", location.getLongitude());
            ProtocalRespond res = new ProtocalRespond();
            res.setType(SdkServer.GPS);
            res.setContent(fix.toJSONString());
            SdkServer.CallRespond(JSON.toJSONString(res));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
}
