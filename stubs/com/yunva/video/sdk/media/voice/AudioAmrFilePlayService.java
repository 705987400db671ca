// Stand-in for the Yunva voice chat SDK's player: there is no speaker, so it logs what it plays and
// counts it as playing until stopAudio.
package com.yunva.video.sdk.media.voice;

import android.util.Log;

public class AudioAmrFilePlayService {
    private String playing;

    public boolean isPlaying() {
        return playing != null;
    }

    public void stopAudio() {
        Log.i("Yunva", "stop " + playing);
        playing = null;
    }

    public void playAudio(String path, VoicePlayCompletionListener listener) {
        Log.i("Yunva", "play file " + path);
        playing = path;
    }

    public void playOnlineAudio(String url, VoicePlayCompletionListener listener) {
        Log.i("Yunva", "play url " + url);
        playing = url;
    }
}
