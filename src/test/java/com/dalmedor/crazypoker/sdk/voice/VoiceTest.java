/*
 * Drives recording, sending and playback through SdkServer's static calls, and each test starts
 * logged in to conversation g1. Robolectric's recorder writes no sound, so speak() puts bytes into
 * the fragment files, and idle moves simulated time between calls so recorded lengths come out
 * exact. instrumentedPackages brings the voice package under Robolectric's instrumentation, which
 * lets its clock follow that simulated time.
 */
package com.dalmedor.crazypoker.sdk.voice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;

import com.dalmedor.crazypoker.sdk.SdkServer;
import com.dalmedor.crazypoker.sdk.UnityCalls;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

/** The recorder's clock is Robolectric's, which idle() moves on. */
@Config(instrumentedPackages = "com.dalmedor.crazypoker.sdk.voice")
public class VoiceTest extends UnityCalls {
    private File folder;

    @Before
    public void joinAConversation() {
        SdkServer.IMLogin("u1", "token", 1400, "server");
        SdkServer.IMSetConversation("g1");
        folder = new File(FileUtil.getCacheFilePath("RecordFiles"));
    }

    /** Writes what the microphone would have recorded into the n-th fragment. */
    private void speak(int n, byte... bytes) throws Exception {
        // n must match the fragment the recorder is filling, as these tests count them: 0 after
        // the first StartRecord, then one more per ContinueRecord or later StartRecord.
        Files.write(new File(folder, "cz_record_" + n + ".acc").toPath(), bytes);
    }

    /** A microphone that captured nothing: MediaRecorder.stop throws, and the fragment stays empty. */
    @Implements(MediaRecorder.class)
    public static class ShadowSilentRecorder extends ShadowMediaRecorder {
        /**
         * Every pause and stop now fails as it would on a device that captured nothing, so the
         * fragments hold only what speak wrote.
         */
        @Implementation
        protected void stop() {
            throw new RuntimeException("stop failed");
        }
    }

    @Test
    @Config(shadows = ShadowSilentRecorder.class)
    public void fragmentsAreCombinedAndSent() throws Exception {
        assertTrue(SdkServer.StartRecord());
        speak(0, (byte) 1, (byte) 2);
        idle(700);
        SdkServer.PauseRecord();
        idle(5000);
        SdkServer.ContinueRecord();
        speak(1, (byte) 3);
        idle(600);
        SdkServer.PauseRecord();
        SdkServer.ContinueRecord();
        speak(2);
        long length = SdkServer.StopRecord(true);
        // Only recording time counts: 700 ms before the first pause plus 600 ms before the second
        // gives 1300. The 5000 ms paused and the instant pause and continue add nothing.
        assertEquals(1300, length);
        // Fragments are joined in order into fragment 0: 1 and 2 from the first, 3 from the
        // second, and nothing from the empty third.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(folder, "cz_record_0.acc").toPath()));
        idle(500);
        assertTrue(logged("IMServer:SendSoundMsg ok"));
    }

    @Test
    public void unsentShortAndUnpermittedRecordingsAreNotSent() throws Exception {
        assertTrue(SdkServer.StartRecord());
        speak(0, (byte) 1);
        idle(2000);
        assertEquals(0, SdkServer.StopRecord(false));
        assertTrue(new File(folder, "cz_record_0.acc").exists());

        assertTrue(SdkServer.StartRecord());
        speak(1, (byte) 1);
        idle(900);
        // 900 ms is too short to send, while the 1300 ms recording above was sent, so the minimum
        // lies above 900 and at most 1300.
        assertEquals(0, SdkServer.StopRecord(true));
        idle(500);
        assertFalse(logged("IMServer:SendSoundMsg ok"));

        SdkServer.IMSetConversation("g2");
        // Switching conversation removes every fragment, including the one that StopRecord(false)
        // left behind.
        assertEquals(0, folder.listFiles().length);

        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .requestedPermissions = new String[0];
        assertFalse(SdkServer.StartRecord());
    }

    @Test
    public void playbackFollowsTheCalls() {
        String path = new File(folder, "clip.aac").getPath();
        // Registers a 3000 ms clip with no preparation delay, so the path needs no real file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        SdkServer.SetVolume(1.5f);
        SdkServer.PlayVoice(path);
        assertTrue(SdkServer.IsPlayingVoice());
        // Volume is capped: 1.5 reaches the player as 1.
        assertEquals(1f, shadowOf(VoicePlayer.getInstance().mediaPlayer).getLeftVolume(), 0f);
        SdkServer.StopVoice();
        assertFalse(SdkServer.IsPlayingVoice());
    }
}
