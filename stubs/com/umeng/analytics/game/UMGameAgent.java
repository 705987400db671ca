// Stand-in for Umeng game analytics, whose servers can't be had: each call logs its event under
// tag "Umeng".
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
    private static final String TAG = "Umeng";

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static void onProfileSignIn(String provider, String userId) {
        Log.i(TAG, "sign in " + provider + " " + userId);
    }

    public static void setPlayerLevel(int level) {
        Log.i(TAG, "level " + level);
    }

    public static void buy(String item, int number, double price) {
        Log.i(TAG, "buy " + item + " x" + number + " price=" + price);
    }

    public static void use(String item, int number, double price) {
        Log.i(TAG, "use " + item + " x" + number + " price=" + price);
    }

    public static void startLevel(String level) {
        Log.i(TAG, "start level " + level);
    }

    public static void finishLevel(String level) {
        Log.i(TAG, "finish level " + level);
    }

    public static void failLevel(String level) {
        Log.i(TAG, "fail level " + level);
    }
}
