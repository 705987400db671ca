package com.dormefen.fireol.baidu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaiduBridgeTest {
    private ActivityController<CustomUnityPlayerActivity> controller;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
    }

    // What reached C#, one "gameObject.method(message)" a line.
    private static String unity() {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder said = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            said.append(item.msg).append('\n');
        }
        return said.toString();
    }

    private static HashMap<String, String> map(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void startSetsTheSdkUpAndInitAnswersTheGameObject() {
        assertTrue(BD_UnityPlayerActivity.init_bx);
        CustomUnityPlayerActivity.Unity_Init(map("GameObject", "Main", "Debug", "false", "Orientation", "true"));
        assertTrue(unity().contains("Main.Init_Android(1)"));
        controller.pause().stop().destroy();
    }
}
