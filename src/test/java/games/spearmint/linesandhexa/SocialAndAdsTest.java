/*
 * Robolectric tests of the activity's outward calls: sharing, store links, analytics events sent
 * to the Facebook, Firebase and Answers stubs, the run queue after destroy, and the banner and
 * interstitial ads. Each call goes through JNIHelper. Its posted work is run by idling the main
 * looper before the test checks the intent, log or view.
 */
package games.spearmint.linesandhexa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SocialAndAdsTest {
    private final PlatformActivity mActivity = Robolectric.buildActivity(PlatformActivity.class).setup().get();

    /**
     * Idles first because the calls post their work, then returns the next started intent, or null
     * when there is none.
     */
    private Intent startedActivity() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(mActivity).getNextStartedActivity();
    }

    /**
     * Idles one second for posted work and returns the newest message under the tag. With nothing
     * logged, get(-1) throws IndexOutOfBoundsException.
     */
    private static String lastLog(String tag) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void shareAppOffersTheShareText() {
        JNIHelper.shareApp();
        Intent chooser = startedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Invite Friends", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the ACTION_SEND intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Constants.SHARE_MESSAGE + " " + Constants.SHARE_URL, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateAppOpensTheStorePage() {
        JNIHelper.rateApp();
        assertEquals("https://play.google.com/store/apps/details?id=games.spearmint.linesandhexa",
                startedActivity().getDataString());
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() {
        JNIHelper.moreApps();
        assertEquals(Constants.MORE_APPS_GPLAY, startedActivity().getDataString());
    }

    @Test
    public void trackEventLogsTypedParameters() {
        // One parameter each of string, integer, double and boolean, to check that each JSON value
        // keeps its type when logged.
        JNIHelper.trackEvent("level_won", "{\"s\":\"a\",\"i\":1,\"d\":1.5,\"b\":true}");
        String facebook = lastLog("AppEventsLogger");
        String firebase = lastLog("FirebaseAnalytics");
        String answers = lastLog("Answers");
        for (String typed : new String[] {"s=a:String", "i=1:Integer", "d=1.5:Double"}) {
            assertTrue(facebook, facebook.startsWith("level_won") && facebook.contains(typed));
            assertTrue(firebase, firebase.startsWith("level_won") && firebase.contains(typed));
            assertTrue(answers, answers.startsWith("level_won") && answers.contains(typed));
        }
        assertTrue(facebook.contains("b=true:Boolean") && firebase.contains("b=true:Boolean"));
        // CustomEvent takes only String or Number values, so Answers gets the boolean true as the
        // integer 1.
        assertTrue(answers.contains("b=1:Integer"));
    }

    @Test
    public void trackEventWithoutParameterIsBareAndBadJsonIsCaught() {
        // The cut-off JSON must be caught without a crash. An empty parameter string gives an
        // event with no parameters, so each log ends with the bare name.
        JNIHelper.trackEvent("bad", "{\"s\":");
        JNIHelper.trackEvent("bare", "");
        assertEquals("bare", lastLog("AppEventsLogger"));
        assertEquals("bare", lastLog("FirebaseAnalytics"));
        assertEquals("bare", lastLog("Answers"));
    }

    @Test
    public void destroyDropsPendingAndLaterRunnables() {
        ActivityController<PlatformActivity> controller = Robolectric.buildActivity(PlatformActivity.class).setup();
        // Posted but not yet run when destroy comes, so it must be dropped; the alert after
        // destroy must also be dropped without throwing.
        JNIHelper.trackEvent("late", "");
        controller.destroy();
        controller.get().alert("after destroy");
        assertFalse(lastLog("Answers").equals("late"));
    }

    @Test
    public void bannerIsShownAtTheBottomAndHidden() {
        JNIHelper.showBannerAd();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout game = (FrameLayout) mActivity.findViewById(android.R.id.content);
        // The game's FrameLayout is the first child of the content view, and the banner is its
        // first child.
        View banner = ((FrameLayout) game.getChildAt(0)).getChildAt(0);
        assertTrue(banner instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        JNIHelper.hideBannerAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void fullscreenAdIsLoadedThenShown() {
        // No interstitial is ready at first, so this call only loads one, which is reported ready
        // after idling.
        JNIHelper.showFullscreenAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(IronSource.isInterstitialReady());

        JNIHelper.showFullscreenAd();
        assertEquals("interstitial shown", lastLog("IronSource"));
        // Showing uses up the loaded interstitial.
        assertFalse(IronSource.isInterstitialReady());
    }
}
