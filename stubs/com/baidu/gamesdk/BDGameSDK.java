// Stand-in for the Baidu game SDK: sign-in, billing and ads are not rebuilt and no Baidu server is
// reached. Setup succeeds, sign-in signs in a local account, and a payment is logged and answers
// unpaid (-31), unless a test has set what the next one answers. The float window's listeners are
// kept for a test to fire.
package com.baidu.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.Random;
import java.util.UUID;

public class BDGameSDK {
    private static final String TAG = "BDGameSDK";
    private static final int UNPAID = -31;
    private static int nextInitResult = 0;
    private static int nextLoginResult = 0;
    private static int nextPayResult = UNPAID;
    private static String uid;
    private static String token;
    private static IResponse<Void> sessionInvalidListener;
    private static IResponse<Void> changeAccountListener;

    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> listener) {
        int code = nextInitResult;
        nextInitResult = 0;
        Log.i(TAG, "init " + setting);
        listener.onResponse(code, code == 0 ? "init done" : "init failed (" + code + ")", null);
    }

    /**
     * Shows no sign-in screen, unlike the Baidu SDK; a success keeps the first uid and only draws
     * a new token.
     */
    public static void login(IResponse<Void> listener) {
        int code = nextLoginResult;
        nextLoginResult = 0;
        if (code == 0) {
            if (uid == null) {
                uid = String.valueOf(100000000 + new Random().nextInt(900000000));
            }
            token = UUID.randomUUID().toString();
        }
        Log.i(TAG, "login " + code);
        listener.onResponse(code, code == 0 ? "signed in" : "sign-in failed (" + code + ")", null);
    }

    public static boolean isLogined() {
        return token != null;
    }

    public static String getLoginUid() {
        return isLogined() ? uid : null;
    }

    public static String getLoginAccessToken() {
        return token;
    }

    public static void logout() {
        Log.i(TAG, "logout");
        token = null;
    }

    /**
     * Opens no payment screen, unlike the Baidu SDK, and hands the same order back as the extra
     * data.
     */
    public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> listener) {
        int code = nextPayResult;
        nextPayResult = UNPAID;
        Log.i(TAG, "pay " + order + " notify=" + notifyUrl + " -> " + code);
        listener.onResponse(code, code == 0 ? "paid" : "not paid (" + code + ")", order);
    }

    public static void gameExit(Context context, OnGameExitListener listener) {
        Log.i(TAG, "gameExit");
        listener.onGameExit();
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static void getAnnouncementInfo(Activity activity) {
        Log.i(TAG, "getAnnouncementInfo");
    }

    public static void setSupportScreenRecord(boolean support) {
        Log.i(TAG, "setSupportScreenRecord " + support);
    }

    /**
     * Draws nothing, unlike the Baidu SDK, which shows its floating window.
     */
    public static void showFloatView(Activity activity) {
        Log.i(TAG, "showFloatView");
    }

    public static void closeFloatView(Activity activity) {
        Log.i(TAG, "closeFloatView");
    }

    public static void destroy() {
        Log.i(TAG, "destroy");
    }

    // For tests: what the next sign-in and payment answer, and the float window's listeners.
    public static void setNextInitResult(int code) {
        nextInitResult = code;
    }

    public static void setNextLoginResult(int code) {
        nextLoginResult = code;
    }

    public static void setNextPayResult(int code) {
        nextPayResult = code;
    }

    public static IResponse<Void> getSessionInvalidListener() {
        return sessionInvalidListener;
    }

    public static IResponse<Void> getChangeAccountListener() {
        return changeAccountListener;
    }
}
