// Stand-in for the billing library's Purchase: a SKU bought from the stand-in store.
package com.android.billingclient.api;

public class Purchase {
    private final String mSku;

    Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }

    public String getPurchaseToken() {
        return "token." + mSku;
    }
}
