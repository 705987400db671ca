// Stand-in for the Yunva voice chat SDK's notice of a voice message in the room.
package com.yunva.video.sdk.interfaces.logic.model;

public class VoiceMessageNotify {
    private final long yunvaId;
    private final String troopsId;
    private final String voiceUrl;
    private final long voiceTime;
    private final String text;
    private final long time;
    private final String expand;

    public VoiceMessageNotify(long yunvaId, String troopsId, String voiceUrl, long voiceTime, String text,
            long time, String expand) {
        this.yunvaId = yunvaId;
        this.troopsId = troopsId;
        this.voiceUrl = voiceUrl;
        this.voiceTime = voiceTime;
        this.text = text;
        this.time = time;
        this.expand = expand;
    }

    public long getYunvaId() {
        return yunvaId;
    }

    public String getTroopsId() {
        return troopsId;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public long getVoiceTime() {
        return voiceTime;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    public String getExpand() {
        return expand;
    }

    @Override
    public String toString() {
        return "VoiceMessageNotify yunvaId=" + yunvaId + " troopsId=" + troopsId + " url=" + voiceUrl
                + " voiceTime=" + voiceTime;
    }
}
