/*
 * Robolectric test of the first start. After setup and one second of idling, it checks three
 * things: the product list holds two entries from the SKU details, the notification channel
 * exists, and new_install is tracked once with country UNKNOWN.
 */
package games.spearmint.linesandhexa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startLoadsProductsCreatesChannelAndTracksNewInstallOnce() {
        PlatformActivity activity = Robolectric.buildActivity(PlatformActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(2, activity.mIProducts.size());
        // HINTS_PACK finds the product whose sku is hints_pack, and remove_ads finds the one for
        // remove_ads, so both cases work here.
        assertEquals("hints_pack", activity.getIProduct("HINTS_PACK").sku);
        assertEquals(false, activity.getIProduct("remove_ads").consumable);
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel(Constants.NOTIF_CHANNEL_ID));
        assertEquals("SKU details asked for [hints_pack, remove_ads]", ShadowLog.getLogsForTag("BillingClient").get(0).msg);
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
        assertEquals("new_install country=UNKNOWN:String", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);

        // A second start must not log new_install again, so the install mark outlives the first
        // activity.
        Robolectric.buildActivity(PlatformActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
    }
}
