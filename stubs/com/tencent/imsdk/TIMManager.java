package com.tencent.imsdk;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Tencent IM SDK, which no registry serves; written from this library's callers.
 * It plays the IM service inside the process: logins, sends, and the sound files the service
 * keeps. Callbacks run on the caller's thread. {@link #receive} is the service's other side, for
 * the other members and the game server.
 */
public class TIMManager {
    public static final int ERR_NOT_INITED = 1;
    public static final int ERR_NOT_LOGGED_IN = 2;
    public static final int ERR_INVALID_PARAMETERS = 3;
    public static final int ERR_NO_SUCH_FILE = 4;

    private static TIMManager instance;

    private TIMSdkConfig config;
    private TIMUserConfig userConfig = new TIMUserConfig();
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private final Map<String, File> sounds = new HashMap<>();
    private String loginUser;

    public static TIMManager getInstance() {
        if (instance == null) {
            instance = new TIMManager();
        }
        return instance;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        this.config = config;
        return true;
    }

    public boolean isInited() {
        return config != null;
    }

    public void setUserConfig(TIMUserConfig userConfig) {
        this.userConfig = userConfig;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (!isInited()) {
            callback.onError(ERR_NOT_INITED, "sdk not inited");
        } else if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            callback.onError(ERR_INVALID_PARAMETERS, "empty identifier or userSig");
        } else {
            loginUser = identifier;
            if (userConfig.connectionListener != null) {
                userConfig.connectionListener.onConnected();
            }
            callback.onSuccess();
        }
    }

    public void logout(TIMCallBack callback) {
        if (loginUser == null) {
            callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        loginUser = null;
        callback.onSuccess();
    }

    String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /** A message from the given sender in the conversation of the given type and peer, handed to every listener. */
    public void receive(String sender, TIMConversationType type, String peer, TIMElem... elems) throws Exception {
        TIMMessage msg = new TIMMessage();
        for (TIMElem elem : elems) {
            msg.addElement(elem);
        }
        keepSounds(msg);
        msg.sender = sender;
        msg.conversation = getConversation(type, peer);
        for (TIMMessageListener listener : new ArrayList<>(messageListeners)) {
            listener.onNewMessages(new ArrayList<>(Arrays.asList(msg)));
        }
    }

    void send(TIMConversation conversation, TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        if (loginUser == null) {
            callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        try {
            keepSounds(msg);
        } catch (Exception e) {
            callback.onError(ERR_NO_SUCH_FILE, e.toString());
            return;
        }
        msg.sender = loginUser;
        msg.conversation = conversation;
        callback.onSuccess(msg);
    }

    File keptSound(String uuid) {
        return uuid == null ? null : sounds.get(uuid);
    }

    /** Keeps a copy of each sound file under a new uuid; fails when a file does not exist. */
    private void keepSounds(TIMMessage msg) throws Exception {
        for (int i = 0; i < msg.getElementCount(); i++) {
            if (msg.getElement(i) instanceof TIMSoundElem) {
                TIMSoundElem sound = (TIMSoundElem) msg.getElement(i);
                File file = new File(String.valueOf(sound.getPath()));
                if (!file.isFile()) {
                    throw new FileNotFoundException(sound.getPath());
                }
                String uuid = UUID.randomUUID().toString();
                File kept = Files.createTempFile("imsdk-" + uuid, ".sound").toFile();
                Files.copy(file.toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
                sound.uuid = uuid;
                sounds.put(uuid, kept);
            }
        }
    }
}
