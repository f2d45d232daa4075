package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play Billing's client, on a local store that answers unpaid. It sells the products
 * whose details a test gives it ({@link #addSkuDetails}); a purchase exists only when a test's own
 * call adds one ({@link #addPurchase}), which also completes the open purchase flow of its product.
 * A purchase is of its product's type. Answers come at once, on the caller's thread; a client that
 * is not connected answers -1 (service disconnected).
 */
public class d_2 {

    private static final int OK = 0;
    private static final int SERVICE_DISCONNECTED = -1;
    private static final int ITEM_UNAVAILABLE = 4;
    private static final int DEVELOPER_ERROR = 5;
    private static final int ITEM_NOT_OWNED = 8;

    private static final Map<String, v_2> products = new LinkedHashMap<>();
    private static final List<q_2> owned = new ArrayList<>();
    private static final List<q_2> history = new ArrayList<>();
    /** The client whose purchase flow is open, and the product it is for. */
    private static d_2 waiting;
    private static String waitingSku;

    private final u_2 listener;
    private boolean ready;

    private d_2(u_2 listener) {
        this.listener = listener;
    }

    /** A test's own call: the store sells this product. */
    public static void addSkuDetails(v_2 details) {
        products.put(details.n(), details);
    }

    /** A test's own call: the purchase is made; the client whose flow is open for it hears of it. */
    public static void addPurchase(q_2 purchase) {
        owned.add(purchase);
        history.add(purchase);
        d_2 client = purchase.k().contains(waitingSku) ? waiting : null;
        if (client != null) {
            waiting = null;
        }
        if (client != null && client.ready && client.listener != null) {
            client.listener.c(result(OK), new ArrayList<>(Collections.singletonList(purchase)));
        }
    }

    private static i_2 result(int code) {
        return i_2.c().a(code).a();
    }

    private static boolean ofType(q_2 purchase, String type) {
        List<String> skus = purchase.k();
        v_2 details = skus.isEmpty() ? null : products.get(skus.get(0));
        return details != null && details.q().equals(type);
    }

    private static q_2 ownedWithToken(String token, boolean remove) {
        for (Iterator<q_2> it = owned.iterator(); it.hasNext(); ) {
            q_2 purchase = it.next();
            if (purchase.h().equals(token)) {
                if (remove) {
                    it.remove();
                }
                return purchase;
            }
        }
        return null;
    }

    public static a_2 a(Context context) {
        return new a_2();
    }

    /** Connects to the store. */
    public void a(f_2 stateListener) {
        // Connecting always succeeds, even after the connection was ended; Play Billing's client
        // cannot be reused once ended and answers service disconnected.
        ready = true;
        stateListener.a(result(OK));
    }

    public boolean c() {
        return ready;
    }

    /** Ends the connection. */
    public void a() {
        ready = false;
        if (waiting == this) {
            waiting = null;
        }
    }

    /** Whether a feature is supported: all are, once connected. */
    public i_2 a(String feature) {
        return result(ready ? OK : SERVICE_DISCONNECTED);
    }

    /** Opens the purchase flow of a product the store sells; it stays open until a purchase is added. */
    public i_2 a(Activity activity, g_2 params) {
        if (!ready) {
            return result(SERVICE_DISCONNECTED);
        }
        if (params.details == null) {
            return result(DEVELOPER_ERROR);
        }
        if (!products.containsKey(params.details.n())) {
            return result(ITEM_UNAVAILABLE);
        }
        waiting = this;
        waitingSku = params.details.n();
        return result(OK);
    }

    /** The details of the asked products of the asked type that the store sells. */
    public void a(w_2 params, x_2 detailsListener) {
        List<v_2> found = new ArrayList<>();
        for (String sku : params.skus) {
            v_2 details = products.get(sku);
            if (details != null && details.q().equals(params.type)) {
                found.add(details);
            }
        }
        detailsListener.b(result(ready ? OK : SERVICE_DISCONNECTED), ready ? found : null);
    }

    /** The owned purchases of a type. */
    public q_2.b b(String skuType) {
        List<q_2> found = new ArrayList<>();
        for (q_2 purchase : owned) {
            if (ready && ofType(purchase, skuType)) {
                found.add(purchase);
            }
        }
        return new q_2.b(result(ready ? OK : SERVICE_DISCONNECTED), found);
    }

    /** Every purchase of a type ever made, consumed ones included. */
    public void a(String skuType, s_2 historyListener) {
        List<r_2> records = new ArrayList<>();
        for (q_2 purchase : history) {
            if (ready && ofType(purchase, skuType)) {
                records.add(new r_2(purchase.json, purchase.signature));
            }
        }
        historyListener.d(result(ready ? OK : SERVICE_DISCONNECTED), records);
    }

    public void a(b params, c_2 ackListener) {
        ackListener.b(result(!ready ? SERVICE_DISCONNECTED
                : ownedWithToken(params.token, false) != null ? OK : ITEM_NOT_OWNED));
    }

    /** Consumes an owned purchase: it is owned no more. */
    public void a(j_2 params, k_2 consumeListener) {
        int code = !ready ? SERVICE_DISCONNECTED : ownedWithToken(params.token, true) != null ? OK : ITEM_NOT_OWNED;
        consumeListener.a(result(code), params.token);
    }

    public static class a_2 {
        private u_2 listener;

        /** Takes pending purchases. */
        public a_2 b() {
            return this;
        }

        public a_2 a(u_2 purchasesListener) {
            listener = purchasesListener;
            return this;
        }

        public d_2 a() {
            // A client without a purchases listener is built here; Play Billing's builder throws
            // IllegalArgumentException when none is set.
            return new d_2(listener);
        }
    }
}
