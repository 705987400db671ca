/*
 * Robolectric tests for the bridge that Unity calls through CustomUnityPlayerActivity's static
 * Unity_ methods. Each test starts from a freshly built activity with the SDK marked uninitialized
 * and logged out, so state kept in statics does not carry over between tests. The bridge's answers
 * to C# and its SDK calls are checked by reading log tags through Said, which idles the main
 * looper first. Alarms, shared preferences and toasts come from Robolectric shadows. Tests that
 * make several calls reset the log in between, so each assertion sees only its own output.
 */
package com.dormefen.fireol.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.dormefen.fireol.baidu.Said.logged;
import static com.dormefen.fireol.baidu.Said.map;
import static com.dormefen.fireol.baidu.Said.unity;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.baidu.gamesdk.BDGameSDK;
import com.igexin.sdk.PushManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaiduBridgeTest {
    private ActivityController<CustomUnityPlayerActivity> controller;
    private CustomUnityPlayerActivity activity;

    @Before
    public void start() {
        // initialized is static. Clearing it makes start's Unity_Init go through SDK setup again,
        // which the first test checks.
        BD_UnityPlayerActivity.initialized = false;
        // Logging out through the static SDK gives every test a signed-out start.
        BDGameSDK.logout();
        // setup drives the activity through create, start, resume and visible, so it is in the
        // foreground before Unity_Init runs.
        controller = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
        activity = controller.get();
        unityInit();
        // Idling runs work that Unity_Init left on the main looper before any test looks at alarms
        // or the log.
        idle();
    }

    private static void unityInit() {
        // The GameObject name prefixes every answer, as in Main.Init_Android. Debug false and
        // Orientation true appear in the SDK log as a RELEASE domain and LANDSCAPE orientation.
        CustomUnityPlayerActivity.Unity_Init(map("GameObject", "Main", "Debug", "false", "Orientation", "true"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String login() {
        // Signs in with an empty map. The returned string is everything that reached C# since the
        // last log reset, not just the login answer.
        CustomUnityPlayerActivity.Unity_Login(new HashMap<>());
        return unity();
    }

    @Test
    public void startSetsTheSdkUpAndLivesThroughItsLifecycle() {
        assertTrue(BD_UnityPlayerActivity.initialized);
        assertTrue(logged("BDGameSDK").contains("domain=RELEASE orientation=LANDSCAPE"));
        // init registered the crash singleton as the process default.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // Running the lifecycle through to destroy must reach the SDK in this order: the pause
        // hooks, the stop hook, then destroy. It must also stop the push service.
        controller.pause().resume().pause().stop().destroy();
        assertTrue(logged("BDGameSDK").endsWith("ad page onPause\nanalytics onPause\nad page onStop\ndestroy\n"));
        assertTrue(logged("Getui").contains("stopService"));
    }

    @Test
    public void initAnswersTheGameObjectAndSchedulesTheDailyPushes() {
        assertTrue(unity().contains("Main.Init_Android(1)"));
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms().getScheduledAlarms();
        // Init sets two alarms, each an elapsed-realtime wakeup repeating every 86,400,000 ms,
        // which is 24 h.
        assertEquals(2, alarms.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
            assertEquals(24 * 60 * 60 * 1000L, alarm.interval);
        }
    }

    @Test
    public void initThatSetsTheSdkUpAnswersItsResult() {
        BD_UnityPlayerActivity.initialized = false;
        // With the SDK's next init forced to -1, the first call answers 2. The next call sets the
        // SDK up again and answers 1. The log reset drops start's own answer, so only these two
        // are compared.
        BDGameSDK.setNextInitResult(-1);
        ShadowLog.reset();
        unityInit();
        unityInit();
        assertEquals("Main.Init_Android(2)\nMain.Init_Android(1)\n", unity());
        assertTrue(BD_UnityPlayerActivity.initialized);
    }

    @Test
    public void loginAnswersTheUserJson() throws Exception {
        String said = login();
        // The payload is the JSON between "Main.Login_Android(", which is 19 characters (hence
        // +19), and the last closing parenthesis.
        JSONObject user = new JSONObject(said.substring(said.indexOf("Main.Login_Android(") + 19, said.lastIndexOf(')')));
        assertEquals("1", user.getString("Mark"));
        assertEquals("BaiDu", user.getString("Platform"));
        assertEquals(BDGameSDK.getLoginUid(), user.getString("Uid"));
        assertEquals(BDGameSDK.getLoginAccessToken(), user.getString("Token"));
        assertEquals(PushManager.getInstance().getClientid(activity), user.getString("Cid"));
        assertNotNull(user.getString("Device"));
    }

    @Test
    public void failedSignInShowsTheTextAndAnswersMark2() {
        // Every failure code, -5 included, answers only Mark 2 and shows a toast with the code in
        // it, e.g. "sign-in failed (-20)".
        for (int code : new int[] {-20, -21, -5}) {
            BDGameSDK.setNextLoginResult(code);
            ShadowLog.reset();
            assertEquals("Main.Login_Android({\"Mark\":\"2\"})\n", login());
            assertEquals("sign-in failed (" + code + ")", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void sessionInvalidSignsInAgainAndAccountSwitchLogsOutFirst() {
        login();
        ShadowLog.reset();
        // A session-invalid callback signs in again and shows a notice toast, with no logout
        // answer first.
        BDGameSDK.getSessionInvalidListener().onResponse(0, "", null);
        assertTrue(unity().startsWith("Main.Login_Android({\"Mark\":\"1\""));
        assertEquals("帐号异常，请重新登录", ShadowToast.getTextOfLatestToast());
        ShadowLog.reset();
        // An account switch answers Logout 1 before the new login's answer.
        BDGameSDK.getChangeAccountListener().onResponse(0, "", null);
        assertTrue(unity().startsWith("Main.Logout_Android(1)\nMain.Login_Android({\"Mark\":\"1\""));
        ShadowLog.reset();
        // A failed switch (-21) still answers Logout 1, then Login with Mark 2.
        BDGameSDK.getChangeAccountListener().onResponse(-21, "switch failed", null);
        assertEquals("Main.Logout_Android(1)\nMain.Login_Android({\"Mark\":\"2\"})\n", unity());
    }

    @Test
    public void payBuildsTheOrderAndAnswersByResult() {
        // Order serials carry the Unix time in seconds. The check allows one second between this
        // reading and the bridge's.
        long seconds = System.currentTimeMillis() / 1000;
        // In the expectation below, Amount 12.5 becomes cents=1300 and Info_1 becomes ext. The URL
        // keeps its path, but its last segment is replaced by BaiDuPayCallBack.
        CustomUnityPlayerActivity.Unity_Pay(map("Amount", "12.5", "Product_Name", "Gem", "Ratio", "10",
                "Info_1", "role7", "URL", "http://pay.example/game/vivoPayCallBack"));
        // With no result set, the SDK's pay reports -31, as the log shows, and the bridge answers
        // 2.
        assertTrue(unity().endsWith("Main.Pay_Android(2)\n"));
        String order = logged("BDGameSDK");
        // The seconds are the digits after "FIREOL_", which is 7 characters, up to the next
        // underscore.
        long ordered = Long.parseLong(order.substring(order.indexOf("FIREOL_") + 7).split("_")[0]);
        assertTrue(Math.abs(seconds - ordered) <= 1);
        assertTrue(order, order.matches("(?s).*pay serial=FIREOL_\\d+_\\d{1,3} product=Gem cents=1300 ratio=10 ext=role7"
                + " notify=http://pay.example/game/BaiDuPayCallBack -> -31\n.*"));

        // Both 0 and -32 count as paid and answer 1. An empty URL falls back to a fixed notify
        // address.
        for (int paid : new int[] {0, -32}) {
            ShadowLog.reset();
            BDGameSDK.setNextPayResult(paid);
            CustomUnityPlayerActivity.Unity_Pay(map("Amount", "1", "Product_Name", "Gem", "Ratio", "10", "URL", ""));
            assertEquals("Main.Pay_Android(1)\n", unity());
            assertTrue(logged("BDGameSDK").contains("notify=http://203.0.113.10:8083/MissionFireCallBack/BaiDuPayCallBack"));
        }
    }

    @Test
    public void userLogoutAndExitAnswer() {
        login();
        ShadowLog.reset();
        CustomUnityPlayerActivity.Unity_User(new HashMap<>());
        CustomUnityPlayerActivity.Unity_Logout(new HashMap<>());
        CustomUnityPlayerActivity.Unity_User(new HashMap<>());
        CustomUnityPlayerActivity.Unity_Exit(new HashMap<>());
        String[] said = unity().split("\n");
        assertTrue(said[0].startsWith("Main.Login_Android({\"Mark\":\"1\""));
        assertEquals("Main.Logout_Android(1)", said[1]);
        assertEquals("Main.Login_Android({\"Mark\":\"2\"})", said[2]);
        assertEquals("Main.Exit_Android(2)", said[3]);
    }

    @Test
    public void pushSchedulesByTypeAndCloseTurnsTheTypeOff() throws Exception {
        // Namber is read first so the test can check that scheduling adds one to it.
        int before = namber("3");
        long now = System.currentTimeMillis();
        // For type 3, Hour 0, Minute 0 and Second 30 become a one-shot RTC wakeup 30,000 ms after
        // now, checked to within 1 s.
        CustomUnityPlayerActivity.Unity_Push(map("Hour", "0", "Minute", "0", "Second", "30", "Type", "3", "Text", "t"));
        idle();
        ShadowAlarmManager.ScheduledAlarm once = alarm(3);
        assertEquals(AlarmManager.RTC_WAKEUP, once.type);
        assertEquals(now + 30000, once.triggerAtTime, 1000);
        assertEquals(before + 1, namber("3"));
        assertEquals("true", stored("3").getString("Status"));

        // Midnight in GMT+8 has always passed today, so the daily push starts tomorrow.
        Calendar midnight = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // The calendar is lenient, so HOUR_OF_DAY 24 rolls over to 00:00 of the next day.
        midnight.set(Calendar.HOUR_OF_DAY, 24);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // The daily alarm runs on the elapsed clock. Its trigger is the elapsed time now plus the
        // wall-clock time left until that midnight.
        long elapsed = SystemClock.elapsedRealtime();
        long wall = System.currentTimeMillis();
        CustomUnityPlayerActivity.Unity_Push(map("Hour", "0", "Minute", "0", "Second", "0", "Type", "4", "Text", "t"));
        idle();
        ShadowAlarmManager.ScheduledAlarm daily = alarm(4);
        assertEquals(24 * 60 * 60 * 1000L, daily.interval);
        assertEquals(elapsed + midnight.getTimeInMillis() - wall, daily.triggerAtTime, 1000);

        // Closing a type sets its stored Status to false.
        CustomUnityPlayerActivity.Unity_Push_Close(map("Type", "3"));
        idle();
        assertEquals("false", stored("3").getString("Status"));
    }

    @Test
    public void wakeLockReachesThePlayer() {
        activity.setWakeLock(true);
        // The player view is the first child of the content root, and setWakeLock sets its
        // keep-screen-on flag either way.
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getKeepScreenOn());
        activity.setWakeLock(false);
        assertFalse(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getKeepScreenOn());
    }

    @Test
    public void exitDialogAnswersYesAndNo() {
        ShadowLog.reset();
        // Pressing No answers Exit 1 and Yes answers Exit 2. Either one dismisses the dialog.
        for (int button : new int[] {R.id.no, R.id.yes}) {
            ProgressDialog dialog = BD_UnityPlayerActivity.createLoadingDialog(activity);
            dialog.findViewById(button).performClick();
            idle();
            assertFalse(dialog.isShowing());
        }
        assertEquals("Main.Exit_Android(1)\nMain.Exit_Android(2)\n", unity());
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    // The alarm of that push type: its request code.
    private ShadowAlarmManager.ScheduledAlarm alarm(int pushType) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == pushType) {
                return alarm;
            }
        }
        // Returns null when no alarm carries that request code, so callers then fail on use.
        return null;
    }

    private JSONObject stored(String type) throws Exception {
        // Each push type is stored as a JSON string under its type key in the "Push" preferences.
        // A missing key reads as an empty object.
        return new JSONObject(activity.getSharedPreferences("Push", Context.MODE_PRIVATE).getString(type, "{}"));
    }

    private int namber(String type) throws Exception {
        // A type never scheduled counts as 0.
        return Integer.parseInt(stored(type).optString("Namber", "0"));
    }
}
