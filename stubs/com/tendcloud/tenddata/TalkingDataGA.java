// Stand-in for TalkingData game analytics, whose servers can't be had: each call logs its event
// under tag "TalkingData".
package com.tendcloud.tenddata;

import android.app.Activity;
import android.util.Log;

public class TalkingDataGA {
    static final String TAG = "TalkingData";

    public static void init(Activity activity, String appId, String channelId) {
        Log.i(TAG, "init appId=" + appId + " channel=" + channelId);
    }
}
