/*
 * Static bridge between Unity and the voice SDK: Unity calls the static methods, and SDK results
 * come back through VideoRespondListenerImpl, which forwards them to the game object named in
 * mGameObject. The constructor must run first, because it fills the static context, services and
 * listener that show, Init and the rest read. Init then replaces the SDK instance with one
 * registered to that listener. A recording started by Recording(true) is uploaded by the
 * completion listener, and the upload callback relays the clip's url through Send_Voice.
 */
package com.my.yaya;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.my.utils.MResource;
import com.unity3d.player.UnityPlayer;
import com.yunva.video.sdk.YunvaVideoTroops;
import com.yunva.video.sdk.media.voice.AudioAmrFilePlayService;
import com.yunva.video.sdk.media.voice.AudioAmrFileRecordService;
import com.yunva.video.sdk.media.voice.RecordOnCompleteListener;
import com.yunva.video.sdk.media.voice.VoicePlayCompletionListener;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class YayaUnityPlayerActivity
{
	/** 在主线程显示一条提示语  **/
	public static void show(final String textToShow) {
		
		// Posting to the main looper lets SDK callbacks on any thread show a toast; it relies on
		// mContext being set by the constructor.
		new Handler(Looper.getMainLooper()).post(new Runnable(){
		
			@Override
			public void run() {
				
				Toast.makeText(mContext, textToShow, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	static int countTime;
	
	public static String getSend() {
		return send;
	}
	/**
	 * Set to Text by Send_Text and to Voice by Send_Voice, and read by onSendTextMessageResp.
	 */
	static String send;

	public static String getSend_text() {
		return send_text;
	}
	static String send_text;
	
    /**
     * 应用ID，Init时从资源 YAYA_AppID 读取
     */
    static String AppID = "YOUR_YAYA_APP_ID";
    static Boolean isTest = false;
    
    static Activity mActivity;
    static Context mContext;
	
	static YunvaVideoTroops yunvaVideoTroops;
	static AudioAmrFileRecordService audioAmrFileRecordService;
	static AudioAmrFilePlayService audioAmrFilePlayService;
	static VideoRespondListenerImpl videoRespondListenerImpl;
	
	public YayaUnityPlayerActivity(Activity activity,Context context, YunvaVideoTroops mYunvaVideoTroops, String gameobject)
	{
		mActivity = activity;
		mContext = context;
		audioAmrFileRecordService = new AudioAmrFileRecordService(mContext);
		videoRespondListenerImpl = new VideoRespondListenerImpl();
		audioAmrFilePlayService = new AudioAmrFilePlayService();
		yunvaVideoTroops = mYunvaVideoTroops;
		mGameObject = gameobject;
	}
	
	static Boolean isMaxDuration = false; // 判断是否自动超时
	
	/**
	 * Receives each finished recording started by Recording(true).
	 */
	private static RecordOnCompleteListener mSpeechRecognitionRecordOnCompleteListener = new RecordOnCompleteListener(){
		@Override
		public void onComplete(byte[] voiceData, long voiceDuration, String filePath) {
            long downTimes = 0;
        	Log.v("发送语音聊天  时间(毫秒)：", ""+voiceDuration);
        	Log.v("发送语音聊天  地址：", String.valueOf(filePath));
        	
        	JSONObject jsonObject = new JSONObject();
        	
			try {
				// Prebuilt failure payload, sent only on the two paths where nothing is uploaded.
				jsonObject.put("Mark", "2");
			} catch (JSONException e) {
				e.printStackTrace();
			}
        	
            if(voiceData != null && voiceData.length != 0){
                if (filePath != null && filePath.length() != 0) {
                    // The outcome of the upload arrives in onUploadVoiceMessageResp, which reports
                    // to Unity; this path sends nothing itself.
                    yunvaVideoTroops.uploadVoiceMessage(filePath, voiceDuration, "");
                } else {
                	
                	Unity_SendMessage("Send_Voice_Android" , jsonObject.toString());
                }
            }else{
            	// With empty recording data the user gets a toast and Unity gets Mark 2 on
            	// Send_Voice_Android.
            	Log.d("获取语音信息：", "语音聊天数据为空");
                if (System.currentTimeMillis() - downTimes > 1000) {
                    Log.v("录音失败：" , "录音时间太短，或录音设备不可用，请检查权限是否已开启");
                    show("录音时间太短，或录音设备不可用，请检查权限是否已开启");
                    downTimes = System.currentTimeMillis();
                    
                    Unity_SendMessage("Send_Voice_Android" , jsonObject.toString());
                }
            }
        }
		
		
        @Override
        public void onMaxDuration() {
        	isMaxDuration = true;
        }
	};
	
    public static void Unity_SendMessage(String method,String code){
    	// Every message goes to the same game object, set once in the constructor.
    	UnityPlayer.UnitySendMessage(mGameObject, method, code);
    }
	
	static String mGameObject;
	static AnimationDrawable record_stae_anim;
	static LinearLayout kuang;
	static LinearLayout kuang_2;
	static ImageView tupian;
	static ImageView tupian_2;
	private static Handler dealCountTimeHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Each message lowers countTime by one and re-posts itself after 1000 ms while the
			// result is at least 0; starting from 2, it runs three times (1, 0, -1) and then
			// stops.
			countTime--;
			if(countTime  >= 0){
				sendEmptyMessageDelayed(0,1000);
			}
		}
	};
	
	public static void Init()
	{
		// Looks up the YAYA_AppID string resource by name and overrides the default AppID with it.
		AppID = mContext.getResources().getString(MResource.getIdByName(mContext, "string", "YAYA_AppID"));

		// Replaces the instance passed to the constructor, so later calls go to an instance
		// created with videoRespondListenerImpl as its listener.
		yunvaVideoTroops = YunvaVideoTroops.getInstance(mContext, AppID, videoRespondListenerImpl, isTest, false);
		yunvaVideoTroops.setAutoMute(true);
		yunvaVideoTroops.setCloseCallsToMonitor(false);
	}
	
	public static void Login(String room_id,String user_id)
	{
		
		// A null or empty room id only shows a toast; the SDK is not called.
		if (!TextUtils.isEmpty(room_id)) {
			
			// userInfo 用户信息  uid：用户id , nickname：用户昵称
			
			JSONObject userInfo = new JSONObject();
			try {
				// user_id serves as both uid and nickname; a null becomes the string null through
				// String.valueOf.
				userInfo.put("uid", String.valueOf(user_id));
				userInfo.put("nickname", String.valueOf(user_id));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			yunvaVideoTroops.loginBinding(userInfo.toString(), room_id, false, (byte)0, 0);
		} else {
			
			show("房间ID为空");
		}
		
	}
	
	public static void Logout()
	{
		
		yunvaVideoTroops.logout();
	}
	
	public static void Send_Text(final String textmessage) 
	{
		send = "Text";
		send_text = textmessage;

		// The response reaches onSendTextMessageResp, which reports to Send_Text_Android only
		// while send is still Text.
		yunvaVideoTroops.sendTextMessage(send_text, "");
	}
	
	public static void Send_Voice(final String text, String url , long time, final String expand)
	{
		send = "Voice";
		yunvaVideoTroops.sendTextMessage(text, url, time, expand);
	}
	
	public static void Play_Voice(Boolean isPlayVoice)
	{
		if(isPlayVoice)
			;
			yunvaVideoTroops.setAutoPlayVoiceMessage(isPlayVoice);
	}
	
	public static void Recording(Boolean start) 
	{
		if (start) {
			
			// Records into the directory from DemoConstants.getVoicePath, and the result comes
			// back through mSpeechRecognitionRecordOnCompleteListener.
			audioAmrFileRecordService.startRecord(DemoConstants.getVoicePath(mContext), mSpeechRecognitionRecordOnCompleteListener, 1000, 60*1000);
		}else{
			// stopRecord is skipped after onMaxDuration has fired; the flag is then cleared, so
			// the next stop calls it again.
			if (!isMaxDuration){
				audioAmrFileRecordService.stopRecord();
			}
			isMaxDuration = false;
		}
	}
	
	public static void Voice(Boolean micOn) 
	{

		if(micOn){
			yunvaVideoTroops.mic("1",null); 
		}
		else {
			yunvaVideoTroops.mic("0", null);
		}
	}
	
	
	/**
	 * 播放关闭
	 * @param pause
	 */
	public static void Audio(Boolean pause) 
	{
		//设置播放是否暂停
		yunvaVideoTroops.setPausePlayAudio(pause);
	}

	public static void Mode(int mode) 
	{
		
		// Maps 0, 1 and 2 to the request pairs (0,0), (1,1) and (1,0); any other value sends
		// nothing.
		if (mode == 0 ) {
			
			yunvaVideoTroops.modeSettingReq((byte)0, (byte)0);
		} else if (mode == 1){
			
			yunvaVideoTroops.modeSettingReq((byte)1, (byte)1);
		} else if (mode == 2){
			
			yunvaVideoTroops.modeSettingReq((byte)1, (byte)0);
		}
	}

    /**
     * 语音播放
     * @param url
     */
    public static void Play_Voice(String filePah , String url){
    	
		// Returns only when both inputs are empty; otherwise any playback in progress is stopped
		// first, so the new clip does not overlap the old one.
		if (TextUtils.isEmpty(filePah) && TextUtils.isEmpty(url)) 
			return;
		if(audioAmrFilePlayService.isPlaying())
			audioAmrFilePlayService.stopAudio();
    	boolean isPlayVoiceFilePath = false;
    	// A path counts only if its file exists and is readable; otherwise the url is played, so a
    	// path to a deleted file falls back to online playback.
    	if(filePah != null && filePah.length() > 0){
    		File file = new File(filePah);
    		if(file.exists() && file.canRead()){
    			isPlayVoiceFilePath = true;
    		} 
    	} 
    	
    	if(isPlayVoiceFilePath){//优先播放本地文件
    		audioAmrFilePlayService.playAudio(filePah, new VoicePlayCompletionListener(){
				@Override
				public void playCompletion(int result, String msg, int playSequenceId) {
					//播放完成
				} 
				@Override
				public void loadOnlineVoiceFinished(int result, String msg, String voiceUrl,int playSequenceId) {
				} 
				@Override
				public void loadOnlineVoiceProgress(int totalSize, int progressSize, String voiceUrl, int playSequenceId) {
				} 
			});
    	} else {//播放在线语音
    		 //在线基于网络播放播放
    		audioAmrFilePlayService.playOnlineAudio(url, new VoicePlayCompletionListener(){
				@Override
				public void playCompletion(int result, String msg, int playSequenceId) {
				} 
				@Override
				public void loadOnlineVoiceFinished(int result, String msg, String voiceUrl,int playSequenceId) {
				} 
				@Override
				public void loadOnlineVoiceProgress(int totalSize, int progressSize, String voiceUrl, int playSequenceId) {
				} 
			}); 
    	}
    
    }
    
}
