/*
 * Robolectric tests for the voice-chat bridge YayaUnityPlayerActivity, with the GameObject name
 * Team. Each test builds the activity and makes the bridge. It calls Init and then Logout so the
 * bridge starts outside any room, turns voice_message on, and resets the log. Answers to C# are
 * read from the Unity tag and SDK calls from the SDK's own tag.
 */
package com.my.yaya;

import static com.dormefen.fireol.baidu.Said.logged;
import static com.dormefen.fireol.baidu.Said.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dormefen.fireol.baidu.CustomUnityPlayerActivity;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YayaTest {
    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        // The calls after this are static and rely on what the constructor stored.
        new YayaUnityPlayerActivity(activity, activity, null, "Team");
        YayaUnityPlayerActivity.Init();
        YayaUnityPlayerActivity.Logout();
        // voice_message is static, so it is set every time to keep one test from inheriting
        // another's setting.
        VideoRespondListenerImpl.voice_message = true;
        ShadowLog.reset();
    }

    private static void login() {
        // Joins troop 9001 as role 42, then resets the log so tests see only what follows.
        YayaUnityPlayerActivity.Login("9001", "42");
        ShadowLog.reset();
    }

    @Test
    public void initAnswers() {
        YayaUnityPlayerActivity.Init();
        assertEquals("Team.Yaya_Init_Android(1)\n", unity());
    }

    @Test
    public void loginAnswersThenAsksForFreeMode() {
        YayaUnityPlayerActivity.Login("9001", "42");
        // A successful login answers the role id as a number, the mode and the leader flag. It
        // then requests free mode: settings 0,0, giving mode 0.
        assertEquals("Team.Yaya_Login_Android({\"Mark\":\"1\",\"RoleID\":42,\"Mode\":\"自由模式\",\"Leader\":\"true\"})\n", unity());
        assertTrue(logged("Yunva").endsWith("modeSettingReq 0,0 -> mode 0\n"));
    }

    @Test
    public void failedLoginAnswersMark2AndEmptyRoomOnlyShows() {
        // An empty role id answers Mark 2. An empty troop id answers nothing and only shows a
        // toast.
        YayaUnityPlayerActivity.Login("9001", "");
        assertEquals("Team.Yaya_Login_Android({\"Mark\":\"2\"})\n", unity());
        ShadowLog.reset();
        YayaUnityPlayerActivity.Login("", "42");
        assertEquals("", unity());
        assertEquals("房间ID为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAnswers1ThenOutsideARoom2() {
        login();
        YayaUnityPlayerActivity.Logout();
        // The second Logout, already outside a room, answers 2.
        YayaUnityPlayerActivity.Logout();
        assertEquals("Team.Yaya_Logout_Android(1)\nTeam.Yaya_Logout_Android(2)\n", unity());
    }

    @Test
    public void sentTextIsAnsweredAndReceived() {
        login();
        // Sending answers 1, then the message comes back as received text with role, troop and a
        // time. After logout, sending answers 2.
        YayaUnityPlayerActivity.Send_Text("hello");
        String[] said = unity().split("\n");
        assertEquals("Team.Send_Text_Android(1)", said[0]);
        assertTrue(said[1].startsWith("Team.Receive_Text_Android({\"RoleID\":42,\"Troop_ID\":\"9001\",\"Text\":\"hello\",\"Time\":"));
        YayaUnityPlayerActivity.Logout();
        ShadowLog.reset();
        YayaUnityPlayerActivity.Send_Text("hello");
        assertEquals("Team.Send_Text_Android(2)\n", unity());
    }

    @Test
    public void recordingIsSentAndEveryOtherVoiceNoticeForwarded() throws Exception {
        login();
        for (int i = 0; i < 3; i++) {
            YayaUnityPlayerActivity.Recording(true);
            // Each recording lasts 3.5 s of device time and is reported as 3", in whole seconds
            // rounded down.
            ShadowSystemClock.advanceBy(Duration.ofMillis(3500));
            YayaUnityPlayerActivity.Recording(false);
        }
        String said = unity();
        String[] lines = said.split("\n");
        // The JSON payload is everything between the first '(' and the closing ')'.
        JSONObject sent = new JSONObject(lines[0].substring(lines[0].indexOf('(') + 1, lines[0].length() - 1));
        JSONObject received = new JSONObject(lines[1].substring(lines[1].indexOf('(') + 1, lines[1].length() - 1));
        assertTrue(lines[0].startsWith("Team.Send_Voice_Android({\"Mark\":\"1\",\"Time\":\"3\\\"\""));
        assertTrue(new File(sent.getString("Path")).isFile());
        assertTrue(lines[1].startsWith("Team.Receive_Voice_Android({\"RoleID\":42,\"Troop_ID\":\"9001\""));
        assertEquals("file://" + sent.getString("Path"), received.getString("Url"));
        assertEquals("3\"", received.getString("Voice_Time"));
        // Splitting on a name gives one piece more than its occurrences. That makes 3 sends but
        // only 2 receives.
        assertEquals(3, said.split("Send_Voice_Android").length - 1);
        assertEquals(2, said.split("Receive_Voice_Android").length - 1);
    }

    @Test
    public void playVoicePrefersTheReadableFileThenTheUrl() throws Exception {
        File file = File.createTempFile("voice", ".amr");
        // A readable file is played in preference to the URL, and a missing file falls back to its
        // URL. Empty path and URL log nothing. The stop line comes before the URL play.
        YayaUnityPlayerActivity.Play_Voice(file.getPath(), "http://voice.example/1.amr");
        YayaUnityPlayerActivity.Play_Voice(file.getPath() + ".gone", "http://voice.example/2.amr");
        YayaUnityPlayerActivity.Play_Voice("", "");
        assertEquals("play file " + file.getPath() + "\nstop " + file.getPath() + "\nplay url http://voice.example/2.amr\n",
                logged("Yunva"));
    }

    @Test
    public void settingsReachTheSdk() {
        YayaUnityPlayerActivity.Play_Voice(true);
        YayaUnityPlayerActivity.Audio(true);
        // Voice true and false set the mic to 1 and 0.
        YayaUnityPlayerActivity.Voice(true);
        YayaUnityPlayerActivity.Voice(false);
        // Modes 0, 1 and 2 send settings 0,0, 1,1 and 1,0. Mode 3 sends nothing.
        for (int mode = 0; mode < 4; mode++) {
            YayaUnityPlayerActivity.Mode(mode);
        }
        assertEquals("setAutoPlayVoiceMessage true\nsetPausePlayAudio true\nmic 1\nmic 0\n"
                + "modeSettingReq 0,0 -> mode 0\nmodeSettingReq 1,1 -> mode 1\nmodeSettingReq 1,0 -> mode 2\n", logged("Yunva"));
    }
}
