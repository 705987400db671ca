// Stand-in for the Yunva voice chat SDK's notice that the microphone can't record; the local room
// sends none.
package com.yunva.video.sdk.interfaces.logic.model;

public class AudioRecordUnavailableNotify {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
