package com.tencent.imsdk;

import com.tencent.imsdk.conversation.ProgressInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Stand-in for the Tencent IM SDK, which no registry serves; written from this library's callers. */
public class TIMSoundElem extends TIMElem {
    private String path;
    private long duration;
    String uuid;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The length in seconds. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** The id under which the service keeps the sound; set once the message is sent. */
    public String getUuid() {
        return uuid;
    }

    /** Downloads the sound that the service keeps under this element's uuid to the given path. */
    public void getSoundToFile(String path, TIMValueCallBack<ProgressInfo> progressCallback,
                               TIMCallBack callback) {
        File kept = TIMManager.getInstance().keptSound(uuid);
        if (kept == null) {
            callback.onError(TIMManager.ERR_NO_SUCH_FILE, "no sound kept for uuid " + uuid);
            return;
        }
        try {
            File target = new File(path);
            target.getParentFile().mkdirs();
            Files.copy(kept.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            callback.onError(TIMManager.ERR_NO_SUCH_FILE, e.toString());
            return;
        }
        callback.onSuccess();
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }
}
