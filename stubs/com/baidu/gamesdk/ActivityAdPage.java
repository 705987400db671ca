// Stand-in for the Baidu game SDK's ad page: no ads; it only logs the lifecycle it is given.
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

public class ActivityAdPage {
    public interface Listener {
        void onClose();
    }

    /**
     * Ignores both arguments; no ad shows and onClose never fires.
     */
    public ActivityAdPage(Activity activity, Listener listener) {
    }

    public void onPause() {
        Log.i("BDGameSDK", "ad page onPause");
    }

    public void onResume() {
        Log.i("BDGameSDK", "ad page onResume");
    }

    public void onStop() {
        Log.i("BDGameSDK", "ad page onStop");
    }
}
