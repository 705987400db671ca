/*
 * Robolectric tests for the analytics bridge TD_UnityPlayerActivity, built once per test with the
 * activity and the GameObject name Main. Each static call answers C# with a number through the
 * Unity log tag and reports to two analytics libraries under their own tags, and the tests compare
 * those logs. An answer of 1 means the call went through, and 2 means a number in the map could
 * not be parsed.
 */
package com.my.td;

import static com.dormefen.fireol.baidu.Said.logged;
import static com.dormefen.fireol.baidu.Said.map;
import static com.dormefen.fireol.baidu.Said.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dormefen.fireol.baidu.CustomUnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TDTest {
    @Before
    public void start() {
        Activity activity = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        // The new instance is dropped. The static calls still answer as Main, so the constructor
        // must leave behind the state they use.
        new TD_UnityPlayerActivity(activity, activity, "Main");
        // The reset drops the activity's own start-up log, so each test sees only its calls.
        ShadowLog.reset();
    }

    @Test
    public void initAnswersWithTheAppIdOfTheResources() {
        // The argument is the channel. The app id comes from the app's resources.
        TD_UnityPlayerActivity.Init("1001");
        assertEquals("Main.TD_Init_Android(1)\n", unity());
        assertTrue(logged("TalkingData").contains("init appId=YOUR_TD_APP_ID channel=1001"));
        assertTrue(logged("Umeng").contains("init"));
    }

    @Test
    public void accountAnswers1Or2OnABadGrade() {
        // Grade "ten" fails to parse and answers 2. The valid call reports level, age and name in
        // that order, and the other library sees only the level.
        TD_UnityPlayerActivity.Account(map("RoleID", "r1", "Area_id", "3", "Grade", "10", "Age", "20", "Name", "Ann"));
        TD_UnityPlayerActivity.Account(map("RoleID", "r1", "Area_id", "3", "Grade", "ten", "Age", "20", "Name", "Ann"));
        assertEquals("Main.TD_Account_Android(1)\nMain.TD_Account_Android(2)\n", unity());
        assertTrue(logged("TalkingData").contains("account r1 level=10\naccount r1 age=20\naccount r1 name=Ann\n"));
        assertTrue(logged("Umeng").endsWith("level 10\n"));
    }

    @Test
    public void payAndPaySuccessReachTalkingDataOnly() {
        // Neither call answers C#. Amounts are reported as doubles, so 6 becomes 6.0, in CNY.
        TD_UnityPlayerActivity.Pay(map("Product_Name", "Gem", "Amount", "6", "Quantity", "60"), "order1", "alipay");
        TD_UnityPlayerActivity.Pay_Success("order1");
        assertEquals("", unity());
        assertEquals("charge request order1 iap=Gem amount=6.0 CNY virtual=60.0 payment=alipay\ncharge success order1\n",
                logged("TalkingData"));
    }

    @Test
    public void rewardConsumptionAndConsumeAnswer1Or2OnABadQuantity() {
        TD_UnityPlayerActivity.Reward(map("Quantity", "5", "Reason", "daily"));
        TD_UnityPlayerActivity.Consumption(map("Product_Name", "Gem", "Quantity", "2", "Amount", "1.5"));
        // "2.0" is not an int, so this call answers 2 and logs nothing. Reward's quantity is a
        // double, so 5 becomes 5.0.
        TD_UnityPlayerActivity.Consumption(map("Product_Name", "Gem", "Quantity", "2.0", "Amount", "1.5"));
        TD_UnityPlayerActivity.Consume(map("Product_Name", "Gem", "Quantity", "2"));
        TD_UnityPlayerActivity.Consume(map("Product_Name", "Gem", "Quantity", "x"));
        assertEquals("Main.TD_Reward_Android(1)\nMain.TD_Consumption_Android(1)\nMain.TD_Consumption_Android(2)\n"
                + "Main.TD_Consume_Android(1)\nMain.TD_Consume_Android(2)\n", unity());
        assertEquals("reward 5.0 reason=daily\npurchase Gem x2 price=1.5\nuse Gem x2\n", logged("TalkingData"));
    }

    @Test
    public void taskAnswersByMark() {
        // Mark 0 begins a task and 1 completes it. Any other number fails it, with Reason as the
        // cause. A missing Mark answers 3 and logs nothing.
        TD_UnityPlayerActivity.Task(map("Task", "t1", "Mark", "0"));
        TD_UnityPlayerActivity.Task(map("Task", "t1", "Mark", "1"));
        TD_UnityPlayerActivity.Task(map("Task", "t1", "Mark", "9", "Reason", "died"));
        TD_UnityPlayerActivity.Task(map("Task", "t1"));
        assertEquals("Main.TD_Task_Android(0)\nMain.TD_Task_Android(1)\nMain.TD_Task_Android(2)\nMain.TD_Task_Android(3)\n", unity());
        assertEquals("mission begin t1\nmission completed t1\nmission failed t1 cause=died\n", logged("TalkingData"));
    }
}
