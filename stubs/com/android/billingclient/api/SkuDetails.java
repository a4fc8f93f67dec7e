// Stand-in for the billing library's SkuDetails: the store knows of the SKU.
package com.android.billingclient.api;

public class SkuDetails {
    final String mSku;

    SkuDetails(String sku) {
        mSku = sku;
    }
}
