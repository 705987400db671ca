/*
 * Unity-facing activity whose static Unity_* entry points store their argument map in a static
 * field and post a message code to a shared Handler. The handler then dispatches to
 * BD_UnityPlayerActivity or the push helpers on that handler's looper thread. onCreate installs
 * the crash handler and runs an early SDK Init in release mode with landscape orientation.
 * Unity_Init later re-creates the bridge with the real game object and push client id. The
 * lifecycle overrides forward pause, resume and stop to the SDK's ad page and analytics, and
 * onDestroy tears down the SDK and the push service.
 */
package com.dormefen.fireol.baidu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import ceshi.MainActivity;

import com.baidu.gamesdk.BDGameSDK;
import com.igexin.sdk.PushManager;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import push.Push;
import push.ServiceDemo;

//unity -> android

public class CustomUnityPlayerActivity extends UnityPlayerActivity {

    /* 初始化常量 */
    final static int MsgType_Init = 0x03E9;
    /**
     * Message codes only need to be distinct from each other; the handler switches on them.
     */
    final static int MsgType_Pay = 0x03EA;
    final static int MsgType_Login = 0x03EB;
    final static int MsgType_Logout = 0x03EC;
    final static int MsgType_Exit = 0x03ED;
    final static int MsgType_Info = 0x03EE;
    final static int MsgType_SA = 0x03EF;
    final static int MsgType_User = 0x03F0;
    final static int MsgType_Push = 0x03F1;
    final static int MsgType_Push_Close = 0x03F2;

    private static Activity mActivity;
    private static Context mContext;
    private static String mGameObject;
    static BD_UnityPlayerActivity bd;

    /**
     * Each map holds the last argument passed to its Unity_* method until the handler reads it, so
     * a second call before handling overwrites the first.
     */
    static HashMap<String, String> push_close_map, push_map, init_map, pay_map, login_map, exit_map, user_info_map, logout_map, game_info_map, switching_account_map;
    static String cid;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * first loads this class.
     */
    private static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Initializes the push SDK, reads its client id as cid and starts ServiceDemo. It
                // then rebuilds the bridge now that the game object and cid are known, and runs
                // Init with Unity's map; if onCreate's init already succeeded, Init just answers
                // "1".
                case MsgType_Init:
                    //个推集成
                    PushManager.getInstance().initialize(mContext);
                    cid = PushManager.getInstance().getClientid(mContext);
                    Intent intent = new Intent(mContext, ServiceDemo.class);
                    mContext.startService(intent);
                    //添加推送通知管理器
                    Push.Init(mContext);
                    bd = new BD_UnityPlayerActivity(mActivity, mContext, mGameObject, cid);
                    BD_UnityPlayerActivity.Init(init_map);
                    break;
                case MsgType_Login:
                    BD_UnityPlayerActivity.Login();
                    break;
                case MsgType_Pay:
                    BD_UnityPlayerActivity.Pay(pay_map);
                    break;
                case MsgType_Logout:
                    BD_UnityPlayerActivity.Logout();
                    break;
                case MsgType_Exit:
                    BD_UnityPlayerActivity.Exit();
                    break;
                case MsgType_Info:
                    BD_UnityPlayerActivity.Game_Info(game_info_map);
                    break;
                case MsgType_SA:
                    break;
                case MsgType_User:
                    BD_UnityPlayerActivity.User_Info();
                    break;
                case MsgType_Push:
                    Push.my_push(push_map,mContext);
                    break;
                case MsgType_Push_Close:
                    Push.Shared("0", push_close_map.get("Type"), "false",mContext);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        mActivity = this;
        mContext = this;

        CrashHandler crashHandler = CrashHandler.getInstance();
        //注册crashHandler
        crashHandler.init(mContext);
        Thread.currentThread().setUncaughtExceptionHandler(crashHandler);
        // At this point mGameObject and cid are usually still null, so the Init result sent from
        // here is dropped by Unity_SendMessage.
        bd = new BD_UnityPlayerActivity(mActivity, mContext, mGameObject, cid);
        HashMap<String, String> map = new HashMap<>();
        map.put("Debug","false");
        map.put("Orientation","true");
        BD_UnityPlayerActivity.Init(map);
    }
    //Unity初始化信息
    public static void Unity_Init(HashMap<String, String> map) {
        // If this activity's onCreate has not set the statics, they are taken from MainActivity's
        // static activity and context instead.
        if (mActivity == null || mContext == null) {
            try {
                mActivity = MainActivity.mActivity;
                mContext = MainActivity.mContext;
            } catch (Exception e) {

            }
        }
        init_map = map;
        // Stored before the message is posted, so Init's reply can already reach this Unity game
        // object.
        mGameObject = map.get("GameObject");
        Message msg = new Message();
        msg.what = MsgType_Init;
        handler.sendMessage(msg);
    }

    public static void Unity_Login(HashMap<String, String> map) {
        Message msg = new Message();
        msg.what = MsgType_Login;
        handler.sendMessage(msg);
    }

    public static void Unity_Pay(HashMap<String, String> map) {
        pay_map = map;
        Message msg = new Message();
        msg.what = MsgType_Pay;
        handler.sendMessage(msg);
    }

    public static void Unity_Logout(HashMap<String, String> map) {
        Message msg = new Message();
        msg.what = MsgType_Logout;
        handler.sendMessage(msg);
    }

    public static void Unity_Exit(HashMap<String, String> map) {
        Message msg = new Message();
        msg.what = MsgType_Exit;
        handler.sendMessage(msg);
    }

    public static void Unity_Game_Info(HashMap<String, String> map) {
        game_info_map = map;
        Message msg = new Message();
        msg.what = MsgType_Info;
        handler.sendMessage(msg);
    }

    public static void Unity_SA() {
        Message msg = new Message();
        msg.what = MsgType_SA;
        handler.sendMessage(msg);
    }

    public static void Unity_User(HashMap<String, String> map) {
        Message msg = new Message();
        msg.what = MsgType_User;
        handler.sendMessage(msg);
    }

    public static void Unity_Push(HashMap<String, String> map) {
        push_map = map;
        Message msg = new Message();
        msg.what = MsgType_Push;
        handler.sendMessage(msg);
    }

    public static void Unity_Push_Close(HashMap<String, String> map) {
        push_close_map = map;
        Message msg = new Message();
        msg.what = MsgType_Push_Close;
        handler.sendMessage(msg);
    }

    /**
     * Calls UnityPlayer's non-public setWakeLock through reflection. getDeclaredMethod looks only
     * at the runtime class's own methods, and every failure is printed and ignored.
     */
    public void setWakeLock(boolean useWakelock) {
        try {
            Method setWakeLockMethod = mUnityPlayer.getClass().getDeclaredMethod("setWakeLock", boolean.class);
            setWakeLockMethod.setAccessible(true);
            setWakeLockMethod.invoke(mUnityPlayer, useWakelock);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Any exception from forwarding to the ad page or analytics is ignored, so lifecycle
            // handling continues either way.
            BD_UnityPlayerActivity.mActivityAdPage.onPause();
            BD_UnityPlayerActivity.mActivityAnalytics.onPause();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            BD_UnityPlayerActivity.mActivityAdPage.onResume();
            BD_UnityPlayerActivity.mActivityAnalytics.onResume();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Only the ad page receives onStop; analytics is forwarded just pause and resume.
            BD_UnityPlayerActivity.mActivityAdPage.onStop();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK, then stops the push service started during Unity_Init.
        BDGameSDK.destroy();
        // 个推
        PushManager.getInstance().stopService(mContext);
    }
}
