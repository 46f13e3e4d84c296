/*
 * Singleton that plays one local audio file at a time through a MediaPlayer. start tears down any
 * current player, then builds a new one with the stored volume, prepares it synchronously and
 * starts it. pause, restart and stop act on that player. Every teardown path sets the field to
 * null, so a null field means nothing is loaded.
 */
package com.dalmedor.crazypoker.sdk.voice;

import android.media.MediaPlayer;
import android.util.Log;

public class VoicePlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener{

    private static final String TAG = "GameIMVoicePlayer";

    private static VoicePlayer sInstance;
    /**
     * Created lazily on the first call; the lock is taken only while the instance is still null.
     */
    public static VoicePlayer getInstance() {
        if (sInstance == null) {
            synchronized (VoiceRecorder.class) {
                if (sInstance == null) {
                    sInstance = new VoicePlayer();
                }
            }
        }
        return sInstance;
    }

    float volume = 1.f;
    public void setVolume(float volume)
    {
        this.volume = volume;
        // Clamped to the range 0 to 1, so 1.5 becomes 1 and -0.2 becomes 0. The value is also kept
        // for players that start creates later.
        this.volume = this.volume <= 0 ? 0 : this.volume;
        this.volume = this.volume >= 1 ? 1 : this.volume;
        if (mediaPlayer != null)
        {
            mediaPlayer.setVolume(this.volume, this.volume);
        }
    }

    /*
     * 用于播放录音缓存文件
     */
    MediaPlayer mediaPlayer;

    //开始播放
    public void start(final String path) {
        Log.d(TAG, "play voice : path = " + path);
        if (mediaPlayer != null) {
            stopMediaPlayerSafety();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setVolume(volume, volume);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(path);
            // prepare blocks until the file is ready. A bad path or an unreadable file goes to the
            // catch, which releases the player and leaves nothing loaded.
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"Error VoicePlayer::start e:" + e.getMessage());
            stopMediaPlayerSafety();
            return;
        }
        mediaPlayer.start();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    //重新开始播放
    public boolean restart() {
        if (mediaPlayer == null) {
            return false;
        }
        // Resumes a paused player. Returns false when nothing is loaded or the player is already
        // playing.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            return true;
        }
        return false;
    }

    //暂停播放
    public void pause() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    //停止播放
    public void stop() {
        if (mediaPlayer == null) {
            return;
        }
        stopMediaPlayerSafety();
    }

    /**
     * Each call is tried separately, so a failure in stop still lets reset and release run.
     */
    private void stopMediaPlayerSafety() {
        try {
            mediaPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mediaPlayer.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer = null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d(TAG, "onPrepared ------");
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(TAG, "onCompletion ------");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d(TAG, "onError ------");
        // Releases the failed player; returning false tells MediaPlayer the error was not handled
        // here.
        stopMediaPlayerSafety();
        return false;
    }

}
