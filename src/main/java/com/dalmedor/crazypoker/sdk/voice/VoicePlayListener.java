/*
 * Callbacks for the prepared, completed, paused and failed stages of playing a message's voice.
 */
package com.dalmedor.crazypoker.sdk.voice;

import com.tencent.imsdk.TIMMessage;

public interface VoicePlayListener {
    void onVoicePlayPrepared(TIMMessage message);
    void onVoicePlayCompletion(TIMMessage message);
    void onVoicePlayPaused(TIMMessage message);
    void onVoicePlayError(TIMMessage message);
}
