/*
 * Base activity that keeps a static reference to the live instance for static callers, loads the
 * billing product catalogue from a raw JSON resource, and creates the notification channel on
 * startup. On the first launch after install it sends a single new_install event carrying the
 * device country. Subclasses supply ads, purchases, rating and more-apps through the abstract
 * methods.
 */
package games.spearmint.linesandhexa;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GameActivity extends SocialActivity {
    private static GameActivity mGameActivity = null;

    protected ArrayList<IProduct> mIProducts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so getActivity already returns this instance while the
        // superclass chain creates itself.
        mGameActivity = this;
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());

        //create local notif channel
        LocalNotifReciever.createNotifChannel(this);

        loadBillingProducts();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference flag makes new_install fire once per installation; clearing app data
        // resets it.
        boolean newInstallTracked = pref.getBoolean("new_install_tracked", false);
        if (!newInstallTracked) {
            String code = getUserCountry(this);
            // A country of us yields the parameter {"country":"us"}, which trackEvent turns into
            // one string attribute.
            String param = "{\"country\":\"" + code + "\"}";
            trackEvent("new_install", param);
            pref.edit().putBoolean("new_install_tracked", true).apply();
        }
    }

    @Override
    protected void onDestroy() {
        mGameActivity = null;
        super.onDestroy();
    }

    public static GameActivity getActivity() {
        return mGameActivity;
    }

    private void loadBillingProducts() {
        try {
            InputStream is = getResources().openRawResource(R.raw.products);
            // The whole resource is sized by available() and read in one call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            JSONArray jsonArray = new JSONArray(new String(buffer, "UTF-8"));
            for (int i = 0, count = jsonArray.length(); i < count; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                // Index is one-based, so the first JSON element becomes product 1. A missing key
                // or wrong type throws, ending the loop with only the earlier products kept.
                mIProducts.add(new IProduct(i + 1, obj.getString("sku"), obj.getString("title"),
                        obj.getBoolean("consumable"), obj.getString("type"), obj.getDouble("price"),
                        obj.getInt("amount")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive linear search returning the first matching product, or null when the SKU is
     * unknown.
     */
    protected IProduct getIProduct(String sku) {
        for (IProduct product : mIProducts) {
            if (product.sku.equalsIgnoreCase(sku)) {
                return product;
            }
        }

        return null;
    }

    public abstract void showBannerAd();

    public abstract void hideBannerAd();

    public abstract void showFullscreenAd();

    public abstract void startPurchase(String sku);

    public abstract void restorePurchases();

    public abstract void moreApps();

    public abstract void rateApp();

    /**
     * Tries the SIM country first, then the network country unless the phone is CDMA. Found codes
     * are lowercased; anything else, including any exception, gives UNKNOWN.
     */
    public static String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
        }
        return "UNKNOWN";
    }
}
