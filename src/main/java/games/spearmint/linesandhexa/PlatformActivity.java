/*
 * Adds store links to the billing activity: moreApps and rateApp each pass a URL to openUrl, which
 * starts an ACTION_VIEW intent for it inside run and leaves the opening to whichever app handles
 * that URL.
 */
package games.spearmint.linesandhexa;

import android.content.Intent;
import android.net.Uri;

public class PlatformActivity extends BillingActivity {

    @Override
    public void moreApps() {
        openUrl(Constants.MORE_APPS_GPLAY);
    }

    @Override
    public void rateApp() {
        openUrl("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID);
    }

    private void openUrl(final String url) {
        run(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }
}
