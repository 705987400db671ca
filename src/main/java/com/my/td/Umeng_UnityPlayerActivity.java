/*
 * Reports the same game events to UMGameAgent for TD_UnityPlayerActivity, which calls these static
 * methods after its own SDK calls. The constructor stores the context that Init later needs.
 * Unity_SendMessage has an empty body, so the status codes written here are never delivered. The
 * caller sends its own codes instead. mGameObject is never assigned in this class.
 */
package com.my.td;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class Umeng_UnityPlayerActivity {
    private static Context mContext;
    private static Activity mActivity;
    static String mGameObject;
    /**
     * This static flag flips once, so onProfileSignIn runs only on the first Account call in the
     * process. Later calls with a different RoleID only update the level.
     */
    static Boolean signedIn = false;
    public Umeng_UnityPlayerActivity(Activity _mActivity, Context _mContext) {
        mActivity = _mActivity;
        mContext = _mContext;
    }

    public static void Init() {
        UMGameAgent.init(mContext);
        Unity_SendMessage("TD_Init_Android","1");

    }

    // 游戏账户(账户注册方式，等级)
    public static void Account(HashMap<String, String>  _TDData) {
        try {
            if(!signedIn)
            {
                // The sign-in uses the fixed provider string "UC" together with the RoleID field.
                UMGameAgent.onProfileSignIn("UC",_TDData.get("RoleID"));
                signedIn=true;
            }
            // A non-numeric Grade throws here after sign-in has already been recorded. The
            // exception is caught below, so the caller never sees it.
            UMGameAgent.setPlayerLevel(Integer.valueOf(_TDData.get("Grade")));
            Unity_SendMessage("TD_Account_Android","1");
        } catch (Exception e) {
            Unity_SendMessage("TD_Account_Android","2");
        }
    }

    // 游戏消费(消费项目名称，物品数量，货币数额)
    public static void Consumption(HashMap<String, String>  _TDData) {
        // 购买
        try {
            String mTDGAitem=_TDData.get("Product_Name");
            int itemNumber=Integer.valueOf(_TDData.get("Quantity"));
            double mTDGAprice=Double.valueOf(_TDData.get("Amount"));
            UMGameAgent.buy(mTDGAitem,itemNumber,mTDGAprice);
            Unity_SendMessage("TD_Consumption_Android","1");
        } catch (Exception e) {
            Unity_SendMessage("TD_Consumption_Android","2");
        }
    }

    //游戏消耗(消耗项目名称，物品数量，货币数额)
    public static void Consume(HashMap<String, String>  _TDData) {
        // 消耗
        try {
            String mTDGAitem=_TDData.get("Product_Name");
            int itemNumber=Integer.valueOf(_TDData.get("Quantity"));
            // Unlike the TalkingData caller's Consume, this method also needs Amount. When Amount
            // is missing, the parse throws and the use event is skipped silently.
            double mTDGAprice=Double.valueOf(_TDData.get("Amount"));
            UMGameAgent.use(mTDGAitem,itemNumber,mTDGAprice);
            Unity_SendMessage("TD_Consume_Android","1");
        } catch (Exception e) {
            Unity_SendMessage("TD_Consume_Android","2");
        }
    }

    // 任务事件(任务名称,任务状态)
    // 任务状态 0开始执行 1 任务完成 2任务失败
    public static void Task(String Task,String Mark) {
        try {
            // The caller has already tested Mark against "0" and "1", so a null Mark cannot reach
            // this point from that path.
            if (Mark.equals("0"))
            {
                UMGameAgent.startLevel(Task);
                Unity_SendMessage("TD_Task_Android","0");
            }
            else if (Mark.equals("1"))
            {
                UMGameAgent.finishLevel(Task);
                Unity_SendMessage("TD_Task_Android","1");
            }
            else
            {
                UMGameAgent.failLevel(Task);
                Unity_SendMessage("TD_Task_Android","2");
            }

        } catch (Exception e) {
            Unity_SendMessage("TD_Task_Android","3");
        }
    }


    // 不向Unity发送消息
    public static void Unity_SendMessage(String JSMethod,String JSData) {
    }

}
