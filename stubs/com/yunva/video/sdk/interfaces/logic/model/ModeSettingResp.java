// Stand-in for the Yunva voice chat SDK's answer to a mode change.
package com.yunva.video.sdk.interfaces.logic.model;

public class ModeSettingResp {
    private final int result;
    private final int modeType;

    public ModeSettingResp(int result, int modeType) {
        this.result = result;
        this.modeType = modeType;
    }

    @Override
    public String toString() {
        return "ModeSettingResp result=" + result + " mode=" + modeType;
    }
}
