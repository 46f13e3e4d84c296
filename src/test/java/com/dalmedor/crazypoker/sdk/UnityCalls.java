/*
 * Base class for the Robolectric tests. Before each test, startAsUnity clears SdkServer's service
 * fields, the log queue and the singletons of the listed classes. It then builds an activity from
 * launchIntent, makes it UnityPlayer.currentActivity, and only after that calls SdkServer.Init.
 * answers and logged both read ShadowLog, so every check works from what SdkServer wrote under its
 * tag.
 */
package com.dalmedor.crazypoker.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.xiaoneng.uiapi.Ntalker;

import com.alibaba.fastjson.JSON;
import com.dalmedor.crazypoker.sdk.imdefind.StorageManage;
import com.dalmedor.crazypoker.sdk.protocal.ProtocalRespond;
import com.dalmedor.crazypoker.sdk.voice.VoicePlayer;
import com.dalmedor.crazypoker.sdk.voice.VoiceRecorder;
import com.tencent.imsdk.TIMManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the library before each test as Unity does, with the process's singletons new, and reads
 * the answers that CallRespond logs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UnityCalls {
    protected Activity activity;

    @Before
    public void startAsUnity() throws Exception {
        // Any static field whose type is its own class is treated as the singleton and nulled.
        // Each test then gets new instances instead of ones tied to an earlier test's activity.
        for (Class<?> c : new Class<?>[]{VoiceRecorder.class, VoicePlayer.class, StorageManage.class,
                TIMManager.class, Ntalker.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        SdkServer.locationService = null;
        SdkServer.imServer = null;
        SdkServer.keFuServer = null;
        SdkServer.urlAwakeServer = null;
        SdkServer.logList.clear();
        // currentActivity is set before Init so that the library and FileUtil find this test's
        // activity.
        activity = Robolectric.buildActivity(Activity.class, launchIntent()).setup().get();
        UnityPlayer.currentActivity = activity;
        SdkServer.Init();
    }

    /**
     * Subclasses override this to start from a different intent, such as a deep link.
     */
    protected Intent launchIntent() {
        return new Intent(Intent.ACTION_MAIN);
    }

    /** The contents of the answers of the given type, in order; a type below 0 takes all. */
    protected static List<String> answers(int type) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SdkServer.TAG)) {
            if (item.msg.startsWith("CallRespond :: ")) {
                // 15 is the length of "CallRespond :: ", and what follows it is the JSON of a
                // ProtocalRespond.
                ProtocalRespond res = JSON.parseObject(item.msg.substring(15), ProtocalRespond.class);
                if (type < 0 || res.getType() == type) {
                    found.add(res.getContent());
                }
            }
        }
        return found;
    }

    /** Runs the main looper's work for that long, the Log drain among it. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** True when the drain has written that SdkServer.Log line to logcat. */
    protected static boolean logged(String line) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SdkServer.TAG)) {
            // Whole messages are compared, so the drained line must equal "tag:message" exactly,
            // for example Game:hello.
            if (item.msg.equals(line)) {
                return true;
            }
        }
        return false;
    }
}
