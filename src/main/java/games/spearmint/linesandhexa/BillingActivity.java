/*
 * Connects to Google Play Billing when the activity is created, then loads SKU details for every
 * product in the inherited mIProducts list once setup reports OK. A non-null mSKUDetails serves as
 * the readiness flag: startPurchase and restorePurchases show an alert instead of acting while it
 * is null, and a service disconnect resets it. New purchases and restored purchase history both
 * end up in onPurchasesUpdated. That method reads mRestoreEnabled to choose the native success
 * callback and consumes items marked consumable.
 */
package games.spearmint.linesandhexa;

import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BillingActivity extends AdActivity implements PurchasesUpdatedListener {
    private BillingClient mBillingClient = null;
    /**
     * Set only by a successful SKU details query; its contents are never read, only whether it is
     * null.
     */
    private List<SkuDetails> mSKUDetails = null;
    /**
     * Set true by restorePurchases and false by startPurchase, it keeps its last value and decides
     * which native callback onPurchasesUpdated fires.
     */
    private boolean mRestoreEnabled = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing this as listener routes every purchase flow result to onPurchasesUpdated below.
        mBillingClient = BillingClient.newBuilder(this).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    queryItems();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                mSKUDetails = null;
            }
        });
    }

    private void queryItems() {
        List<String> skuList = new ArrayList<>();
        // The product list must already be filled from the products resource; an empty list makes
        // the query ask for no SKUs.
        for (IProduct product : mIProducts) {
            skuList.add(product.sku);
        }

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    // A non-OK response leaves the field null, so purchases keep failing with an
                    // alert.
                    mSKUDetails = skuDetailsList;
                }
            }
        });
    }

    @Override
    public void startPurchase(final String sku) {
        run(new Runnable() {
            @Override
            public void run() {
                if (mSKUDetails == null) {
                    alert("Unable to complete your purchase!");
                }
                else {
                    // Cleared before the flow so its result is reported as a new purchase, not a
                    // restore.
                    mRestoreEnabled = false;
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSku(sku)
                        .setType(BillingClient.SkuType.INAPP)
                        .build();
                    mBillingClient.launchBillingFlow(BillingActivity.this, flowParams);
                }
            }
        });
    }

    @Override
    public void restorePurchases() {
        run(new Runnable() {
            @Override
            public void run() {
                if (mSKUDetails == null) {
                    alert("Unable to restore your purchase!");
                }
                else {
                    mRestoreEnabled = true;
                    mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP,
                    new PurchaseHistoryResponseListener() {
                        @Override
                        public void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchasesList) {
                            // History goes through the same handler as live purchases, and the
                            // true mRestoreEnabled selects the restore callback.
                            onPurchasesUpdated(responseCode, purchasesList);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Any non-OK code, including a user cancel, or a null list shows the failure alert.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            int index = 0;
            for (final Purchase purchase : purchases) {
                // Each purchase is handled in its own posted task, delayed 200 ms times its
                // position: three purchases run at 200, 400 and 600 ms.
                run(new Runnable() {
                    @Override
                    public void run() {
                        final IProduct product = getIProduct(purchase.getSku());
                        // Consuming a consumable lets the store sell the same SKU again, while
                        // non-consumables stay owned.
                        if (product.consumable) {
                            consumePurchase(purchase);
                        }

                        runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // The flag is read when this task runs, not when the purchase
                                // arrived.
                                if (mRestoreEnabled) {
                                    JNIHelper.handleRestorePurchaseSuccess(product.sku);
                                }
                                else {
                                    JNIHelper.handlePurchaseSuccess(product.sku);
                                }
                            }
                        });
                    }
                }, (++index) *200);
            }
        }
        else {
            alert("Unable to complete your purchase!");
        }
    }

    private void consumePurchase(final Purchase purchase) {
        run(new Runnable() {
            @Override
            public void run() {
                // The consume result is ignored, and the success callback is sent whether or not
                // consumption succeeds.
                mBillingClient.consumeAsync(purchase.getPurchaseToken(), new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(int responseCode, String purchaseToken) {
                    }
                });
            }
        });
    }
}
