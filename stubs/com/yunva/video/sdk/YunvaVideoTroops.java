// Stand-in for the Yunva voice chat SDK: a game's voice server is not rebuilt. It keeps the rooms
// of this one device; what is sent there is answered, and delivered back to the room, through the
// listener given to getInstance.
package com.yunva.video.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.yunva.video.sdk.interfaces.logic.model.LoginResp;
import com.yunva.video.sdk.interfaces.logic.model.ModeSettingResp;
import com.yunva.video.sdk.interfaces.logic.model.TextMessageNotify;
import com.yunva.video.sdk.interfaces.logic.model.TextMessageResp;
import com.yunva.video.sdk.interfaces.logic.model.VoiceMessageNotify;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class YunvaVideoTroops {
    private static final String TAG = "Yunva";
    private static final YunvaVideoTroops instance = new YunvaVideoTroops();
    private final Map<String, Set<Long>> members = new HashMap<>();
    private final Map<String, Integer> modes = new HashMap<>();
    private VideoTroopsRespondListener listener;
    private String roomId;
    private long yunvaId;

    public static YunvaVideoTroops getInstance(Context context, String appId, VideoTroopsRespondListener listener,
            boolean isTest, boolean isOversea) {
        Log.i(TAG, "getInstance appId=" + appId + " test=" + isTest);
        instance.listener = listener;
        listener.initComplete();
        return instance;
    }

    public void loginBinding(String userInfo, String roomId, boolean hidden, byte modeType, int position) {
        String uid;
        try {
            uid = new JSONObject(userInfo).optString("uid");
        } catch (JSONException e) {
            uid = "";
        }
        if (uid.isEmpty()) {
            listener.onLoginResp(new LoginResp(1, "no uid in the user info", 0, false, 0));
            return;
        }
        leaveRoom();
        long id = idOf(uid);
        Set<Long> room = members.computeIfAbsent(roomId, k -> new HashSet<>());
        boolean leader = room.isEmpty();
        room.add(id);
        this.roomId = roomId;
        yunvaId = id;
        listener.onLoginResp(new LoginResp(0, "joined " + roomId, id, leader, modes.getOrDefault(roomId, 0)));
    }

    public void logout() {
        boolean inRoom = leaveRoom();
        listener.onLogoutResp(inRoom ? 0 : 1, inRoom ? "left the room" : "not in a room");
    }

    public void sendTextMessage(String text, String expand) {
        listener.onSendTextMessageResp(new TextMessageResp(roomId == null ? 1 : 0, expand));
        if (roomId != null) {
            listener.onTextMessageNotify(new TextMessageNotify(yunvaId, roomId, text, System.currentTimeMillis(), expand));
        }
    }

    public void sendTextMessage(String text, String url, long voiceTime, String expand) {
        listener.onSendTextMessageResp(new TextMessageResp(roomId == null ? 1 : 0, expand));
        if (roomId != null) {
            listener.onVoiceMessageNotify(new VoiceMessageNotify(yunvaId, roomId, url, voiceTime, text,
                    System.currentTimeMillis(), expand));
        }
    }

    /**
     * Uploads nothing: the url given back is the local file's URI, where the Yunva SDK returns the
     * uploaded file's web address.
     */
    public void uploadVoiceMessage(String path, long voiceTime, String expand) {
        File file = new File(path);
        if (file.isFile()) {
            listener.onUploadVoiceMessageResp(0, "", Uri.fromFile(file).toString(), voiceTime, path, expand);
        } else {
            listener.onUploadVoiceMessageResp(1, "no such file", null, voiceTime, path, expand);
        }
    }

    /**
     * Opens no microphone, unlike the Yunva SDK, and always answers success.
     */
    public void mic(String actionType, String expand) {
        Log.i(TAG, "mic " + actionType);
        listener.onMicResp(0, "", actionType);
    }

    // (0, 0) is the free mode 0; otherwise the second argument 1 is mode 1, and 0 is mode 2.
    public void modeSettingReq(byte modeType, byte micType) {
        int mode = modeType == 0 ? 0 : micType == 1 ? 1 : 2;
        Log.i(TAG, "modeSettingReq " + modeType + "," + micType + " -> mode " + mode);
        if (roomId != null) {
            modes.put(roomId, mode);
        }
        listener.onModeSettingResp(new ModeSettingResp(roomId == null ? 1 : 0, mode));
    }

    public void setAutoMute(boolean autoMute) {
        Log.i(TAG, "setAutoMute " + autoMute);
    }

    public void setCloseCallsToMonitor(boolean close) {
        Log.i(TAG, "setCloseCallsToMonitor " + close);
    }

    public void setAutoPlayVoiceMessage(boolean autoPlay) {
        Log.i(TAG, "setAutoPlayVoiceMessage " + autoPlay);
    }

    public void setPausePlayAudio(boolean pause) {
        Log.i(TAG, "setPausePlayAudio " + pause);
    }

    private boolean leaveRoom() {
        if (roomId == null) {
            return false;
        }
        members.get(roomId).remove(yunvaId);
        roomId = null;
        return true;
    }

    private static long idOf(String uid) {
        try {
            return Long.parseLong(uid);
        } catch (NumberFormatException e) {
            return uid.hashCode() & 0x7fffffffL;
        }
    }
}
