/*
 * Covers the SdkServer calls that need no other service: safe area, launch URL, bad requests, the
 * delayed log drain, image saving and the signing-certificate hash. launchIntent is overridden so
 * the URL test has a deep link to read.
 */
package com.dalmedor.crazypoker.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemProperties;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class SdkServerTest extends UnityCalls {

    @Override
    protected Intent launchIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("crazypoker://open?room=7&seat=2"));
    }

    @Test
    public void safeAreaIsTheWidthAndTheNotchTop() {
        SdkServer.CallByUnity("{\"type\":1}");
        JSONObject area = JSON.parseObject(answers(SdkServer.SAFEAREA).get(0));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, area.getIntValue("width"));
        assertEquals(0, area.getIntValue("top"));

        SystemProperties.set("ro.miui.notch", "1");
        SdkServer.CallByUnity("{\"type\":1}");
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertEquals(statusBar + 4, JSON.parseObject(answers(SdkServer.SAFEAREA).get(1)).getIntValue("top"));
    }

    @Test
    public void urlAwakeAnswersTheLaunchQueryAndClearsIt() {
        // Type 2 must answer with the query part of the launching URI and then leave the intent
        // with no data.
        SdkServer.CallByUnity("{\"type\":2}");
        assertEquals(Arrays.asList("room=7&seat=2"), answers(SdkServer.AWAKEURL));
        assertNull(activity.getIntent().getData());
    }

    @Test
    public void badRequestsOnlyLog() {
        // An unknown type logs its number and a non-JSON string is only logged; neither one
        // produces any answer.
        SdkServer.CallByUnity("{\"type\":99}");
        SdkServer.CallByUnity("not json");
        assertTrue(answers(-1).isEmpty());
        assertTrue(logged("error request.type = 99"));
    }

    @Test
    public void logLinesWaitForTheDrain() {
        // SdkServer.Log only queues the line, which reaches logcat as "tag:message" after the main
        // looper runs; 500 ms of idling is enough here.
        SdkServer.Log("Game", "hello");
        assertFalse(logged("Game:hello"));
        idle(500);
        assertTrue(logged("Game:hello"));
    }

    @Test
    public void imagesGoToTheCameraFolderElseTheStorageRoot() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // With no DCIM/Camera folder the bytes go to the storage root as shot.jpg. Once that
        // folder exists, the bitmap is written there as PNG, whose bytes 1 to 3 read "PNG".
        assertTrue(SdkServer.SaveImage(new byte[]{1, 2, 3}, "shot"));
        assertEquals(Arrays.toString(new byte[]{1, 2, 3}),
                Arrays.toString(Files.readAllBytes(new File(root, "shot.jpg").toPath())));

        File camera = new File(root, Environment.DIRECTORY_DCIM + "/Camera");
        assertTrue(camera.mkdirs());
        assertTrue(SdkServer.SaveBitmapImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "pic"));
        byte[] png = Files.readAllBytes(new File(camera, "pic.png").toPath());
        assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
    }

    @Test
    public void sha1OfTheFirstSigningCertificate() {
        // Two signatures are set, so the expected hash shows that only the first is hashed,
        // written as colon-separated uppercase hex pairs.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[]{new Signature("0102"), new Signature("03")};
        // SHA-1 of the bytes 01 02
        assertEquals("0C:A6:23:E2:85:5F:2C:75:C8:42:AD:30:2F:E8:20:E4:1B:4D:19:7D",
                SdkServer.sHA1(activity));
    }
}
