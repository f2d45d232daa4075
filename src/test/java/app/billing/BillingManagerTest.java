/*
 * Exercises BillingManager against the billing classes in com.android.billingclient.api. Products
 * are added with sell and purchases are added with d_2.addPurchase. Every PurchaseListener call is
 * written as text into heard, which each test compares in order. Setup empties the three static
 * stores of d_2 by reflection, clears the attribution and event recorders, starts ConnectionStats
 * tracking on the Activity and builds a new BillingManager. Each test therefore starts from empty
 * stores, and heard holds only what the manager reports on connecting. Revenue reports are checked
 * through AttributionSdk.events and EventSdk.events.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.d_2;
import com.android.billingclient.api.q_2;
import com.android.billingclient.api.v_2;
import com.appsflyer.AttributionSdk;
import com.appsflyer.EventSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.launcher.ConnectionStats;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();
    private BillingManager billing;

    private final BillingManager.PurchaseListener listener = new BillingManager.PurchaseListener() {
        public void onPurchased(q_2 purchase) { heard.add("purchased " + purchase.h()); }
        public void onResponseCode(int code) { heard.add("code " + code); }
        public void onConsumed(String token, int code) { heard.add("consumed " + token + " " + code); }
        public void onReady() { heard.add("ready"); }
    };

    @Before
    public void connect() throws Exception {
        // Each store is a Map or a List, so instanceof picks the right clear; get(null) works
        // because the fields are static.
        for (String store : new String[] {"products", "owned", "history"}) {   // the stand-in's store is per process
            Field field = d_2.class.getDeclaredField(store);
            field.setAccessible(true);
            Object kept = field.get(null);
            if (kept instanceof Map) ((Map<?, ?>) kept).clear(); else ((List<?>) kept).clear();
        }
        AttributionSdk.events.clear();
        EventSdk.events.clear();
        ConnectionStats.getInstance().startActivityTracking(activity);
        billing = new BillingManager(activity, listener);
    }

    private static void sell(String sku, String type) throws Exception {
        // The product JSON is built by concatenation, so sku and type must not contain quotes.
        // 990000 micros is $0.99, matching the price string.
        d_2.addSkuDetails(new v_2("{\"productId\":\"" + sku + "\",\"type\":\"" + type + "\",\"price\":\"$0.99\","
                + "\"price_amount_micros\":990000,\"price_currency_code\":\"USD\",\"title\":\"T " + sku + "\"}"));
    }

    private static q_2 bought(String sku, String token, int state) throws Exception {
        // The tests use purchaseState 1 for a purchase that is granted and 2 for one that is not.
        return new q_2("{\"productIds\":[\"" + sku + "\"],\"purchaseToken\":\"" + token + "\",\"purchaseState\":" + state + "}", "sig");
    }

    private void query(String type, String... skus) {
        // The details callback logs only the list size, so "details 1" means one queried sku was
        // found.
        billing.querySkuDetails(type, Arrays.asList(skus), (result, list) -> heard.add("details " + list.size()));
    }

    @Test
    public void inAppPurchaseIsGrantedOnlyWhenPaidThenConsumedAndReportedOnce() throws Exception {
        sell("gem", "inapp");
        // "nothing" was never sold, so only gem returns and heard gets "details 1".
        query("inapp", "gem", "nothing");
        assertEquals(0, billing.getConnectionState());
        assertEquals("$0.99", billing.getFormattedPrice("gem"));
        assertEquals("T gem", billing.getTitle("gem"));
        assertEquals(990000, billing.getPriceAmountMicros("gem"));
        assertEquals("USD", billing.getPriceCurrencyCode("gem"));
        // An unknown sku gives an empty price string, not null.
        assertEquals("", billing.getFormattedPrice("nothing"));

        // purchase is false for a sku without details and true once the flow opens; heard gains
        // nothing until a purchase is added.
        assertFalse(billing.purchase("nothing"));
        assertTrue(billing.purchase("gem"));
        assertEquals(Arrays.asList("ready", "details 1"), heard);   // the flow is open, nothing is paid

        d_2.addPurchase(bought("gem", "t1", 1));
        // The paid purchase is reported as code 0 and then as purchased with its token.
        assertEquals(Arrays.asList("ready", "details 1", "code 0", "purchased t1"), heard);
        // revenue (the event names are hidden: "") to the attribution and event SDKs
        assertEquals(Arrays.<Object>asList("", 0.99, "USD", "t1"), AttributionSdk.events.get(0));
        // EventSdk gets the price, currency and micros joined with no separator: "$0.99" + "USD" +
        // "990000".
        assertEquals(Arrays.<Object>asList("", "$0.99USD990000"), EventSdk.events.get(0));

        // the history holds the consumed purchase: it is handled again, its consume fails, nothing is granted
        heard.clear();
        billing.queryPurchaseHistory("inapp");
        assertEquals(Arrays.asList("code 0"), heard);
        billing.consumePurchase("t1", "gem");
        billing.consumePurchase("t1", "gem");   // asked once per token
        // The history query adds only code 0. Only the first consume reaches the store, reporting
        // code 8. Attribution still holds 1 event, so nothing was granted twice.
        assertEquals(Arrays.asList("code 0", "consumed t1 8"), heard);
        assertEquals(1, AttributionSdk.events.size());
    }

    @Test
    public void subscriptionIsAcknowledgedAndRefreshHandsOwnedOnesOnAgain() throws Exception {
        // the subscription type is a hidden string (""): a product of type "" is a subscription
        sell("vip", "");
        query("", "vip");
        assertTrue(billing.purchase("vip"));
        d_2.addPurchase(bought("vip", "s1", 1));
        assertEquals(Arrays.asList("ready", "details 1", "code 0", "purchased s1"), heard);

        // in-app and subscription queries both ask for type "": the owned subscription comes twice
        heard.clear();
        billing.refreshPurchases();
        // Refreshing gives code 0 and then the owned subscription twice. Each delivery adds an
        // attribution event: 1 + 2 = 3.
        assertEquals(Arrays.asList("code 0", "purchased s1", "purchased s1"), heard);
        assertEquals(3, AttributionSdk.events.size());
    }

    @Test
    public void pendingPurchaseIsNotGrantedAndAnOwnedItemIsConsumedOnRequest() throws Exception {
        sell("coin", "inapp");
        sell("box", "inapp");
        query("inapp", "coin", "box");
        assertTrue(billing.purchase("coin"));
        // The pending coin purchase, with state 2, adds neither a code nor a purchased entry to
        // heard.
        d_2.addPurchase(bought("coin", "p1", 2));
        d_2.addPurchase(bought("box", "b1", 1));   // bought elsewhere: owned, no flow hears of it
        billing.consumePurchase("b1", "box");
        billing.consumePurchase("b1", "box");
        // Consuming b1 twice is reported once, with code 0, just as t1 was consumed only once in
        // the first test.
        assertEquals(Arrays.asList("ready", "details 2", "code 0", "consumed b1 0"), heard);
        // Nothing was granted, so no revenue reached the attribution recorder.
        assertTrue(AttributionSdk.events.isEmpty());
    }
}
