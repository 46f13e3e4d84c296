/*
 * Finds and empties folders under the cache directory of UnityPlayer.currentActivity, so both
 * methods depend on that activity being set. getCacheFilePath returns "" without one. clearAllFile
 * then does nothing, just as it does when the folder does not exist.
 */
package com.dalmedor.crazypoker.sdk.voice;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.io.File;

/**
 * Folders in the cache of Unity's activity, such as the one that holds the recorded fragments.
 */
public class FileUtil {

    /**
     * The path of the named folder inside the activity's cache folder, or "" when there is none.
     */
    public static String getCacheFilePath(String dirName) {
        Activity activity = UnityPlayer.currentActivity;
        if (activity == null || activity.getCacheDir() == null) {
            return "";
        }
        return activity.getCacheDir().getAbsolutePath() + File.separator + dirName;
    }

    /**
     * Deletes the files in the named cache folder.
     */
    public static void clearAllFile(String dirName) {
        String path = getCacheFilePath(dirName);
        // listFiles returns null for a missing folder, so the empty-path case and the
        // missing-folder case share one early return.
        File[] files = path.isEmpty() ? null : new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only direct children are deleted. A subfolder that still has contents stays, and
            // delete results are ignored.
            file.delete();
        }
    }
}
