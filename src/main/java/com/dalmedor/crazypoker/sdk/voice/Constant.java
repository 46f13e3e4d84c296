/*
 * Shared settings: recording length limits in milliseconds, used by VoiceRecorder, plus a
 * changeable debug flag and two display switches.
 */
package com.dalmedor.crazypoker.sdk.voice;

public class Constant {

    public static boolean DEBUG = true;
    public static final int VOICE_RECORD_MAX_DURATION = 15 * 1000;
    public static final int VOICE_RECORD_MIN_DURATION = 1000;

    public static final boolean SHOW_SYSTEM_INBOX_ENTRY = false;
    public static final boolean SHOW_TEMP_GROUP_INBOX_ENTRY = false;
}
