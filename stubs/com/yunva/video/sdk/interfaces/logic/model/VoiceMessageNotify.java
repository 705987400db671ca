// Stand-in for the Yunva voice chat SDK's notice of a voice message in the room: a text message
// that carries the voice's URL and length.
package com.yunva.video.sdk.interfaces.logic.model;

public class VoiceMessageNotify extends TextMessageNotify {
    private final String voiceUrl;
    private final long voiceTime;

    public VoiceMessageNotify(long yunvaId, String troopsId, String voiceUrl, long voiceTime, String text,
            long time, String expand) {
        super(yunvaId, troopsId, text, time, expand);
        this.voiceUrl = voiceUrl;
        this.voiceTime = voiceTime;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public long getVoiceTime() {
        return voiceTime;
    }

    @Override
    public String toString() {
        return "VoiceMessageNotify yunvaId=" + getYunvaId() + " troopsId=" + getTroopsId() + " url=" + voiceUrl
                + " voiceTime=" + voiceTime;
    }
}
