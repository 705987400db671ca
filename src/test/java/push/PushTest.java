/*
 * Robolectric tests for local and remote push. ServiceDemo shows a notification when an alarm
 * fires, PushDemoReceiver shows one when a push payload arrives, and a boot broadcast sets push up
 * again. An alarm notifies only when three things hold: Push.Shared stored its type as on, the
 * alarm's Namber matches the stored one, and the game's process is not in the foreground. The
 * tests set these through Push.Shared and the ActivityManager shadow, and read results from the
 * NotificationManager shadow.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.PushManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    // The game's process, with the importance that tells whether the game is in front.
    private void game(int importance) {
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[] {app.getPackageName()});
        process.importance = importance;
        // The shadow reports only this one process, so the service sees the game at exactly that
        // importance.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    // The alarm of push type 1 with that number goes off.
    private void alarm(String namber) {
        // The type is always 1. Only the Namber varies, and it must match the one stored by
        // Push.Shared for a notification to show.
        Intent intent = new Intent(app, ServiceDemo.class).putExtra("Title", "Title").putExtra("Text", "Text")
                .putExtra("Type", "1").putExtra("Namber", namber);
        // startCommand(0, 1) delivers the intent with no flags and start id 1, and idling runs any
        // work it posted.
        Robolectric.buildService(ServiceDemo.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertNotified(Notification notification) {
        assertEquals("Title", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Text", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notification.contentIntent);
    }

    @Test
    public void alarmNotifiesWhenOnCurrentAndInTheBackground() {
        // The arguments are Namber, type, status and context, so this stores type 1 as on with
        // Namber 5.
        Push.Shared("5", "1", "true", app);
        game(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        alarm("5");
        assertEquals(1, notifications.size());
        assertNotified(notifications.getAllNotifications().get(0));
    }

    @Test
    public void alarmStaysQuietWhenOffStaleOrInFront() {
        // These are the three quiet cases: status false, a Namber of 4 rather than the stored 5,
        // and the game in the foreground.
        game(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        Push.Shared("5", "1", "false", app);
        alarm("5");
        Push.Shared("5", "1", "true", app);
        alarm("4");
        game(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        alarm("5");
        assertEquals(0, notifications.size());
    }

    @Test
    public void receiverNotifiesAWellFormedPayloadOnly() {
        // A payload is split on "$#$", and the parts after the first become the title and text. A
        // payload with no separators shows nothing.
        for (String payload : new String[] {"7$#$Title$#$Text", "no separators"}) {
            app.sendBroadcast(new Intent(app, PushDemoReceiver.class).putExtra("action", 10001)
                    .putExtra("payload", payload.getBytes()));
        }
        // This broadcast, with no payload, adds no notification either.
        app.sendBroadcast(new Intent(app, PushDemoReceiver.class).putExtra("action", 10002));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications.size());
        assertNotified(notifications.getAllNotifications().get(0));
    }

    @Test
    public void bootSetsPushUpAndStartsTheService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(PushManager.getInstance().getClientid(app));
        assertEquals(ServiceDemo.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
