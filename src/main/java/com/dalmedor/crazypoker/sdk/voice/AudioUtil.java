/*
 * Takes transient audio focus so that other apps' playback pauses, and gives it back so they may
 * resume.
 */
package com.dalmedor.crazypoker.sdk.voice;

import android.content.Context;
import android.media.AudioManager;

/**
 * Desc    防止音乐干扰
 */
public class AudioUtil {

    /**
     * 暂停后台音乐
     */
    public static void requestFocus(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // GAIN_TRANSIENT asks for short-lived focus. The null listener means focus changes are
            // not reported, and abandonFocus releases focus by passing the same null.
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复后台音乐播放
     */
    public static void abandonFocus(Context context) {
        // Unlike requestFocus, this call is not wrapped in a try, so a failure here reaches the
        // caller.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(null);
    }
}
