/*
 * Robolectric tests of buying and restoring through the stubbed BillingClient. JNIHelper starts
 * each flow. The results are read back in two ways: as the messages of the dialogs shown, and as
 * the native callbacks recorded by ShadowJNIHelper. A flow is paid only after
 * BillingClient.setPaid; without that call every purchase is answered as canceled.
 */
package games.spearmint.linesandhexa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PurchaseTest.ShadowJNIHelper.class)
public class PurchaseTest {

    /** Records the calls that reach the game's native side. */
    @Implements(JNIHelper.class)
    public static class ShadowJNIHelper {
        /**
         * Static, so it outlives a single test; clearCalls empties it before each one.
         */
        static final List<String> sCalls = new ArrayList<>();

        @Implementation
        protected static void handlePurchaseSuccess(String sku) {
            sCalls.add("purchase " + sku);
        }

        @Implementation
        protected static void handleRestorePurchaseSuccess(String skuId) {
            sCalls.add("restore " + skuId);
        }
    }

    @Before
    public void clearCalls() {
        ShadowJNIHelper.sCalls.clear();
    }

    private static List<String> alerts() {
        // Idles one second so that posted billing answers and the alerts they raise are handled,
        // then collects every dialog shown so far in the test. A shown dialog that is not an
        // AlertDialog would throw ClassCastException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            messages.add(shadowOf((AlertDialog) dialog).getMessage().toString());
        }
        return messages;
    }

    private static PlatformActivity start() {
        PlatformActivity activity = Robolectric.buildActivity(PlatformActivity.class).setup().get();
        // Lets the connection and SKU details answers arrive, so the products are known before a
        // purchase starts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void beforeSkuDetailsArrivePurchaseAndRestoreAlert() {
        // The activity is only created and the looper is not idled, so no SKU details have arrived
        // and both calls fail, with their alerts in call order.
        Robolectric.buildActivity(PlatformActivity.class).create();
        JNIHelper.startPurchase("hints_pack");
        JNIHelper.restorePurchases();

        assertEquals(Arrays.asList("Unable to complete your purchase!", "Unable to restore your purchase!"), alerts());
    }

    @Test
    public void unpaidPurchaseAlertsAndReachesNoGame() {
        start();
        JNIHelper.startPurchase("hints_pack");

        assertEquals(Arrays.asList("Unable to complete your purchase!"), alerts());
        assertEquals(0, ShadowJNIHelper.sCalls.size());
    }

    @Test
    public void paidConsumableIsConsumedSoRestoreFindsNothing() {
        BillingClient.setPaid(start(), "hints_pack");
        JNIHelper.startPurchase("hints_pack");
        alerts();
        // hints_pack is consumable, so it was consumed after the purchase and the history holds
        // nothing to restore.
        JNIHelper.restorePurchases();

        assertEquals(0, alerts().size());
        assertEquals(Arrays.asList("purchase hints_pack"), ShadowJNIHelper.sCalls);
    }

    @Test
    public void paidNonConsumableIsKeptAndRestored() {
        BillingClient.setPaid(start(), "remove_ads");
        JNIHelper.startPurchase("remove_ads");
        alerts();
        // remove_ads is kept after buying, so the restore reports it again.
        JNIHelper.restorePurchases();

        assertEquals(0, alerts().size());
        assertEquals(Arrays.asList("purchase remove_ads", "restore remove_ads"), ShadowJNIHelper.sCalls);
    }
}
