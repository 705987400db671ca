// Stand-in for the Yunva voice chat SDK's notice of real-time voice; the local room sends none.
package com.yunva.video.sdk.interfaces.logic.model;

public class RealTimeVoiceMessageNotify {
    private long yunvaId;
    private String troopsId;
    private String expand;

    public long getYunvaId() {
        return yunvaId;
    }

    public String getTroopsId() {
        return troopsId;
    }

    public String getExpand() {
        return expand;
    }
}
