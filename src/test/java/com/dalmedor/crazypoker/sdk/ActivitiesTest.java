/*
 * Runs PhotoActivity and ApkActServer end to end under Robolectric. A Unity call or an SdkServer
 * method starts the activity, and the test builds it from the recorded intent and feeds it a
 * result. It then checks the answer logged through CallRespond and that the activity finished.
 */
package com.dalmedor.crazypoker.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

public class ActivitiesTest extends UnityCalls {

    @Test
    public void pickedImageIsCopiedAndAnswered() throws Exception {
        // Type 4 is OPENIMG, and "avatar.png" becomes the cache file name that PhotoActivity
        // writes.
        SdkServer.CallByUnity("{\"type\":4,\"content\":\"avatar.png\"}");
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), start.getComponent().getClassName());

        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, start).setup().get();
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // Registering a stream for the URI makes openInputStream return these two bytes, so the
        // copied file can be compared byte for byte.
        shadowOf(photo.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{5, 6}));
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        String path = answers(SdkServer.OPENIMG).get(0);
        assertArrayEquals(new byte[]{5, 6}, Files.readAllBytes(new File(path).toPath()));
        assertTrue(photo.isFinishing());

        // A second instance built from the same intent tests the cancel path. The OPENIMG count
        // stays at 1, yet the activity still finishes.
        PhotoActivity cancelled = Robolectric.buildActivity(PhotoActivity.class, start).setup().get();
        shadowOf(cancelled).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers(SdkServer.OPENIMG).size());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void installApkStartsTheInstaller() {
        // The path need not exist, since only the started intent's URI and MIME type are checked.
        SdkServer.InstallApk("/sdcard/game.apk");
        Intent start = shadowOf(activity).getNextStartedActivity();
        ApkActServer server = Robolectric.buildActivity(ApkActServer.class, start).setup().get();
        Intent installer = shadowOf(server).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(new File("/sdcard/game.apk")), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(server.isFinishing());
    }
}
