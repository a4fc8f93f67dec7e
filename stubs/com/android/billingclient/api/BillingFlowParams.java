// Stand-in for the billing library's BillingFlowParams: the SKU to buy.
package com.android.billingclient.api;

public class BillingFlowParams {
    String mSku;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setSku(String sku) {
            mParams.mSku = sku;
            return this;
        }

        /**
         * The type is dropped, unlike the billing library, which keeps it.
         */
        public Builder setType(String type) {
            return this;
        }

        public BillingFlowParams build() {
            return mParams;
        }
    }
}
