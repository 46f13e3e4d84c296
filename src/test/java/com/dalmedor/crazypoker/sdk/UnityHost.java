/*
 * Runs the library under Robolectric as a Unity game would. An activity carrying the optional
 * launch URI is published through UnityPlayer.currentActivity, SdkServer.Init runs, and then each
 * line of the calls file is replayed by reflection. A line's first field and its count of further
 * fields pick the SdkServer method, and that method's parameter types decide how the fields are
 * parsed. The main looper advances one second after Init and after each call, so work they post
 * runs before the next call.
 */
package com.dalmedor.crazypoker.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Does Unity's part: starts the library in a player activity (launched with -Durl=URI when given),
 * then makes the calls in -Dcalls=FILE, one a line, the method name and its arguments separated
 * by tabs, as AndroidJavaClass.CallStatic does. Logcat goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Intent launch = new Intent(Intent.ACTION_MAIN);
        String url = System.getProperty("url", "");
        if (!url.isEmpty()) {
            launch.setData(Uri.parse(url));
        }
        // This is assigned before Init, so Init and every later call find an activity that setup()
        // has already taken through create, start and resume.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class, launch).setup().get();
        SdkServer.Init();
        idle();
        String calls = System.getProperty("calls", "");
        if (calls.isEmpty()) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get(calls))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // The limit of -1 keeps trailing empty fields: "Name\t5\t" gives three parts, so an
            // empty last string argument still counts toward the arity.
            String[] parts = line.split("\t", -1);
            Method method = find(parts[0], parts.length - 1);
            Object[] args = new Object[parts.length - 1];
            for (int i = 0; i < args.length; i++) {
                args[i] = convert(method.getParameterTypes()[i], parts[i + 1]);
            }
            System.out.println("> " + line.replace('\t', ' '));
            Object result = method.invoke(null, args);
            // invoke answers null for a void method, so "(void)" keeps it apart from a method that
            // returned null.
            System.out.println("< " + (method.getReturnType() == void.class ? "(void)" : result));
            idle();
        }
    }

    private static Method find(String name, int argCount) {
        for (Method method : SdkServer.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == argCount) {
                return method;
            }
        }
        throw new IllegalArgumentException("SdkServer has no static method " + name + " with " + argCount + " arguments");
    }

    /**
     * Bad numeric text fails the run with NumberFormatException, such as "1.5" for an int.
     * Boolean.parseBoolean never fails and gives false for anything but "true" in any case.
     */
    private static Object convert(Class<?> type, String value) {
        if (type == int.class) {
            return Integer.parseInt(value);
        } else if (type == long.class) {
            return Long.parseLong(value);
        } else if (type == float.class) {
            return Float.parseFloat(value);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(value);
        } else if (type == String.class) {
            return value;
        }
        throw new IllegalArgumentException("Unity cannot pass a " + type.getName());
    }

    /**
     * Moves the paused looper's clock one second and runs every message due by then; anything
     * delayed longer waits for a later idle.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
