// Stand-in for the Yunva voice chat SDK's answer to a sent message.
package com.yunva.video.sdk.interfaces.logic.model;

public class TextMessageResp {
    private final int result;
    private final String expand;

    public TextMessageResp(int result, String expand) {
        this.result = result;
        this.expand = expand;
    }

    public int getResult() {
        return result;
    }

    public String getExpand() {
        return expand;
    }

    @Override
    public String toString() {
        return "TextMessageResp result=" + result + " expand=" + expand;
    }
}
