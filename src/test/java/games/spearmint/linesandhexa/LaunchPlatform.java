package games.spearmint.linesandhexa;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the program as Android would: the launcher PlatformActivity under Robolectric, and prints
 * what the start did. Run it with: mvn -q test -Dtest=LaunchPlatform
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchPlatform {

    @Test
    public void launch() {
        ShadowLog.stream = System.out;
        PlatformActivity activity = Robolectric.buildActivity(PlatformActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (IProduct product : activity.mIProducts) {
            System.out.println("product " + product.index + ": " + product.sku + " \"" + product.title + "\" "
                    + (product.consumable ? "consumable" : "non-consumable") + " " + product.price);
        }
        System.out.println("started " + activity.getClass().getSimpleName() + ", resumed: " + activity.isGameResumed());
    }
}
