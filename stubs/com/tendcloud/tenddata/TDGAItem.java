// Stand-in for TalkingData's item events: each call logs under tag "TalkingData".
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {
    public static void onPurchase(String item, int number, double price) {
        Log.i(TalkingDataGA.TAG, "purchase " + item + " x" + number + " price=" + price);
    }

    public static void onUse(String item, int number) {
        Log.i(TalkingDataGA.TAG, "use " + item + " x" + number);
    }
}
