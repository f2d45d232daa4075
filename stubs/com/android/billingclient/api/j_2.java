package com.android.billingclient.api;

/** Stand-in for Play Billing's consume parameters: the purchase token. */
public class j_2 {

    final String token;

    private j_2(String token) {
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
         * A null token is kept here, while Play Billing's builder throws.
         */
        public j_2 a() {
            return new j_2(token);
        }
    }
}
