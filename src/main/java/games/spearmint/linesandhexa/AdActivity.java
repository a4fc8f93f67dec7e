/*
 * Adds ads to the game activity: onCreate starts the Mobile Ads SDK and IronSource, and each ad
 * call wraps its work in a Runnable handed to run. The banner is a single AdView that is built,
 * added to mFrameLayout and loaded on its first show, and after that is only shown or hidden. A
 * fullscreen call either shows a ready interstitial or only starts loading one.
 */
package games.spearmint.linesandhexa;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;

public abstract class AdActivity extends GameActivity {
    /**
     * Null until the first showBannerAd, so a hideBannerAd before it does nothing.
     */
    private AdView mAdView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobileAds.initialize(this, Constants.ADMOB_APP_ID);
        IronSource.init(this, Constants.IRON_SOURCE_KEY);
    }

    @Override
    public void showBannerAd() {
        run(new Runnable() {
            @Override
            public void run() {
                if (mAdView == null) {
                    mAdView = new AdView(AdActivity.this);
                    mAdView.setAdSize(AdSize.BANNER);
                    mAdView.setAdUnitId(Constants.ADMOB_BANNER_UNIT);
                    mFrameLayout.addView(mAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
                    mAdView.loadAd(new AdRequest.Builder().build());
                }
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideBannerAd() {
        run(new Runnable() {
            @Override
            public void run() {
                if (mAdView != null) {
                    mAdView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showFullscreenAd() {
        run(new Runnable() {
            @Override
            public void run() {
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                }
                else {
                    // Nothing is shown on this call; a later call shows the interstitial once
                    // IronSource reports it ready.
                    IronSource.loadInterstitial();
                }
            }
        });
    }
}
