package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Play Billing's product details, read from their JSON: {@code productId}, {@code type},
 * {@code price}, {@code price_amount_micros}, {@code price_currency_code}, {@code title}.
 */
public class v_2 {

    private final JSONObject object;

    public v_2(String json) throws JSONException {
        object = new JSONObject(json);
    }

    /** The product id. */
    public String n() {
        return object.optString("productId");
    }

    /** The product type. */
    public String q() {
        return object.optString("type");
    }

    /** The formatted price. */
    public String k() {
        return object.optString("price");
    }

    public long l() {
        return object.optLong("price_amount_micros");
    }

    public String m() {
        return object.optString("price_currency_code");
    }

    public String i() {
        return object.optString("title");
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
