/*
 * Static bridge whose methods forward to the live GameActivity from getActivity, or to
 * LocalNotifReciever for scheduling. They assume an activity exists, since getActivity is null
 * before onCreate and after onDestroy. The two native methods are implemented outside Java and are
 * invoked by BillingActivity on the GL thread after a purchase or restore.
 */
package games.spearmint.linesandhexa;

public class JNIHelper {
    public static void shareApp() {
        GameActivity.getActivity().shareApp();
    }

    public static void rateApp() {
        GameActivity.getActivity().rateApp();
    }

    public static void moreApps() {
        GameActivity.getActivity().moreApps();
    }

    public static void trackEvent(String event, String parameter) {
        GameActivity.getActivity().trackEvent(event, parameter);
    }

    public static void showBannerAd() {
        GameActivity.getActivity().showBannerAd();
    }

    public static void hideBannerAd() {
        GameActivity.getActivity().hideBannerAd();
    }

    public static void showFullscreenAd() {
        GameActivity.getActivity().showFullscreenAd();
    }

    public static void startPurchase(String productID) {
        GameActivity.getActivity().startPurchase(productID);
    }

    public static void restorePurchases() {
        GameActivity.getActivity().restorePurchases();
    }

    public static void scheduleNotif(int key, String data) {
        LocalNotifReciever.scheduleNotif(key, data);
    }

    public static native void handlePurchaseSuccess(String sku);

    public static native void handleRestorePurchaseSuccess(String skuId);
}
