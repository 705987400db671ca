/*
 * Reports game analytics events from Unity to TalkingDataGA and forwards most of them to
 * Umeng_UnityPlayerActivity. Each static method reads string fields from a map and calls the SDK,
 * then reports a status string back to a Unity GameObject. The constructor must run first, because
 * it fills the static context, activity and GameObject name and creates the forwarding object.
 * Init must then run before any event is reported. All state is static, so the most recent
 * constructor call sets it for every method.
 */
package com.my.td;

import android.app.Activity;
import android.content.Context;

import com.my.utils.MResource;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class TD_UnityPlayerActivity {
    private static Context mContext;
    private static Activity mActivity;
    static String mGameObject;
    static String AppID ="";
    static Umeng_UnityPlayerActivity u;
    public TD_UnityPlayerActivity(Activity _mActivity, Context _mContext,String _mGameObject) {
        mActivity = _mActivity;
        mContext = _mContext;
        mGameObject=_mGameObject;
        u = new Umeng_UnityPlayerActivity(mActivity, mContext);
    }

    public static void Init(String ChannerID) {
    	// The app ID comes from a string resource named TD_AppID, which is looked up by name
    	// through MResource.
    	AppID = mContext.getResources().getString(MResource.getIdByName(mContext, "string", "TD_AppID"));
        TalkingDataGA.init(mActivity, AppID,ChannerID);
        // Umeng is initialised after TalkingData. Init has no try block, so a failing lookup or
        // SDK call propagates to the caller and no message is sent.
        u.Init();
        Unity_SendMessage("TD_Init_Android","1");

    }

    // 游戏账户(账户注册方式，区，年龄，角色名，等级)
    public static void Account(HashMap<String, String>  _TDData) {
        try {
            TDGAAccount account = TDGAAccount.setAccount(_TDData.get("RoleID"));
            account.setAccountType(TDGAAccount.AccountType.TYPE1);
            account.setGameServer(_TDData.get("Area_id"));
            // Integer.valueOf throws on a missing or non-numeric Grade or Age, and the catch then
            // sends "2". Setters that already ran before the failure stay applied.
            account.setLevel(Integer.valueOf(_TDData.get("Grade")));
            account.setAge(Integer.valueOf(_TDData.get("Age")));
            account.setAccountName(_TDData.get("Name"));
            // Umeng receives the account only after every TalkingData field has been set without
            // error.
            u.Account(_TDData);
            Unity_SendMessage("TD_Account_Android","1");
        } catch (Exception e) {
            Unity_SendMessage("TD_Account_Android","2");
        }
    }

    // 游戏充值(游戏币，数量，货币类型，支付渠道)
    public static void Pay(HashMap<String, String>  _TDData,String orderId,String mpayType) {
        // 充值
        /**
         * currencyAmount 游戏币（充值RMB数）
         * currencyType 货币类型(CNY 人民币)
         * virtualCurrencyAmount 数量(购买钻石数量)
         * paymentType 支付渠道
         */
        try {
            String iapId=_TDData.get("Product_Name");
            // For example, an Amount of "6" becomes 6.0 and is tagged with the fixed CNY type. Any
            // exception is swallowed, and this method never sends a Unity message.
            double currencyAmount=Double.valueOf(_TDData.get("Amount"));
            String currencyType="CNY";
            double virtualCurrencyAmount=Double.valueOf(_TDData.get("Quantity"));
            // The same orderId must later be passed to Pay_Success so the SDK can match the charge
            // request with its completion.
            TDGAVirtualCurrency.onChargeRequest(orderId,iapId,currencyAmount,currencyType,virtualCurrencyAmount,mpayType);
        } catch (Exception e) {
        }

    }

    //(派提币给服务器成功后调用)
    public static void Pay_Success(String orderId) {
        // Pass the same orderId that was given to Pay. Exceptions are not caught here.
        TDGAVirtualCurrency.onChargeSuccess(orderId);
    }

    //系统赠送
    public static void Reward(HashMap<String, String>  _TDData){
        try {
            // Quantity is parsed as a double here, so a value such as "2.5" is accepted.
            double virtualCurrencyAmount=Double.valueOf(_TDData.get("Quantity"));
            String mTDGAReason=_TDData.get("Reason");
            TDGAVirtualCurrency.onReward(virtualCurrencyAmount, mTDGAReason);
            Unity_SendMessage("TD_Reward_Android","1");
        } catch (Exception e) {
            Unity_SendMessage("TD_Reward_Android","2");
        }
    }

    // 游戏消费(消费项目名称，物品数量，货币数额)
    public static void Consumption(HashMap<String, String>  _TDData) {
        // 购买
        try {
            String mTDGAitem=_TDData.get("Product_Name");
            // Quantity must be an integer string here, so "1.5" fails and sends "2", while Amount
            // may be fractional.
            int itemNumber=Integer.valueOf(_TDData.get("Quantity"));
            double mTDGAprice=Double.valueOf(_TDData.get("Amount"));
            TDGAItem.onPurchase(mTDGAitem,itemNumber,mTDGAprice);
            // Umeng's Consumption catches its own exceptions, so a failure there does not change
            // the "1" sent next.
            u.Consumption(_TDData);
            Unity_SendMessage("TD_Consumption_Android","1");
        } catch (Exception e) {
            Unity_SendMessage("TD_Consumption_Android","2");
        }
    }

    //游戏消耗(消耗项目名称，物品数量)
    public static void Consume(HashMap<String, String>  _TDData) {
        // 消耗
        try {
            String mTDGAitem=_TDData.get("Product_Name");
            int itemNumber=Integer.valueOf(_TDData.get("Quantity"));
            TDGAItem.onUse(mTDGAitem,itemNumber);
            u.Consume(_TDData);
            Unity_SendMessage("TD_Consume_Android","1");
        } catch (Exception e) {
            Unity_SendMessage("TD_Consume_Android","2");
        }
    }

    // 任务事件(任务名称,任务状态，失败原因)
    // 任务状态 0开始执行 1 任务完成 2任务失败
    public static void Task(HashMap<String, String>  _TDData) {
        try {
            String mMissionId=_TDData.get("Task");
            // A missing Mark throws a NullPointerException here, and the catch sends "3".
            if (_TDData.get("Mark").equals("0"))
            {
                TDGAMission.onBegin(mMissionId);
                u.Task(_TDData.get("Task"),_TDData.get("Mark"));
                Unity_SendMessage("TD_Task_Android","0");
            }
            else if (_TDData.get("Mark").equals("1"))
            {
                TDGAMission.onCompleted(mMissionId);
                u.Task(_TDData.get("Task"),_TDData.get("Mark"));
                Unity_SendMessage("TD_Task_Android","1");
            }
            else
            {
                // Any Mark other than "0" or "1", such as "5", is reported as a failure together
                // with the Reason field.
                TDGAMission.onFailed(mMissionId,_TDData.get("Reason"));
                u.Task(_TDData.get("Task"),_TDData.get("Mark"));
                Unity_SendMessage("TD_Task_Android","2");
            }
        } catch (Exception e) {
            Unity_SendMessage("TD_Task_Android","3");
        }
    }


    // Unity 向C#发送消息
    public static void Unity_SendMessage(String JSMethod,String JSData) {
        // mGameObject stays null until the constructor has run.
        UnityPlayer.UnitySendMessage(mGameObject, JSMethod,JSData);
    }

}
