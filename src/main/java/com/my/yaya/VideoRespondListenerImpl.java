/*
 * Receives SDK callbacks and forwards their outcomes to Unity through
 * YayaUnityPlayerActivity.Unity_SendMessage, mostly as small JSON strings whose Mark field is 1 on
 * success and 2 on failure, and through toasts from YayaUnityPlayerActivity.show. A successful
 * login also calls back into YayaUnityPlayerActivity.Mode(0). A successful voice upload calls
 * Send_Voice, which sends the uploaded clip's url as a message. All state is static: one shared
 * JSONObject is rebuilt by each callback before sending, and voice_message makes
 * onVoiceMessageNotify forward only every other notification. Many callbacks only log or do
 * nothing.
 */
package com.my.yaya;

import android.util.Log;

import com.my.utils.TimeUtil;
import com.yunva.video.sdk.VideoTroopsRespondListener;
import com.yunva.video.sdk.interfaces.logic.model.AudioRecordUnavailableNotify;
import com.yunva.video.sdk.interfaces.logic.model.InviteUserVideoNotify;
import com.yunva.video.sdk.interfaces.logic.model.InviteUserVideoRespNotify;
import com.yunva.video.sdk.interfaces.logic.model.LoginResp;
import com.yunva.video.sdk.interfaces.logic.model.ModeSettingResp;
import com.yunva.video.sdk.interfaces.logic.model.QueryBlackUserResp;
import com.yunva.video.sdk.interfaces.logic.model.QueryHistoryMsgResp;
import com.yunva.video.sdk.interfaces.logic.model.QueryUserListResp;
import com.yunva.video.sdk.interfaces.logic.model.RealTimeVoiceMessageNotify;
import com.yunva.video.sdk.interfaces.logic.model.SendRichMessageResp;
import com.yunva.video.sdk.interfaces.logic.model.SpeechDiscernResp;
import com.yunva.video.sdk.interfaces.logic.model.TextMessageNotify;
import com.yunva.video.sdk.interfaces.logic.model.TextMessageResp;
import com.yunva.video.sdk.interfaces.logic.model.TroopsModeChangeNotify;
import com.yunva.video.sdk.interfaces.logic.model.TroopsUser;
import com.yunva.video.sdk.interfaces.logic.model.UploadPicResp;
import com.yunva.video.sdk.interfaces.logic.model.UploadVoiceResp;
import com.yunva.video.sdk.interfaces.logic.model.UserLoginNotify;
import com.yunva.video.sdk.interfaces.logic.model.UserStateNotify;
import com.yunva.video.sdk.interfaces.logic.model.VideoStateNotify;
import com.yunva.video.sdk.interfaces.logic.model.VoiceMessageNotify;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现所有sdk返回调用接口
 */
public class VideoRespondListenerImpl implements VideoTroopsRespondListener{
	/**
	 * Replaces the static list with the caller's list, so both names then refer to the same
	 * object.
	 */
	public static void setList(List<Map<String, String>> list1) {
		list = list1;
	}

	private static final String TAG = VideoRespondListenerImpl.class.getSimpleName();

	static List<Map<String, String>>  list = new ArrayList<Map<String, String>>();
	
	static HashMap<String , String > map = new HashMap<String, String>();
	
	// 交替处理语音消息通知：处理一条后忽略下一条
	static Boolean voice_message = true;
	
	/**
	 * Shared by every callback that builds JSON; each one assigns a fresh JSONObject before
	 * filling it, so no fields carry over between messages.
	 */
	static JSONObject object;
	/**
	 * Set to the logged-in user's id on each successful login.
	 */
	static Long id;
	
	/**
	 * 登录房间回调
	 */
	@Override
	public void onLoginResp(LoginResp loginResp) {
		
		Log.d(TAG, "onLoginResp : " + loginResp);
		// Result 0 means success; any other result toasts the SDK's message and sends only Mark 2
		// to Yaya_Login_Android.
		if (loginResp.getResult() == 0) {
			// 登录成功
			
			String Mode = "";
			String leader = "false";
			id = loginResp.getYunvaId();
			if (loginResp.isLeader()) {
				leader = "true";
			}
			// Mode types 0, 1 and 2 each map to a display label; any other value leaves Mode at
			// its initial value in both the toast and the JSON.
			if (loginResp.getModeType() == 0) {
				
				Mode = "自由模式";
			} else if (loginResp.getModeType() == 1){
				Mode = "抢麦模式";
			} else if (loginResp.getModeType() == 2){
				Mode = "指挥模式";
			}
			
			YayaUnityPlayerActivity.show("登录房间成功" + "\n呀呀ID："+loginResp.getYunvaId() + "\n当前模式：" + Mode + "\n是否为队长:" + leader);
			
			try {
				object = new JSONObject();
				// Leader goes out as the string true or false rather than a JSON boolean, while
				// RoleID goes out as a number.
				object.put("Mark" , "1");
				object.put("RoleID" , loginResp.getYunvaId());
				object.put("Mode" , Mode);
				object.put("Leader" , leader);
				YayaUnityPlayerActivity.Unity_SendMessage("Yaya_Login_Android" , object.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Each successful login sends the mode request (0, 0) through
			// YayaUnityPlayerActivity.Mode.
			YayaUnityPlayerActivity.Mode(0);
		} else {
			
			YayaUnityPlayerActivity.show(loginResp.getMsg());
			
			try {
				object = new JSONObject();
				object.put("Mark" , "2");
				YayaUnityPlayerActivity.Unity_SendMessage("Yaya_Login_Android" , object.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * 退出房间
	 * @param resultCode
	 * @param msg
	 */
	@Override
	public void onLogoutResp(int resultCode, String msg) {
		
		// Reports a plain string rather than JSON: 1 for result code 0 and 2 for any other code.
		if (resultCode == 0) {
			
			YayaUnityPlayerActivity.Unity_SendMessage("Yaya_Logout_Android" , "1");
		} else {
			
			YayaUnityPlayerActivity.Unity_SendMessage("Yaya_Logout_Android" , "2");
		}
	}

	/**
	 * SDK初始化完成
	 */
	@Override
	public void initComplete() {
		
		YayaUnityPlayerActivity.Unity_SendMessage("Yaya_Init_Android" , "1");
	}

	/**
	 * 麦克风操作回调
	 */
	@Override
	public void onMicResp(int resultCode, String msg, String actionType) {
	}	

	/**
	 * 异常提示
	 */
	@Override
	public void AudioRecordUnavailableNotify(AudioRecordUnavailableNotify audioRecordUnavailableNotify) {
		
		// The toast is posted to the main thread by show, so it works from whatever thread the SDK
		// calls back on.
		YayaUnityPlayerActivity.show(audioRecordUnavailableNotify.getMsg());
		
		YayaUnityPlayerActivity.Unity_SendMessage("Yaya_Error_Android" , "1");
	}
	
	/**
	 *文本发送回调
	 */
	@Override
	public void onSendTextMessageResp(TextMessageResp textMessageResp) {
		Log.d(TAG, "onSendTextMessageResp="+textMessageResp);
		
		// getSend() holds the kind of the last outgoing send: Send_Text sets Text and Send_Voice
		// sets Voice. Voice uploads are relayed through sendTextMessage, so a response that
		// arrives while the last send was a voice relay is not reported on Send_Text_Android.
		if (YayaUnityPlayerActivity.getSend().equals("Text")) {
			
			if (textMessageResp.getResult() == 0) {
				
				textMessageResp.getExpand();
				
				YayaUnityPlayerActivity.Unity_SendMessage("Send_Text_Android", "1");
			} else {

				YayaUnityPlayerActivity.Unity_SendMessage("Send_Text_Android", "2");
			}
		}

		
		
	}
	
	/**
	 *发送语音回调
	 */
	@Override
	public void onUploadVoiceMessageResp(int resultCode, String text, String url, long voiceTime, String path, String expand) {
		
		if (resultCode == 0) {
			
			// The cast applies to voiceTime before the integer division, so 4500 becomes 4 whole
			// seconds before formatting.
			String voice_time = TimeUtil.getViceDurationString((int)voiceTime/1000);
			
			try {
				object = new JSONObject();
				object.put("Mark" , "1");
				object.put("Time", voice_time);
				object.put("Path", path);
			
				YayaUnityPlayerActivity.Unity_SendMessage("Send_Voice_Android" , object.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Only after Unity hears of the upload is the clip's url, with its duration and
			// expand, relayed as a message through Send_Voice, which also sets the send kind to
			// Voice.
			YayaUnityPlayerActivity.Send_Voice("asd", url, voiceTime, expand);
		} else {
			
			try {
				object = new JSONObject();
				object.put("Mark" , "2");
			
				YayaUnityPlayerActivity.Unity_SendMessage("Send_Voice_Android" , object.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	

	@Override
	public void onSendRealTimeVoiceMessageResp(int resultCode, String expand) {
		// Sends 2 to Voice_Android whatever resultCode is.
		YayaUnityPlayerActivity.Unity_SendMessage("Voice_Android", "2");
	}
	
	/**
	 * 接收到文本消息
	 */
	@Override
	public void onTextMessageNotify(TextMessageNotify textMessageNotify) {
		
		// Unity receives the sender id, troop id, text and the SDK's time value in one JSON
		// string.
		long yunvaId = textMessageNotify.getYunvaId();
		String troopsid = textMessageNotify.getTroopsId();
		String text = textMessageNotify.getText();
		long time = textMessageNotify.getTime();
		textMessageNotify.getExpand();
		
		
		try {
			object = new JSONObject();
			object.put("RoleID",yunvaId);
			object.put("Troop_ID",troopsid);
			object.put("Text", text);
			object.put("Time", time);
			
			YayaUnityPlayerActivity.Unity_SendMessage("Receive_Text_Android", object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onVoiceMessageNotify(VoiceMessageNotify voiceMessageNotify) {
		if (voice_message) {
			
			Log.v("接收语音信息：", voiceMessageNotify.toString());
			
			// This local shadows the static id, so the sender's id is what Unity receives and the
			// logged-in user's id stays untouched.
			long id = voiceMessageNotify.getYunvaId();
			String troopsid = voiceMessageNotify.getTroopsId();
			String url = voiceMessageNotify.getVoiceUrl();
			long voiceTime = voiceMessageNotify.getVoiceTime();
			voiceMessageNotify.getText();
			long time = voiceMessageNotify.getTime();
			voiceMessageNotify.getExpand();
			// Formatted the same way as in onUploadVoiceMessageResp, so sent and received clips
			// give Unity matching duration strings.
			String voice_time = TimeUtil.getViceDurationString((int)voiceTime/1000);
			
			
			try {
				object = new JSONObject();
				object.put("RoleID" , id);
				object.put("Troop_ID",troopsid);
				object.put("Url", url);
				object.put("Voice_Time", voice_time);
				object.put("Time", time);
				
				YayaUnityPlayerActivity.Unity_SendMessage("Receive_Voice_Android", object.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			
			// Once the flag is cleared, the next notification only sets it back; of notifications
			// 1 to 4, only 1 and 3 reach Unity.
			voice_message = false;
		} else {
			
			voice_message = true;
		}
	}

	@Override
	public void onRealTimeVoiceMessageNotify(
			RealTimeVoiceMessageNotify realTimeVoiceMessageNotify) {
		realTimeVoiceMessageNotify.getExpand();
		realTimeVoiceMessageNotify.getYunvaId();
		realTimeVoiceMessageNotify.getTroopsId();
	}
	
	@Override
	public void onAuthResp(int result, String expand) {
	}

	@Override
	public void onInviteUserVideoNotify(
			InviteUserVideoNotify inviteUserVideoNotify) {
		Log.d(TAG,
				"onInviteUserVideoNotify : " + inviteUserVideoNotify.toString());
	}

	@Override
	public void onInviteUserVideoRespNotify(
			InviteUserVideoRespNotify inviteUserVideoRespNotify) {
		Log.d(TAG,
				"onInviteUserVideoRespNotify : "
						+ inviteUserVideoRespNotify.toString());
	}

	@Override
	public void onVideoStateNotify(VideoStateNotify videoStateNotify) {
		Log.d(TAG, "onVideoStateNotify : " + videoStateNotify.toString());
	}

	@Override
	public void onUserVideoManageNotify(int type) {
		Log.d(TAG, "onUserVideoManageNotify : " + type);
	}

	@Override
	public void onQueryUserListResp(QueryUserListResp queryUserListResp) {
		Log.d(TAG, "onQueryUserListResp : " + queryUserListResp);
	}

	@Override
	public void onUserLoginNotify(UserLoginNotify userLoginNotify) {
		Log.d(TAG, "onUserLoginNotify : " + userLoginNotify);
	
	}

	@Override
	public void onUsersVideoStateNotify(List<TroopsUser> lists) {
		Log.d(TAG, "onUsersVideoStateNotify : " + lists);
	}

	@Override
	public void onQueryBlackUserResp(QueryBlackUserResp queryBlackUserResp) {
		Log.d(TAG, "onQueryBlackUserResp : " + queryBlackUserResp);
		
	}

	@Override
	public void onTroopsKickOutNotify(String reasonMsg) {
		Log.d(TAG, "onQueryBlackUserResp : " + reasonMsg);
	
	}

	@Override
	public void onQueryHistoryMsgResp(
			QueryHistoryMsgResp queryHistoryMsgResp) {


	}

	@Override
	public void onUserStateNotify(UserStateNotify userStateNotify) {
		Log.d(TAG, "onUserStateNotify : " + userStateNotify);
	
	}

	@Override
	public void onModeSettingResp(ModeSettingResp modeSettingResp) {
		Log.d(TAG, "onModeSettingResp : " + modeSettingResp);
		
	}

	@Override
	public void onTroopsModeChangeNotify(TroopsModeChangeNotify troopsModeChangeNotify) {

		
	}

	@Override
	public void onUploadBdVoiceMessageResp(int resultCode, String text,
			String url, long voiceTime, String path, String expand,
			String voiceText) {
		
		
	}

	@Override
	public void onBdMineTxtMsg(String text) {
		
	}

	@Override
	public void onOnlyUploadVoiceMessageResp(int resultCode, String msg) {
		
		
	}

	@Override
	public void onUploadPicResp(UploadPicResp uploadPicResp) {
		
		
	}

	@Override
	public void onUploadVoiceResp(UploadVoiceResp uploadVoiceResp) {

		
	}

	@Override
	public void onSendRichMessageResp(SendRichMessageResp sendRichMessageResp) {
		
		
	}

	@Override
	public void onVoicePathOrTextResp(int code, String msg, int index,
			int selfRequestCode, boolean voiceFilePath, String voiceTextPath,
			String voiceText, Long yunvaId) {
		
		
	}

	@Override
	public void httpVoiceRecognizeResp(SpeechDiscernResp resp) {
		Log.d(TAG, "httpVoiceRecognizeResp : " + resp);

		
	}

}
