package com.android.billingclient.api;

/** Stand-in for Play Billing's acknowledge parameters: the purchase token. */
public class b {

    final String token;

    private b(String token) {
        this.token = token;
    }

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        private String token;

        public a_2 a(String purchaseToken) {
            token = purchaseToken;
            return this;
        }

        /**
         * This stub builds with any token, including null; Play Billing's acknowledge-parameters
         * builder throws IllegalArgumentException when no purchase token is set.
         */
        public b a() {
            return new b(token);
        }
    }
}
