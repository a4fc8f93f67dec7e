// Stand-in for the Play billing library: no store is reached. It connects, gives SKU details for the
// SKUs asked, and answers every billing flow unpaid (USER_CANCELED). Only a test's own call to setPaid
// makes a SKU paid: then the flow reports that purchase, the history holds it and consuming removes it.
// Its state is kept in the app's preferences; every answer comes later on the main looper. Queries
// are logged under the tag BillingClient.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    public static class Builder {
        private final Context mContext;
        private PurchasesUpdatedListener mListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mContext, mListener);
        }
    }

    private final SharedPreferences mStore;
    private final PurchasesUpdatedListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        mStore = store(context);
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** For tests only: from now on a billing flow for this SKU is paid. */
    public static void setPaid(Context context, String sku) {
        add(store(context), "paid", sku);
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("billing_stand_in", Context.MODE_PRIVATE);
    }

    private static Set<String> skus(SharedPreferences store, String key) {
        return new HashSet<>(store.getStringSet(key, Collections.<String>emptySet()));
    }

    private static void add(SharedPreferences store, String key, String sku) {
        Set<String> skus = skus(store, key);
        skus.add(sku);
        store.edit().putStringSet(key, skus).apply();
    }

    private List<Purchase> owned() {
        List<Purchase> purchases = new ArrayList<>();
        for (String sku : skus(mStore, "owned")) {
            purchases.add(new Purchase(sku));
        }
        return purchases;
    }

    public void startConnection(final BillingClientStateListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Always answers OK and never calls onBillingServiceDisconnected; the billing
                // library passes on the service's actual result and can report a disconnect.
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        Log.i("BillingClient", "SKU details asked for " + params.mSkus);
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.mSkus) {
            // Makes details for every SKU asked, whereas the billing library returns only SKUs set
            // up in the store.
            details.add(new SkuDetails(sku));
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(BillingResponse.OK, details);
            }
        });
    }

    /**
     * The activity is ignored here; the billing library opens its purchase screen over it.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final String sku = params.mSku;
        final boolean paid = skus(mStore, "paid").contains(sku);
        if (paid) {
            add(mStore, "owned", sku);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    mListener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(new Purchase(sku)));
                }
                else {
                    mListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
                }
            }
        });
        return BillingResponse.OK;
    }

    /**
     * skuType is ignored, because this stub keeps a single set of owned SKUs.
     */
    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener listener) {
        final List<Purchase> history = owned();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseHistoryResponse(BillingResponse.OK, history);
            }
        });
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        int response = BillingResponse.ITEM_NOT_OWNED;
        Set<String> skus = skus(mStore, "owned");
        for (Purchase purchase : owned()) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                skus.remove(purchase.getSku());
                response = BillingResponse.OK;
            }
        }
        mStore.edit().putStringSet("owned", skus).apply();
        final int responseCode = response;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(responseCode, purchaseToken);
            }
        });
    }
}
