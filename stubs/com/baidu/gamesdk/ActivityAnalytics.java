// Stand-in for the Baidu game SDK's activity analytics: it only logs the lifecycle it is given.
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

public class ActivityAnalytics {
    /**
     * Ignores the activity; nothing is reported.
     */
    public ActivityAnalytics(Activity activity) {
    }

    public void onPause() {
        Log.i("BDGameSDK", "analytics onPause");
    }

    public void onResume() {
        Log.i("BDGameSDK", "analytics onResume");
    }
}
