/*
 * Bridges the Unity game to the Baidu game SDK through static methods that share one set of static
 * fields. The constructor stores the activity, context, Unity game object and push client id, and
 * it has to run first, because Init, Pay, User_Info, Exit and show all read the context it stores.
 * Init, Login, Pay, Logout, User_Info and Exit call the SDK and report back through
 * UnitySendMessage. Each reply goes to a method such as Init_Android or Pay_Android, carrying
 * either a plain "1"/"2" code or a JSON object whose Mark field is "1" for success and "2" for
 * failure. Toasts and dialog dismissals are posted to the main looper, so SDK callbacks can
 * trigger them from any thread.
 */
package com.dormefen.fireol.baidu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.unity3d.player.UnityPlayer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class BD_UnityPlayerActivity {
    static ProgressDialog dialog;
    /**
     * The constructor sets mCid and mGameObject, and Init reads AppID and AppKey from string
     * resources; mGameObject decides whether any message reaches Unity at all.
     */
    static String mCid, mGameObject, AppID, AppKey, Secret;
    static Activity mActivity;
    static Context mContext;
    static ActivityAdPage mActivityAdPage;
    static ActivityAnalytics mActivityAnalytics;
    /**
     * Shared scratch JSON that both User_Info and Send_json overwrite on every call, so it only
     * holds the most recently sent payload.
     */
    static JSONObject object;
    /**
     * Becomes true only inside the SDK init callback on result code 0, so a failed init leaves
     * later Init calls free to retry the full setup.
     */
    static boolean initialized = false;

    public static ActivityAnalytics getmActivityAnalytics() {
        return mActivityAnalytics;
    }

    public static ActivityAdPage getmActivityAdPage() {
        return mActivityAdPage;
    }

    /**
     * Each construction overwrites all the shared statics and builds a new ActivityAnalytics, so
     * the most recent caller's activity, game object and cid win.
     */
    public BD_UnityPlayerActivity(Activity activity, Context context, String gameObject, String cid) {
        mActivity = activity;
        mContext = context;
        mGameObject = gameObject;
        mCid = cid;
        mActivityAnalytics = new ActivityAnalytics(mActivity);
    }

    /**
     * The map must contain "Debug" and "Orientation" keys, or equals is called on null and throws;
     * a value of "true" selects the DEBUG domain or LANDSCAPE orientation, and anything else
     * selects RELEASE or PORTRAIT.
     */
    public static void Init(HashMap<String, String> hashMap) {
        // A repeat call after a successful init answers "1" at once without touching the SDK
        // again.
        if (initialized) {
            Unity_SendMessage("Init_Android", "1");
        } else {
            AppID = mContext.getResources().getString(R.string.AppID);
            AppKey = mContext.getResources().getString(R.string.AppKey);

            BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
            // Integer.valueOf throws NumberFormatException if the AppID resource is not a decimal
            // integer.
            mBDGameSDKSetting.setAppID(Integer.valueOf(AppID));
            mBDGameSDKSetting.setAppKey(AppKey);

            if (hashMap.get("Debug").equals("true")) {
                mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.DEBUG);
            } else {
                mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
            }

            if (hashMap.get("Orientation").equals("true")) {
                mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
            } else {
                mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
            }

            BDGameSDK.init(mActivity, mBDGameSDKSetting, new IResponse<Void>() {
                public void onResponse(int resultCode, String resultDesc, Void extraData) {
                    switch (resultCode) {
                        case 0:
                            // Only result code 0 marks the SDK as initialized and answers "1".
                            // Any other code answers "2" and leaves initialized false, so the next
                            // Init call runs setup again.
                            initialized = true;
                            BDGameSDK.getAnnouncementInfo(mActivity);
                            Unity_SendMessage("Init_Android", "1");
                            break;
                        default:
                            Unity_SendMessage("Init_Android", "2");
                            break;
                    }
                }
            });
        }
        // This runs on both branches, so every Init call replaces mActivityAdPage, even when the
        // SDK was already initialized.
        mActivityAdPage = new ActivityAdPage(mActivity, new ActivityAdPage.Listener() {
            @Override
            public void onClose() {
            }
        });
    }

    /**
     * Login failures (-21, -20 or any other non-zero code) show the SDK's description and send
     * {"Mark":"2"}; success goes through User_Info, which sends the full login JSON.
     */
    public static void Login() {
        BDGameSDK.login(new IResponse<Void>() {
            public void onResponse(int resultCode, String resultDesc, Void localVoid) {
                switch (resultCode) {
                    case -21:
                        show(resultDesc);
                        Send_json("Login_Android", "2");
                        break;
                    case -20:
                        show(resultDesc);
                        Send_json("Login_Android", "2");
                        break;
                    case 0:
                        BDGameSDK.setSupportScreenRecord(false);
                        BDGameSDK.showFloatView(mActivity);
                        User_Info();
                        // When the SDK reports an invalid session with code 0, the user is told
                        // and Login runs again, which registers both listeners once more.
                        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
                            public void onResponse(int resultCode, String resultDesc, Void localVoid) {
                                if (resultCode == 0) {
                                    show("帐号异常，请重新登录");
                                    Login();
                                }
                            }
                        });
                        break;
                    default:
                        show(resultDesc);
                        Send_json("Login_Android", "2");
                        break;
                }
            }
        });
        // Registered on every Login call. It always sends Logout_Android "1" first, then
        // re-reports the new account through User_Info on code 0; codes other than 0, -21 and -20
        // send nothing further.
        BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                Unity_SendMessage("Logout_Android", "1");
                switch (resultCode) {
                    case -21:
                        show(resultDesc);
                        Send_json("Login_Android", "2");
                        break;
                    case -20:
                        show(resultDesc);
                        Send_json("Login_Android", "2");
                        break;
                    case 0:
                        User_Info();
                        break;
                }
            }
        });
    }


    /**
     * Pay converts the "Amount" string in yuan to whole cents and builds a local order serial. It
     * derives the callback URL and reports "1" for codes 0 and -32 (submitted, result unknown) and
     * "2" for -31 and -30; any other code sends nothing.
     */
    public static void Pay(HashMap<String, String> hashMap) {
        int time = (int) (System.currentTimeMillis() / 1000);
        // The order serial is the Order_Number_CP resource, the current Unix time in seconds and a
        // random number from 0 to 999, joined by underscores.
        String order = mContext.getResources().getString(R.string.Order_Number_CP) + "_" + String.valueOf(time) + "_" + new Random().nextInt(1000);
        double yuan = Double.valueOf(hashMap.get("Amount")); //Double 类型数据
        // The amount is rounded half-up to whole yuan before scaling. For example, Amount "12.5"
        // becomes 13 yuan and 1300 cents, so fractional yuan never reach the SDK.
        int wholeYuan = new BigDecimal(yuan).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        Long amount = Long.valueOf(wholeYuan * 100);

        PayOrderInfo payOrderInfo = new PayOrderInfo();

        payOrderInfo.setCooperatorOrderSerial(order);
        payOrderInfo.setProductName(hashMap.get("Product_Name"));
        payOrderInfo.setTotalPriceCent(amount);
        payOrderInfo.setRatio(Integer.valueOf(hashMap.get("Ratio")));
        payOrderInfo.setExtInfo(hashMap.get("Info_1"));

        String url = "http://203.0.113.10:8083/MissionFireCallBack/vivoPayCallBack";
        if (!TextUtils.isEmpty(hashMap.get("URL"))) {
            url = hashMap.get("URL");
        }
        // Only the last path segment is replaced: "a/b/c" becomes "a/b/BaiDuPayCallBack". A URL
        // with no "/" gives lastIndexOf -1 and an empty prefix, leaving just "BaiDuPayCallBack".
        url = url.substring(0, url.lastIndexOf("/") + 1);
        url = url + "BaiDuPayCallBack";

        BDGameSDK.pay(payOrderInfo, url, new IResponse<PayOrderInfo>() {
            public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
                switch (resultCode) {
                    case 0:
                        show(resultDesc);
                        Unity_SendMessage("Pay_Android", "1");
                        break;
                    case -32:
                        show("订单已经提交，支付结果未知\n" + resultDesc);
                        Unity_SendMessage("Pay_Android", "1");
                        break;
                    case -31:
                        show(resultDesc);
                        Unity_SendMessage("Pay_Android", "2");
                        break;
                    case -30:
                        show(resultDesc);
                        Unity_SendMessage("Pay_Android", "2");
                        break;
                }
            }
        });
    }

    /**
     * Logout reports "1" straight after the SDK calls, without waiting for any SDK result.
     */
    public static void Logout() {
        BDGameSDK.logout();
        BDGameSDK.closeFloatView(mActivity);
        Unity_SendMessage("Logout_Android", "1");
    }

    public static void Game_Info(HashMap<String, String> hashMap) {

    }

    /**
     * When logged in, sends the raw JSON with Mark "1", uid, access token, device id, push cid and
     * device model. When not logged in, or when any step throws (for example getDeviceId without
     * the phone-state permission), it sends {"Mark":"2"} instead.
     */
    public static void User_Info() {
        Boolean login = BDGameSDK.isLogined();
        try {
            if (login) {
                String uid = BDGameSDK.getLoginUid();
                String token = BDGameSDK.getLoginAccessToken();

                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(mContext.TELEPHONY_SERVICE);
                object = new JSONObject();
                object.put("Mark", "1");
                object.put("Platform", "BaiDu");
                object.put("Uid", uid);
                object.put("Token", token);
                object.put("Guid", tm.getDeviceId());
                object.put("Cid", mCid);
                object.put("Device", Build.MODEL);
                Unity_SendMessage("Login_Android", object.toString());
            } else {
                Send_json("Login_Android", "2");
            }
        } catch (Exception e) {
            Send_json("Login_Android", "2");
        }

    }

    public static void Exit() {
        // Only the SDK's confirm-exit callback reports to Unity, and it sends "2".
        BDGameSDK.gameExit(mContext, new OnGameExitListener() {
            @Override
            public void onGameExit() {
                Unity_SendMessage("Exit_Android", "2");
            }
        });
    }

    /**
     * The dialog is also stored in the static dialog field, which its buttons dismiss. "yes"
     * reports "2" and "no" reports "1".
     */
    public static ProgressDialog createLoadingDialog(Context context) {
        // 首先得到整个View
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog, null);
        // 获取整个布局
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.view);
        // 页面中的TextView
        TextView headTextView = (TextView) view.findViewById(R.id.textView1);
        // 页面中的button按钮
        Button yes = (Button) view.findViewById(R.id.yes);
        Button no = (Button) view.findViewById(R.id.no);
        // 定义Dialog布局和参数
        ProgressDialog loadingDialog = new ProgressDialog(context,
                R.style.loading_dialog);
        // Stored before the button listeners are attached, since they dismiss through this field
        // rather than the local variable.
        dialog = loadingDialog;

        //设置Button按钮的响应事件
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        //如果Dialog在显示着，关闭
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                // Sent at once, without waiting for the posted dismissal to run.
                Unity_SendMessage("Exit_Android", "2");
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        //如果Dialog在显示着，关闭
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                Unity_SendMessage("Exit_Android", "1");
            }
        });
        //屏幕退出不可点击Dialog不关闭
        loadingDialog.setCancelable(false);
        // The content view is set after show, so it replaces whatever the ProgressDialog installs
        // when it is first shown; the size is 250 by 130 dp converted to pixels.
        loadingDialog.show();
        loadingDialog.setContentView(layout, new RelativeLayout.LayoutParams(
                dip2px(context, 250), dip2px(context, 130)));
        return loadingDialog;
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel. For example, at
     * density 1.5, 130 dp gives 195.5 and becomes 195 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Posting to the main looper lets SDK callbacks on other threads show a toast safely.
     */
    public static void show(final String text) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Messages are silently dropped while mGameObject is null or empty, for example before
     * Unity_Init has supplied the game object name.
     */
    public static void Unity_SendMessage(String method, String json) {
        if (!TextUtils.isEmpty(mGameObject)) {
            UnityPlayer.UnitySendMessage(mGameObject, method, json);
        }
    }

    /**
     * Wraps a single status code as {"Mark":mark}; a JSONException is only printed, and nothing is
     * sent.
     */
    public static void Send_json(String method, String mark) {
        try {
            object = new JSONObject();
            object.put("Mark", mark);
            Unity_SendMessage(method, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
