package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's player, the host that loads this library; Unity is not rebuilt here.
 * The host sets currentActivity, and messages meant for the game's scripts are printed.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Prints the message; Unity instead delivers it to the named method of the named
        // GameObject.
        System.out.println(gameObject + " " + method + " " + message);
    }
}
