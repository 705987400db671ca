// Stand-in for the Getui push SDK: no push server is reached. initialize registers this install
// once and keeps its client id in the app's preferences.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class PushManager {
    private static final String TAG = "Getui";
    private static final String PREFS = "getui";
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * The client id is made on the device at once, not issued by the Getui server.
     */
    public void initialize(Context context) {
        if (getClientid(context) == null) {
            String cid = UUID.randomUUID().toString().replace("-", "");
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("cid", cid).commit();
            Log.i(TAG, "registered, cid " + cid);
        }
    }

    public String getClientid(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("cid", null);
    }

    public void stopService(Context context) {
        Log.i(TAG, "stopService");
    }
}
