// Stand-in for the Yunva voice chat SDK's notice of a text message in the room.
package com.yunva.video.sdk.interfaces.logic.model;

public class TextMessageNotify {
    private final long yunvaId;
    private final String troopsId;
    private final String text;
    private final long time;
    private final String expand;

    public TextMessageNotify(long yunvaId, String troopsId, String text, long time, String expand) {
        this.yunvaId = yunvaId;
        this.troopsId = troopsId;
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

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    public String getExpand() {
        return expand;
    }
}
