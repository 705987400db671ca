/*
 * Shared test helpers. They read what the app logged under a tag, one message per line, after
 * running everything queued on the main looper. They also build the string maps the bridges take.
 */
package com.dormefen.fireol.baidu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashMap;

import org.robolectric.shadows.ShadowLog;

// What the app said, read from the log once the main looper is idle.
public class Said {
    // What reached C#, one "gameObject.method(message)" a line.
    public static String unity() {
        return logged("Unity");
    }

    public static String logged(String tag) {
        // Idling first lets answers queued on the looper reach the log before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder said = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            said.append(item.msg).append('\n');
        }
        return said.toString();
    }

    public static HashMap<String, String> map(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        // Arguments pair up as key, value. An odd count throws on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
