/*
 * Records microphone audio as AAC ADTS into numbered fragment files in a cache folder, so a
 * recording can be paused and resumed. start clears the fragment list and opens the first file.
 * pause stops the MediaRecorder and adds the elapsed time to a running total. continued opens a
 * new fragment. stop ends the take and returns its length. combine then appends every later
 * fragment to the first file, which getRecordPath returns. mState gates each call, so pause works
 * only while recording and continued only while paused.
 */
package com.dalmedor.crazypoker.sdk.voice;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class VoiceRecorder {
    private static final String TAG = "VoiceRecorder";
    private boolean startSuccess = false;

    private static VoiceRecorder mInstance;

    public static VoiceRecorder getInstance() {
        if (mInstance == null) {
            synchronized (VoiceRecorder.class) {
                if (mInstance == null) {
                    mInstance = new VoiceRecorder();
                }
            }
        }
        return mInstance;
    }

    private static final int RECORD_STATE_NONE  = 153;
    private static final int RECORD_STATE_START = 154;
    private static final int RECORD_STATE_PAUSE = 155;

    private Context context;
    private int mState;
    private int recordId;
    private MediaRecorder recorder;
    private long startTimeMillis; //录音开始时间，用于计算录音时长
    private long readyRecordMillis; //每次录音之前已经录制的时间

    private ArrayList<String> fragmentList;

    private VoiceRecorder() {
        // The context is captured once, when the singleton is built. If no activity exists at that
        // moment, context stays null and every start fails the permission check.
        context = UnityPlayer.currentActivity;
        fragmentList = new ArrayList<>();
    }

    //开始录音
    public boolean start() {
        // recordId only ever increases, so each fragment gets a new file: the first start writes
        // cz_record_0.acc, and the next continued writes cz_record_1.acc.
        String path = FileUtil.getCacheFilePath("RecordFiles") + "/cz_record_" + recordId++ + ".acc";
        // The list is reset and the path added before the permission check, so getRecordPath
        // returns this path even when start then fails.
        fragmentList.clear();
        fragmentList.add(path);
        Log.d(TAG, "start record path:" + path);
        if (path.isEmpty() || !isRecordAudioEnabled(context)) {
            Log.e(TAG, "path null or no permission");
            return false;
        }
        // mState starts at 0, not RECORD_STATE_NONE, so the first start also calls release, which
        // does nothing while recorder is null.
        if (mState != RECORD_STATE_NONE) {  //对应STATE_NONE  状态下调用时无效方法
            release();
        }

        boolean success = startInternal(path);
        if (!success) {
            return false;
        }
        mState = RECORD_STATE_START;

        readyRecordMillis = 0;
        startTimeMillis = System.currentTimeMillis();
        return true;
    }

    //停止录音，返回录音时长，单位：毫秒
    public long stop() {
        Log.d(TAG, "mState = " + mState);
        // Only a running take can be stopped; while paused, this returns 0 and leaves the state
        // unchanged.
        if (mState != RECORD_STATE_START) {
            return 0;
        }
        if (recorder == null) {
            Log.e(TAG, "stop recorder null");
            return 0;
        }
        // Example: 3000 ms recorded before a pause plus 1500 ms since continued gives 4500. A
        // total under 1000 ms counts as too short, and 0 is returned.
        long duration = readyRecordMillis + System.currentTimeMillis() - startTimeMillis;
        boolean isOverDuration = duration >= Constant.VOICE_RECORD_MIN_DURATION;
        Log.d(TAG, "stop duration:" + duration + " isOverDuration:" + isOverDuration);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stop exp:" + e.getMessage());
            e.printStackTrace();
        }
        release();
        mState = RECORD_STATE_NONE;
        return isOverDuration ? duration : 0;
    }

    //暂停录音
    public void pause() {
        Log.d(TAG, "pause --------------------------------");
        if (mState != RECORD_STATE_START) {
            return;
        }

        try {
            // Stopping before any audio was captured throws; the fragment is then empty.
            if (recorder != null) recorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "pause exp:" + e.getMessage());
            e.printStackTrace();
        }
        mState = RECORD_STATE_PAUSE;
        // Adds this fragment's time to the total; continued sets startTimeMillis again when the
        // next fragment begins.
        readyRecordMillis += System.currentTimeMillis() - startTimeMillis;
        startTimeMillis = System.currentTimeMillis();
        release();
    }

    //继续录音
    public void continued() {
        Log.d(TAG, "continued --------------------------------");
        if (mState != RECORD_STATE_PAUSE) {
            return;
        }
        String path = FileUtil.getCacheFilePath("RecordFiles") + "/cz_record_" + recordId++ + ".acc";
        // If the new fragment cannot start, the state stays paused and the path is not listed, so
        // a later continued can try again.
        boolean success = startInternal(path);
        if (!success) {
            return;
        }
        fragmentList.add(path);
        mState = RECORD_STATE_START;
        startTimeMillis = System.currentTimeMillis();
    }


    private void release() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    //合并录音片段
    public void combine() {
        if (fragmentList.size() <= 1) {
            return;
        }
        File combineFile = new File(fragmentList.get(0));
        Log.d(TAG, " combine length = " + combineFile.length());
        // Opened in append mode, so later fragments go after the first file's bytes. Each ADTS
        // frame carries its own header, so the joined bytes form one stream.
        try (FileOutputStream fileOutputStream = new FileOutputStream(combineFile, true)) {
            Log.d(TAG, " 合并 list 长度 = " + fragmentList.size());

            for (int i = 1; i < fragmentList.size(); i++) {
                File file = new File(fragmentList.get(i));
                Log.d(TAG, " 合并段" + i);
                // A fragment that fails to read is skipped and the rest are still appended; the
                // fragment files stay on disk.
                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    byte[] myByte = new byte[1024];
                    int length;
                    //将文件中的内容读入到数组中
                    while ((length = fileInputStream.read(myByte)) != -1) {
                        fileOutputStream.write(myByte, 0, length);
                    }

                    fileOutputStream.flush();
                    Log.d(TAG, " combine length = " + combineFile.length() + " , file length = " + file.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean startInternal(String path) {
        File file = new File(path);
        if (!file.exists() && !file.getParentFile().exists()) {
            boolean success = file.getParentFile().mkdirs();
            if (!success) {
                Log.e(TAG, "startInternal create dir failed:" + path);
                return false;
            }
        }
        if (recorder != null) {
            stop();
        }
        // Each fragment gets its own recorder, so the 15-second limit applies to each fragment,
        // not to the whole take.
        recorder = new MediaRecorder();
        //设置音频录制的最长时间
        recorder.setMaxDuration(Constant.VOICE_RECORD_MAX_DURATION);
        //设置录音来源为麦克风
        try {
            // MediaRecorder needs this order: source, format, encoder and file, then prepare, then
            // start. If the source fails, the recorder is released and false is returned.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        } catch (Exception e) {
            Log.d(TAG, "startInternal exp:" + e.getMessage());
            e.printStackTrace();
            stop();
            release();
            return false;
        }
        //设置输出格式为aac
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        //设置录音编码为AAC格式
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        //设置录音文件保存路径
        recorder.setOutputFile(path);
        try {
            //准备录音
            recorder.prepare();
        } catch (IOException e) {
            Log.e(TAG, "startInternal prepare exp:" + e.getMessage());
            e.printStackTrace();
            release();
            return false;
        }
        try {
            //开始录音
            recorder.start();
        } catch (Throwable e) {
            Log.e(TAG, "startInternal start exp:" + e.getMessage());
            e.printStackTrace();
            release();
            return false;
        }
        return true;
    }

    public String getRecordPath() {
        // Returns the first fragment, which holds the whole take after combine; returns null only
        // before any start.
        if (fragmentList.size() > 0) {
            return fragmentList.get(0);
        }
        return null;
    }

    private int BASE = 1;
    private int SPACE = 100;


    /**
     * 获取当前声音大小
     *
     * @return 分贝值，四舍五入取整
     */
    public int getMicStatus() {
        int db = 0;// 分贝
        if (recorder != null) {
            // getMaxAmplitude gives the peak since its last call. With BASE at 1, a peak of 1000
            // gives 20 * 3 + 0.5 = 60.5, which truncates to 60. A peak of 1 or less gives 0, and
            // so does a missing recorder while paused or after stop.
            double ratio = (double) recorder.getMaxAmplitude() / BASE;
            if (ratio > 1) {
                db = (int) (20 * Math.log10(ratio) + 0.5);
            }
        }
        return db;
    }



    private static boolean isRecordAudioEnabled(Context context) {
        return isPermissionGranted(context, Manifest.permission.RECORD_AUDIO);
    }

    private static boolean isPermissionGranted(Context context, String permission) {
        if (context == null || permission == null || permission.isEmpty()) {
            Log.d(TAG, "PermissionUtil.isPermissionGranted");
            return false;
        }
        // Checks at call time whether the app's own package holds the permission; it never
        // requests the permission.
        return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

}
