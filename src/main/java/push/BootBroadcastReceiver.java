/*
 * On any broadcast it receives, logged as boot, it starts the Getui push SDK, asks it for the
 * client id, then starts ServiceDemo, which handles the locally scheduled reminders.
 */
package push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.PushManager;

public class BootBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		//boot 开机
		Log.v("开机 开机 开机", "开机 开机 开机，开机 开机 开机，开机 开机 开机，开机 开机 开机，开机 开机 开机");
		
		//gettui 个推
		PushManager.getInstance().initialize(context);	
		Log.v("个推 个推 个推", "个推 个推 个推，个推 个推 个推，个推 个推 个推，个推 个推 个推，个推 个推 个推");
		//gettuiCID 个推CID
		PushManager.getInstance().getClientid(context);
		Log.v("个推CID 个推CID 个推CID", "cid");
		
		//push 推送
		{
			// This intent carries no extras, so ServiceDemo finds no bundle, throws inside its own
			// try and only logs.
			Intent i = new Intent(context, ServiceDemo.class);
	        context.startService(i);
	        Log.v("推送", "开始本地推送 服务");
		}
	}
}
