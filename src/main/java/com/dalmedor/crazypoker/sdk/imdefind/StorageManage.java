/*
 * Singleton that manages a sound folder on external storage: the constructor creates the folder,
 * ClearAll empties and recreates it, and getUniquePath builds a file name inside it for each user
 * id.
 */
package com.dalmedor.crazypoker.sdk.imdefind;

import android.os.Environment;

import com.tencent.imsdk.TIMSoundElem;

import java.io.File;

public class StorageManage {
    private static final String soundFormat = ".aac";

    private static StorageManage mInstance;

    public static synchronized StorageManage getInstance() {
        if(mInstance == null){
            mInstance = new StorageManage();
        }
        return mInstance;
    }

    private String path;

    private int uniqueNum = 0;

    public StorageManage()
    {
        // The path ends with a slash, so getUniquePath can append file names to it directly.
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/crSound/";
        File mFile = new File(path);
        mFile.mkdirs();
    }

    public void ClearAll()
    {
        File mFile = new File(path);
        // A folder is deleted only when empty, so its files go first.
        File[] files = mFile.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        mFile.delete();
        // The folder is recreated at once so it exists for the next file named by getUniquePath.
        mFile.mkdirs();
    }

    public void AddLocalSoundElem(TIMSoundElem elem)
    {

    }

    public String getUniquePath(String uid)
    {
        // Example: uid "42" gives <path>cz-42.aac, so the same uid always maps to the same file
        // name.
        return String.format("%scz-%s%s", path, uid, soundFormat);
    }
}
