package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Billing's purchase, read from its JSON: {@code productIds} (array),
 * {@code purchaseToken}, {@code orderId}, {@code purchaseState} (1 purchased, 2 pending),
 * {@code acknowledged}, {@code autoRenewing}.
 */
public class q_2 {

    final String json;
    final String signature;
    private final JSONObject object;

    public q_2(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;
        this.object = new JSONObject(json);
    }

    /** The products bought. */
    public ArrayList<String> k() {
        ArrayList<String> skus = new ArrayList<>();
        // Only a productIds array is read in this stub; Play Billing also takes a single productId
        // field.
        JSONArray ids = object.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            skus.add(ids.optString(i));
        }
        return skus;
    }

    /** The purchase state. */
    public int f() {
        return object.optInt("purchaseState");
    }

    /** The purchase token. */
    public String h() {
        return object.optString("purchaseToken");
    }

    /** The purchase token, as the revenue report reads it. */
    public String c() {
        return h();
    }

    /** The JSON the purchase was read from. */
    public String d() {
        return json;
    }

    /** The order id. */
    public String l() {
        return object.optString("orderId");
    }

    public boolean j() {
        return object.optBoolean("acknowledged");
    }

    public boolean m() {
        return object.optBoolean("autoRenewing");
    }

    /** Stand-in for the result of a purchases query: a response code and the purchases. */
    public static class b {
        private final i_2 result;
        private final List<q_2> purchases;

        public b(i_2 result, List<q_2> purchases) {
            this.result = result;
            this.purchases = purchases;
        }

        public List<q_2> b() {
            return purchases;
        }

        public int c() {
            return result.b();
        }
    }
}
