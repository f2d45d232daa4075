package com.android.billingclient.api;

/** Stand-in for Play Billing's purchase flow parameters: the product, and the one it replaces. */
public class g_2 {

    final v_2 details;
    final String oldSku;
    final String oldToken;

    private g_2(v_2 details, String oldSku, String oldToken) {
        this.details = details;
        this.oldSku = oldSku;
        this.oldToken = oldToken;
    }

    public static a_2 i() {
        return new a_2();
    }

    public static class a_2 {
        private v_2 details;
        private String oldSku;
        private String oldToken;

        public a_2 a(v_2 skuDetails) {
            details = skuDetails;
            return this;
        }

        public a_2 a(String sku) {
            oldSku = sku;
            return this;
        }

        public a_2 b(String purchaseToken) {
            oldToken = purchaseToken;
            return this;
        }

        public g_2 a() {
            return new g_2(details, oldSku, oldToken);
        }
    }
}
