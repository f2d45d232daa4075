package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's purchase flow parameters: the product. The product it replaces (old sku and
 * token) is taken and not kept: the stand-in's store replaces nothing.
 */
public class g_2 {

    final v_2 details;

    private g_2(v_2 details) {
        this.details = details;
    }

    public static a_2 i() {
        return new a_2();
    }

    public static class a_2 {
        private v_2 details;

        public a_2 a(v_2 skuDetails) {
            details = skuDetails;
            return this;
        }

        public a_2 a(String oldSku) {
            return this;
        }

        public a_2 b(String oldPurchaseToken) {
            return this;
        }

        public g_2 a() {
            return new g_2(details);
        }
    }
}
