/*
 * Turns received broadcasts into system notifications. Action 10001 carries a payload whose text
 * is split on "$#$" into mark, title and body; any other action posts a test string. push calls
 * show to fill the m_* fields, then builds a notification whose tap opens the app's launch
 * activity through getDefalutIntent. All of this state sits in instance fields set during each
 * onReceive, so show must run before the builder reads m_title and m_text.
 */
package push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dormefen.fireol.baidu.R;

import java.util.HashMap;
import java.util.Map;

public class PushDemoReceiver extends BroadcastReceiver {

    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
	private Context m_Context; // 上下文
	private String m_url;
	private String m_title; // 通知标题
	private String m_text; // 通知内容
	/**
	 * Fixed at 1, so every notification built here opens the app when tapped.
	 */
	private int m_code = 1; // 操作类型 , 1：打开应用
	private String m_mark;//推送 编号
	Map<String, Integer> map_number = new HashMap<>();
	Map<String, Integer> map_time = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
    	m_Context = context; // 获得上下文
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // Decodes the bytes with the platform default charset.
                    String data = new String(payload);
                   push(data); // 发送通知
                   Log.d("GetuiSdkDemo", "Got Payload:" + data);
                }

                break;
            default:
            	// Example: "测试1700" has no "$#$", so split yields one element, show fails on
            	// result[1], and only the log line is written.
            	push("测试"+System.currentTimeMillis()); // 手动推送通知
                break;
        }
    }
    
    /**
	 * 推送通知
	 */
	public void push(String value) {
		// Example: "7$#$Title$#$Body" gives mark "7", title "Title" and text "Body".
		if (show(value)) // 如果解析成功
		{
			mNotificationManager = (NotificationManager) m_Context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// 发布一个新通知: 通知ID int(Math.random()*1000+1)
			mBuilder = new NotificationCompat.Builder(m_Context);
			mBuilder.setContentTitle(m_title) // 设置通知标题
					.setContentText(m_text) // 设置通知内容
					.setContentIntent(getDefalutIntent(m_code)) // 设置点击转移
					.setWhen(System.currentTimeMillis()) // 通知产生的时间，会在通知信息里显示
					.setAutoCancel(true) // 设置这个标志当用户单击面板就可以让通知将自动取消
					.setOngoing(false) // 不作为正在进行的通知
					.setDefaults(NotificationCompat.DEFAULT_ALL) // 呼吸灯,声音,震动都做为默认
					.setSmallIcon(R.drawable.game_icon); // 设置通知的图标
			// A random id from 1 to 1000 makes notifications add up; two that draw the same id
			// replace each other.
			mNotificationManager.notify(
					(int) (Math.random() * 1000 + 1), mBuilder.build());
		} else
			Log.v("推送 开关", "当前推送 设置为 关闭状态 标题："+m_title);
	}
    
    /**
	 * 获得默认的Intent
	 * 
	 * 操作类型 : 1：打开应用，其他：无跳转
	 */
	public PendingIntent getDefalutIntent(int code) {
		PendingIntent pendingIntent = null;
		Intent notificationIntent;

		// 根据不同的操作，产生不同的Intent
		switch (code) { // 打开应用

		case 1:
			// Resolves the launcher intent from the package name that getAppInfo returns.
			notificationIntent = m_Context.getPackageManager().getLaunchIntentForPackage(
					getAppInfo()); // 获取应用启动所需的 Intent
			// Request code 0 and flags 0 are used every time, so all notifications share one
			// pending intent for the same launch intent.
			pendingIntent = PendingIntent.getActivity(m_Context, 0,
					notificationIntent, 0); // 获取PendingIntent

			break;

		}

		return pendingIntent;
	}
	
	/**
	 * 解析推送字符串
	 */
	public Boolean show(String value) {
		Boolean b = true; // 返回值
		
		try {
			// The dollar signs are escaped because "$" is a regex anchor; fewer than three parts
			// throw and are caught, and any extra parts are ignored.
			String[] result = value.split("\\$#\\$"); // 分隔字符串（数组）
			m_mark = result[0]; // 分隔符编号
			m_title = result[1]; // 获取分隔符后面的字
			m_text = result[2]; // 获取推送的文本
			
		} catch (Exception e) {
			b = false;
		}
		
		return b;
	}
	
	private String getAppInfo()
	{
		try
		{
			// Returns the package name, or null when the package lookup throws.
			String pkName = m_Context.getPackageName();
			String versionName = m_Context.getPackageManager().getPackageInfo(
					pkName, 0).versionName;
			int versionCode = m_Context.getPackageManager()
					.getPackageInfo(pkName, 0).versionCode;

			return pkName;

		} catch (Exception e)
		{
		}
		return null;
	}
}
