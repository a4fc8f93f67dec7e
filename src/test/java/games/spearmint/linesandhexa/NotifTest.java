/*
 * Robolectric tests of local and push notifications. Scheduling goes through
 * JNIHelper.scheduleNotif and is read back from the shadow AlarmManager. Firing the alarm, or
 * calling LocalNotifReciever directly, should post notification 1 with a title built from the
 * stored type and challenge. JUnit makes a new test instance for each test method, so each test
 * gets its own PlatformActivity from the field below.
 */
package games.spearmint.linesandhexa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotifTest {
    private final PlatformActivity mActivity = Robolectric.buildActivity(PlatformActivity.class).setup().get();

    /**
     * Uses notification id 1 and idles the main looper so the posted scheduling work runs, then
     * returns the next alarm, or null when nothing was scheduled.
     */
    private ShadowAlarmManager.ScheduledAlarm schedule(String data) {
        JNIHelper.scheduleNotif(1, data);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(mActivity.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
    }

    /**
     * Stores the type and challenge 7 under the suffix 3, which matches the notif_key extra, runs
     * the receiver directly and returns notification 1, or null if none was posted.
     */
    private Notification receive(String type) {
        PreferenceManager.getDefaultSharedPreferences(mActivity).edit()
                .putString("notif_type3", type).putInt("notif_challenge3", 7).apply();
        new LocalNotifReciever().onReceive(mActivity, new Intent().putExtra("notif_key", 3));
        return shadowOf(mActivity.getSystemService(NotificationManager.class)).getNotification(1);
    }

    @Test
    public void scheduledNotifFiresAndOpensTheGame() throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = schedule("{\"delay\":5,\"type\":\"test\",\"challenge\":4}");
        // The delay counts minutes: 5 gives 5 * 60 * 1000 = 300000 ms after elapsedRealtime.
        assertEquals(SystemClock.elapsedRealtime() + 5 * 60 * 1000, alarm.getTriggerAtMs());

        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notif = shadowOf(mActivity.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("Unlock Challenge 4!", notif.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Constants.NOTIF_CHANNEL_ID, notif.getChannelId());
        assertEquals(new ComponentName(mActivity, PlatformActivity.class),
                shadowOf(notif.contentIntent).getSavedIntent().getComponent());
        // 43200 minutes is 2592000000 ms, above the int maximum of 2147483647, so the expected
        // time is computed as a long and the scheduled time must be one too.
        assertEquals(SystemClock.elapsedRealtime() + 43200 * 60 * 1000L,
                schedule("{\"delay\":43200,\"type\":\"test\"}").getTriggerAtMs());
    }

    @Test
    public void noDelayNoTypeOrBadJsonSchedulesNothing() {
        assertNull(schedule("{\"type\":\"test\"}"));
        assertNull(schedule("{\"delay\":5}"));
        assertNull(schedule("not json"));
    }

    @Test
    public void typeChoosesTheTitleOrNoNotif() {
        assertEquals("Challenge 7!", receive("test2").extras.getString(Notification.EXTRA_TITLE));
        // Clears notification 1, so the null below shows that the unknown type posted nothing,
        // rather than finding the notification posted just above.
        mActivity.getSystemService(NotificationManager.class).cancelAll();
        assertNull(receive("other"));
    }

    @Test
    public void pushServiceIsDeclaredAndTakesAMessage() throws Exception {
        Context context = mActivity.getApplicationContext();
        // Throws NameNotFoundException, failing the test, when the service is not declared in the
        // manifest.
        context.getPackageManager().getServiceInfo(new ComponentName(context, MyFirebaseMessagingService.class), 0);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage());
    }
}
