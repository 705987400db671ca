/*
 * Service that alarms from Push start, deciding whether to show a local reminder. onStartCommand
 * reads title, text, type and number from the intent extras. Then, on the main thread, it compares
 * them with the JSON that Push.Shared stored under the type key in the "Push" preferences. A
 * notification is posted only when the stored Status is "true", the stored number equals the
 * alarm's number, and the app's process is not in the foreground. onDestroy starts the service
 * again.
 */
package push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dormefen.fireol.baidu.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//本地推送服务
public class ServiceDemo extends Service
{
	/**
	 * Set to the service itself in onBind and onStartCommand; the foreground check reads it.
	 */
	Context mContext;
	Activity mActivity;
	/** 服务标签 */
    public static final String ACTION = "push.ServiceDemo";
    /** 日志标签 */
    private static final String TAG = "ServiceDemo";
	@Override
	public IBinder onBind(Intent intent)
	{
		Log.v(TAG, "ServiceDemo onBind");
		mContext = this;
		return null;
	}
	
	@Override
	public void onCreate()
	{
		Log.v(TAG, "ServiceDemo onCreate");
		super.onCreate();
	}
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		Log.v(TAG, "ServiceDemo onStart");
		super.onStart(intent, startId);
	}
	
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId)
	{
		Log.v(TAG, "ServiceDemo onStartCommand");
		//推送 方法调起
		mContext = this;//赋值
		// A null intent skips all work; an intent without extras throws on the null bundle and is
		// only logged by the catch below.
		if(intent!=null)
		try{
			//获取参数
			Bundle bundle = intent.getExtras();
			final String mTitle = bundle.getString("Title");
			final String mText = bundle.getString("Text");
			final String mType = bundle.getString("Type");//类型 1和2
			final String mNamber = bundle.getString("Namber");
			// 时间处理
			long time = System.currentTimeMillis();
			Date date = new Date(time);
			SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
			String date_time = formatter.format(date);
			Log.v("准备推送", "编号："+mNamber+"\n类型："+mType+"\n内容："+mText+"\n当前时间:"+date_time);
				// The check runs later on the main looper, so the values it needs are captured as
				// final locals.
				new Handler(getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					//判断 玩家是否 开启 同类型 相同编号 的
					SharedPreferences mySharedPreferences= getSharedPreferences("Push", Activity.MODE_PRIVATE);
					// With no entry for this type, "" fails to parse and the defaults "0" and
					// "false" keep the reminder hidden.
					String mJsonObject = mySharedPreferences.getString(mType, "");
					String Namber = "0";
					String Status = "false";
					try {
					    JSONObject json = new JSONObject(mJsonObject);
					    Namber = json.getString("Namber"); 
					    Status = json.getString("Status"); 
					}
					catch(JSONException ex){
						ex.printStackTrace();
					}
					Log.v("读取推送开关","编号："+Namber+"\n类型："+mType+"\n开关:"+Status);
					// Example: after two calls to Push.Init, type 1 stores Namber "2"; an older
					// alarm carrying "1" is ignored, while one carrying "2" can show.
					if(Status.equals("true") && Namber.equals(mNamber)){
						//判断 当前游戏在前台还是后台
						if (!isRunningForeground(mContext)){
							Log.v("推送","当前游戏在后台，显示推送");
							push(mText,mTitle);
						}else{
							Log.v("推送","当前游戏在前台，不显示推送");
						}
					}else{
						Log.v("推送", "开关:"+Status+"\n所以不显示推送");
					}
				}
			 });
		}catch(Exception ex){
			Log.v("推送", "本地推送 报错，所以不显示推送(位置为 到时间 显示推送 Service 类)");
		}
		return super.onStartCommand(intent, Service.START_STICKY, startId);
		
	}

	@Override
	public void onDestroy()
	{
		Log.v("生命周期", "强制关闭（服务）");
		// Starting itself from onDestroy brings the service back after it is stopped.
		Intent localIntent = new Intent();  
        localIntent.setClass(this, ServiceDemo.class); //销毁时重新启动Service  
        this.startService(localIntent);  
		super.onDestroy();
	}
	
	NotificationManager mNotificationManager;
	NotificationCompat.Builder mBuilder;
	
	/**
	 * 推送通知
	 */
	public void push(String text,String title) {
		// Any failure while building or posting the notification is caught and logged, so
		// onStartCommand's callback never throws from here.
		try {
			Log.v("推送", "显示当前推送");
			mNotificationManager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// 发布一个新通知: 通知ID int(Math.random()*1000+1)
			mBuilder = new NotificationCompat.Builder(this);
			mBuilder.setContentTitle(title).setContentText(text)
					.setContentIntent(getDefalutIntent(1)) // 设置跳转
					.setWhen(System.currentTimeMillis()) // 通知产生的时间，会在通知信息里显示
					.setAutoCancel(true) // 设置这个标志当用户单击面板就可以让通知将自动取消
					.setOngoing(false)
					.setDefaults(NotificationCompat.DEFAULT_ALL)
					.setSmallIcon(R.drawable.game_icon);
			// The id is random from 1 to 1000. Any error while posting is logged.
			mNotificationManager.notify(
					(int) (Math.random() * 1000 + 1), mBuilder.build());
		} catch (Exception e) {
			Log.e(TAG, "push failed", e);
		}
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
			// Builds the same launcher intent as PushDemoReceiver, from the package name given by
			// getAppInfo.
			notificationIntent = getPackageManager()
					.getLaunchIntentForPackage(getAppInfo()); // 获取应用启动所需的
																// Intent
			pendingIntent = PendingIntent.getActivity(this, 0,
					notificationIntent, 0); // 获取PendingIntent
			break;
		}
		return pendingIntent;
	}
	
	/**
	 * Returns the package name, or null when the package lookup throws.
	 */
	private String getAppInfo() {
		try {
			String pkName = this.getPackageName();
			String versionName = this.getPackageManager().getPackageInfo(
					pkName, 0).versionName;
			int versionCode = this.getPackageManager()
					.getPackageInfo(pkName, 0).versionCode;

			return pkName;

		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * 是否在前台展示
	 */
	private boolean isRunningForeground(Context context) {
		//获取系统管理工具
		 ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		 // Android 5.0 and later list only this app's own tasks, so the importance of the game's
		 // process tells whether it is in front.
		 List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		 if (processes != null) {
			 for (ActivityManager.RunningAppProcessInfo process : processes) {
				 // The first process whose name equals the package decides; a null list or no
				 // match returns false, so the reminder is shown.
				 if (process.processName.equals(this.getPackageName())) {
					 return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				 }
			 }
		 }
		 return false;
	}

}
