// Stand-in for the Yunva voice chat SDK's answer to joining a room.
package com.yunva.video.sdk.interfaces.logic.model;

public class LoginResp {
    private final int result;
    private final String msg;
    private final long yunvaId;
    private final boolean leader;
    private final int modeType;

    public LoginResp(int result, String msg, long yunvaId, boolean leader, int modeType) {
        this.result = result;
        this.msg = msg;
        this.yunvaId = yunvaId;
        this.leader = leader;
        this.modeType = modeType;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public long getYunvaId() {
        return yunvaId;
    }

    public boolean isLeader() {
        return leader;
    }

    public int getModeType() {
        return modeType;
    }

    @Override
    public String toString() {
        return "LoginResp result=" + result + " msg=" + msg + " yunvaId=" + yunvaId + " leader=" + leader
                + " mode=" + modeType;
    }
}
