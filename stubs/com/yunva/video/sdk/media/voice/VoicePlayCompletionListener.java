// Stand-in for the Yunva voice chat SDK's playing callback.
package com.yunva.video.sdk.media.voice;

public interface VoicePlayCompletionListener {
    void playCompletion(int result, String msg, int playSequenceId);

    void loadOnlineVoiceFinished(int result, String msg, String voiceUrl, int playSequenceId);

    void loadOnlineVoiceProgress(int totalSize, int progressSize, String voiceUrl, int playSequenceId);
}
