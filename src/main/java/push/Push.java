/*
 * Schedules daily local reminders through AlarmManager. It also stores, in the "Push" shared
 * preferences, a counter and an enabled flag for each type, which ServiceDemo checks when an alarm
 * fires. Init must run first: it sets the static context that my_push uses for intents and the
 * alarm service, reloads the counters from preferences, then calls my_push once for each entry of
 * type_map. Each my_push call increments that type's counter, saves it and puts it into the
 * alarm's extras. Only the most recently scheduled alarm for a type therefore matches the stored
 * number.
 */
package push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Push {
	
	// 推送需要用到的参数
	static Context mContext;
	static int mHour = 0;
	static int mMinute = 0 ;
	static int mSecond = 0;
	static String type;
	static String text;
	/**
	 * One counter per type, at index type minus 1; there are four slots, but Init schedules only
	 * two types.
	 */
	static int[] mNamber = new int[4];
	static String recuperate;//时间自动恢复 开关
	
	//定义的常量
	static String hour_map[] = {"12","18"};
	static String type_map[] = {"1","2"};
	/**
	 * Read at index type minus 1, so type "1" uses the first title.
	 */
	static String title_map[] = {"领取体力时间到了！","领取体力时间到了！","体力已经恢复满了！","免费抽奖时间到了！"};
	static String text_map[] = {"战斗已打响，队长快来领取补给，准备战斗啦！","兄弟们都已待命，队长你还在等什么！"};
	
	public static void my_push(HashMap<String, String> arg,Context context){
		
		// Every value arrives as a string; a missing key throws NullPointerException and
		// non-numeric text throws NumberFormatException, and neither is caught here.
		mHour = Integer.valueOf(arg.get("Hour").toString());
		mMinute = Integer.valueOf(arg.get("Minute").toString());
		mSecond = Integer.valueOf(arg.get("Second").toString());
		type = arg.get("Type").toString();
		text = arg.get("Text").toString();
		
		// Type "1" uses slot 0; a type outside 1..4 throws ArrayIndexOutOfBoundsException.
		// Example: slot holding 3 becomes 4 and is saved as {"Namber":"4","Status":"true"} under
		// key "1".
		int my_namber = mNamber[Integer.valueOf(type)-1];
		my_namber++;
		mNamber[Integer.valueOf(type)-1] = my_namber;
		Shared(String.valueOf(my_namber),type,"true",context);
		
		// Uses the static mContext set by Init rather than the context argument, so Init must have
		// run before any call.
		Intent intent = new Intent(mContext,ServiceDemo.class);
		Bundle bundle = new Bundle();
        bundle.putString("Text", text);
        bundle.putString("Type", type);
        bundle.putString("Namber", my_namber+"");
        bundle.putString("Title", title_map[Integer.valueOf(type)-1]);
        intent.putExtras(bundle);
        // The request code is the type, and FLAG_CANCEL_CURRENT replaces an earlier matching
        // pending intent, so the newest extras are the ones delivered.
        PendingIntent pi = PendingIntent.getService(mContext,
        		Integer.valueOf(type), intent, PendingIntent.FLAG_CANCEL_CURRENT);

		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		long firstTime = SystemClock.elapsedRealtime();
		long time = System.currentTimeMillis();// 当前系统时间
		Date date = new Date(time);
		String date_time = formatter.format(date);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// The zone is set before the fields, so Hour 12 means 12:00 in GMT+8 whatever the device's
		// zone is.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		// Second 0 picks a fixed daily clock time; any other value is a one-shot delay of that
		// many seconds from now.
		if (mSecond == 0) {
			calendar.set(Calendar.HOUR_OF_DAY, mHour);// 24小时制
			calendar.set(Calendar.MINUTE, mMinute);
			calendar.set(Calendar.SECOND, mSecond);
			calendar.set(Calendar.MILLISECOND, 0);
			
		} else {
			calendar.add(Calendar.SECOND, mSecond);
		}
		long selectTime = calendar.getTimeInMillis();
		Date date2 = new Date(selectTime);
		String date_time2 = formatter.format(date2);
		// Example: calling at 13:00 GMT+8 for hour 12 gives a past time, so one day is added and
		// the first alert is tomorrow at 12:00.
		if (time > selectTime && mSecond == 0) {
			Log.v("推送", "设置的时间小于当前时间");
			calendar.add(Calendar.DAY_OF_MONTH, 1);// 增加一天
			selectTime = calendar.getTimeInMillis();
		}
		long time2 = selectTime - time;// 时间差 距离推送时间 还剩下的毫秒数
		// The wall-clock gap is added to elapsed realtime for the repeating alarm; a target 2
		// hours away gives firstTime = now elapsed + 7,200,000 ms.
		firstTime = firstTime + time2;// 真实的 弹出时间（下次推送时间）
		AlarmManager am = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		// A one-shot delay uses the absolute RTC time; a fixed time repeats every INTERVAL_DAY on
		// the elapsed clock.
		if (mSecond != 0) {
			am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
		} else {
			am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime,
					AlarmManager.INTERVAL_DAY, pi);
		}

		Log.i("推送时间", ("时间差:" + time2 + "\n推送时间:" + selectTime + "\n系统时间:"
				+ time + "\n第一次时间" + firstTime));
		Log.v("时间", "\n推送时间:" + date_time2 + "\n系统时间:" + date_time
				+ "\n真实时间:" + firstTime);
	}
	//是否开启推送、编号储存
	public static void Shared(String Namber,String Type,String Status,Context context){
		// Saves {"Namber","Status"} as JSON under the type key; ServiceDemo shows a reminder only
		// when Status is "true" and Namber equals the alarm's number.
		SharedPreferences mySharedPreferences= context.getSharedPreferences("Push", Context.MODE_PRIVATE); 
	    SharedPreferences.Editor editor = mySharedPreferences.edit();
	    
	    JSONObject json = new JSONObject();
	    try {
			json.put("Namber", Namber);
			json.put("Status", Status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    editor.putString(Type, json.toString());
	    // Type "2" also sets Recuperate, which Init reads back into recuperate.
	    if(Type.equals("2"))editor.putString("Recuperate", "true");//类型2 时开启体力恢复标记
	    // commit writes synchronously, so the new number is stored before my_push schedules the
	    // alarm that carries it.
	    editor.commit();
	}
	//读取已储存的推送编号，并设置每日推送
	public static void Init(Context context){
		// Must be set before the loop below, because my_push builds its intent and alarm from
		// mContext.
		mContext = context;
		SharedPreferences mySharedPreferences= context.getSharedPreferences("Push", Context.MODE_PRIVATE); 
		for (int i = 0; i < mNamber.length; i++) {
			// Keys are "1" to "4"; an absent key returns "", which fails to parse, is caught, and
			// leaves that slot's current value.
			String mJsonObject = mySharedPreferences.getString((i+1)+"", "");
			try {
			    JSONObject json = new JSONObject(mJsonObject);
			    String Namber = json.get("Namber").toString(); 
			    // Throws when Status is absent, which also skips the assignment for this slot.
			    json.get("Status").toString(); 
				if(!TextUtils.isEmpty(Namber)){
					mNamber[i] = Integer.valueOf(Namber);
				}else{
					mNamber[i] = 0;//编号为0
				}
				
			}
			catch(JSONException ex){
				ex.printStackTrace();
			}
			
		}
		
		recuperate = mySharedPreferences.getString("Recuperate", "");
		
		//通过编号找到对应的 小时
		for (int i = 0; i < type_map.length; i++) {
			// Builds type 1 at 12:00 and type 2 at 18:00 GMT+8, both with Second 0 so they repeat
			// daily; every Init call bumps both counters again.
			HashMap<String, String> my_data = new HashMap<>();
			my_data.put("Hour", hour_map[i]);
			my_data.put("Minute", "0");
			my_data.put("Second", "0");
			my_data.put("Type", ""+type_map[i]);
			my_data.put("Text", text_map[i]);
			my_push(my_data,context);
		}
		
	}
}
