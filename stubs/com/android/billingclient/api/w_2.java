package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Play Billing's product details query: the product ids and their type. */
public class w_2 {

    final List<String> skus;
    final String type;

    private w_2(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {
        private List<String> skus = new ArrayList<>();
        private String type;

        public a_2 a(List<String> skuList) {
            skus = new ArrayList<>(skuList);
            return this;
        }

        public a_2 a(String skuType) {
            type = skuType;
            return this;
        }

        /**
         * An unset type is kept as null here, while Play Billing's builder throws.
         */
        public w_2 a() {
            return new w_2(skus, type);
        }
    }
}
