// Stand-in for the Yunva voice chat SDK's answer listener, with the methods the project overrides.
package com.yunva.video.sdk;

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

import java.util.List;

public interface VideoTroopsRespondListener {
    void initComplete();

    void onLoginResp(LoginResp loginResp);

    void onLogoutResp(int resultCode, String msg);

    void onMicResp(int resultCode, String msg, String actionType);

    void AudioRecordUnavailableNotify(AudioRecordUnavailableNotify audioRecordUnavailableNotify);

    void onSendTextMessageResp(TextMessageResp textMessageResp);

    void onUploadVoiceMessageResp(int resultCode, String text, String url, long voiceTime, String path, String expand);

    void onSendRealTimeVoiceMessageResp(int resultCode, String expand);

    void onTextMessageNotify(TextMessageNotify textMessageNotify);

    void onVoiceMessageNotify(VoiceMessageNotify voiceMessageNotify);

    void onRealTimeVoiceMessageNotify(RealTimeVoiceMessageNotify realTimeVoiceMessageNotify);

    void onAuthResp(int result, String expand);

    void onInviteUserVideoNotify(InviteUserVideoNotify inviteUserVideoNotify);

    void onInviteUserVideoRespNotify(InviteUserVideoRespNotify inviteUserVideoRespNotify);

    void onVideoStateNotify(VideoStateNotify videoStateNotify);

    void onUserVideoManageNotify(int type);

    void onQueryUserListResp(QueryUserListResp queryUserListResp);

    void onUserLoginNotify(UserLoginNotify userLoginNotify);

    void onUsersVideoStateNotify(List<TroopsUser> lists);

    void onQueryBlackUserResp(QueryBlackUserResp queryBlackUserResp);

    void onTroopsKickOutNotify(String reasonMsg);

    void onQueryHistoryMsgResp(QueryHistoryMsgResp queryHistoryMsgResp);

    void onUserStateNotify(UserStateNotify userStateNotify);

    void onModeSettingResp(ModeSettingResp modeSettingResp);

    void onTroopsModeChangeNotify(TroopsModeChangeNotify troopsModeChangeNotify);

    void onUploadBdVoiceMessageResp(int resultCode, String text, String url, long voiceTime, String path,
            String expand, String voiceText);

    void onBdMineTxtMsg(String text);

    void onOnlyUploadVoiceMessageResp(int resultCode, String msg);

    void onUploadPicResp(UploadPicResp uploadPicResp);

    void onUploadVoiceResp(UploadVoiceResp uploadVoiceResp);

    void onSendRichMessageResp(SendRichMessageResp sendRichMessageResp);

    void onVoicePathOrTextResp(int code, String msg, int index, int selfRequestCode, boolean voiceFilePath,
            String voiceTextPath, String voiceText, Long yunvaId);

    void httpVoiceRecognizeResp(SpeechDiscernResp resp);
}
