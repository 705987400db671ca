// Stand-in for the Yunva voice chat SDK's recording callback.
package com.yunva.video.sdk.media.voice;

public interface RecordOnCompleteListener {
    void onComplete(byte[] voiceData, long voiceDuration, String filePath);

    void onMaxDuration();
}
