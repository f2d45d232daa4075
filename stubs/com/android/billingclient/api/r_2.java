package com.android.billingclient.api;

/** Stand-in for Play Billing's purchase history record: the purchase's JSON and signature. */
public class r_2 {

    private final String json;
    private final String signature;

    r_2(String json, String signature) {
        this.json = json;
        this.signature = signature;
    }

    public String b() {
        return json;
    }

    public String f() {
        return signature;
    }
}
