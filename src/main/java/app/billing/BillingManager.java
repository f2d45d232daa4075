/*
 * Wraps a billing client for one host activity: the constructor builds the client with this object
 * as its purchase-update listener and opens a connection that calls onReady once setup returns 0.
 * Product details fetched by querySkuDetails are cached by product id in skuDetailsCache, which
 * the price, title, type and launch methods read under a lock on that map. Purchase lists, whether
 * pushed to c or gathered by refreshPurchases and queryPurchaseHistory, pass through
 * handlePurchasesResult and c into handlePurchase, which issues an acknowledge request for
 * subscriptions or a consume request for other items, then records the purchase, notifies the
 * listener and reports it. Work that needs the service goes through runWhenConnected, which opens
 * a new connection first when the connected flag is false.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.android.billingclient.api.i_2;
import com.android.billingclient.api.q_2;
import com.android.billingclient.api.r_2;
import com.android.billingclient.api.s_2;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.v_2;
import com.android.billingclient.api.w_2;
import com.android.billingclient.api.x_2;
import com.appsflyer.EventSdk;
import app.codec.XorCodec;
import app.report.PurchaseReport;
import app.support.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingManager implements u_2 {
    private static String logTag = XorCodec.xorToString(new byte[] { }, "");

    private static final String preferenceKey = XorCodec.xorToString(new byte[] { }, "");

    /**
     * Marks that no setup result has arrived yet; getConnectionState returns it until the first
     * setup callback in startConnection stores a real code.
     */
    public final static int UNSET = -1;

    /**
     * Guarded by synchronizing on the map itself. Entries are only added or replaced, in
     * querySkuDetails, so every getter returns its empty default for a product id that was never
     * queried successfully.
     */
    private final Map<String, v_2> skuDetailsCache = new HashMap<>();

    private final Activity activity;
    /**
     * Set to null by disconnect, and every method that calls into it needs it non-null, so the
     * manager cannot be reused after disconnecting.
     */
    private com.android.billingclient.api.d_2 billingClient;
    private final PurchaseListener listener;
    /**
     * Filled from the acknowledge and consume callbacks and cleared by handlePurchasesResult
     * before a queried list is re-dispatched, so it holds what was confirmed since the latest
     * successful query.
     */
    private final Set<q_2> ownedPurchases = new HashSet<>();
    /**
     * Written at the end of each setup callback, success or not; isReady compares it to 0.
     */
    private int setupResultCode = UNSET;

    public interface ResultCallback {
        /**
         * @param responseCode 结果代码
         */
        void onResult(int responseCode);
    }

    /**
     * Only the constructor's ready callback checks the listener for null; c, the handlePurchase
     * callbacks and consumePurchase call it directly, so a null listener fails there.
     */
    public interface PurchaseListener {

        /**
         * 当有一个成功的交易，或者购买是从缓存的未完成的交易中激活时调用。
         */
        void onPurchased(q_2 purchase);

        /**
         * Called first in c for every update, before any branching, so it also fires for failures
         * and for the synthetic code 0 that handlePurchasesResult passes in.
         */
        void onResponseCode(int code);

        /**
         * 当一个 Sku 在服务器上被消耗时调用。
         */
        void onConsumed(String sku, int code);

        /**
         * Fired only from the constructor's connection, and only when that setup returns 0.
         */
        void onReady();
    }

    /**
     * 构建一个新的 BillingManager。
     *
     * @param activity 宿主活动
     * @param listener 一个 PurchaseListener
     */
    public BillingManager(Activity activity, final PurchaseListener listener) {
        Logger.info(XorCodec.xorToString(new byte[] { }, ""), XorCodec.xorToString(new byte[] { }, ""));
        this.activity = activity;
        this.listener = listener;

        // Passing this registers c as the receiver of purchase updates from the client.
        billingClient = com.android.billingclient.api.d_2.a(activity)
                .b()
                .a(this)
                .a();

        Logger.info(XorCodec.xorToString(new byte[] { }, ""), XorCodec.xorToString(new byte[] { }, ""));
        // Because startConnection stores setupResultCode only after this runnable returns,
        // isReady() still reports false while onReady runs on the first connection, so a purchase
        // launched from inside onReady returns false.
        startConnection(new Runnable() {
            @Override
            public void run() {
                if (BillingManager.this.listener != null) {
                    BillingManager.this.listener.onReady();
                }

                XorCodec.xorToString(new byte[] { }, "");
                XorCodec.xorToString(new byte[] { }, "");
            }
        });
    }

    /**
     * Turns true only after a setup result of 0; a disconnection clears connected but leaves this
     * code as it was.
     */
    boolean isReady() {
        return setupResultCode == 0;
    }

    /**
     * 如果成功启动购买流程，则返回 True。结果将通过
     * `PurchaseListener` 回调。
     *
     * @return 如果成功，则返回 True
     */
    public boolean purchase(String sku) {
        // Empty oldSku and token select the plain purchase parameters in launchBillingFlow;
        // returns false when sku is not in the cache.
        return launchBillingFlowForSku(sku, "", "");
    }

    /**
     * Returns the empty string both when the product is not cached and when its cached entry is
     * null.
     */
    public String getPriceCurrencyCode(String sku) {
        synchronized (skuDetailsCache) {
            if (skuDetailsCache.containsKey(sku)) {
                v_2 details = skuDetailsCache.get(sku);

                if (details != null) {
                    return details.m();
                }
            }
        }

        return "";
    }

    /**
     * Nothing is sent to the listener when the query fails or throws; only a successful result
     * reaches handlePurchasesResult.
     */
    public void queryPurchaseHistory(final String skuType) {
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                // When skuType equals the string compared here and isSubscriptionSupported reports
                // false, the query is skipped and no callback fires.
                if (skuType.equals(XorCodec.xorToString(new byte[] { }, "")) && !isSubscriptionSupported()
                        ) {
                    return;
                }

                billingClient.a(skuType, new s_2() {
                    @Override
                    public void d(i_2 billingResult, List<r_2> list) {
                        try {
                            if (billingResult.b() == 0) {
                                List<q_2> purchases = new ArrayList<>();

                                for (r_2 purchaseHistoryRecord : list) {
                                    // Each record becomes a new q_2 built from two of its fields;
                                    // handlePurchase later drops any whose f() is not 1.
                                    purchases.add(new q_2(purchaseHistoryRecord.b(), purchaseHistoryRecord.f()));
                                }

                                q_2.b result =
                                        new q_2.b(billingResult, purchases);

                                Logger.info(XorCodec.xorToString(new byte[] { }, ""), XorCodec.xorToString(new byte[] { }, "") + billingResult + XorCodec.xorToString(new byte[] { }, "") + result.b());
                                // Goes through handlePurchasesResult, which clears ownedPurchases
                                // and feeds the list to c as a code-0 update.
                                handlePurchasesResult(result);
                            } else {
                                XorCodec.xorToString(new byte[] { }, "");
                                String.format(XorCodec.xorToString(new byte[] { }, ""), billingResult.b(),
                                        billingResult.a());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public String getFormattedPrice(String sku) {
        synchronized (skuDetailsCache) {
            if (skuDetailsCache.containsKey(sku)) {
                v_2 details = skuDetailsCache.get(sku);

                if (details != null) {
                    return details.k();
                }
            }
        }

        return "";
    }

    /**
     * 充当一个购买监听器。在现有购买或新购买后被调用。
     *
     * @param resultCode 结算结果
     * @param purchases 购买列表
     */
    @Override
    public void c(i_2 resultCode, @Nullable List<q_2> purchases) {
        // Code 0 with a list handles every purchase; code 1 shows a short toast; any other code,
        // and also code 0 with a null list, only logs.
        int responseCode = resultCode.b();
        listener.onResponseCode(responseCode);

        if (responseCode == 0 && purchases != null) {
            for (q_2 purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == 1) {
            Logger.info(logTag, XorCodec.xorToString(new byte[] { }, ""));
            Toast.makeText(activity, XorCodec.xorToString(new byte[] { }, ""), Toast.LENGTH_SHORT).show();
        } else {
            Logger.info(logTag, XorCodec.xorToString(new byte[] { }, "") + responseCode + resultCode.a());
        }
    }

    public String getTitle(String sku) {
        synchronized (skuDetailsCache) {
            if (skuDetailsCache.containsKey(sku)) {
                v_2 details = skuDetailsCache.get(sku);

                if (details != null) {
                    return details.i();
                }
            }
        }

        return "";
    }

    public long getPriceAmountMicros(String sku) {
        synchronized (skuDetailsCache) {
            if (skuDetailsCache.containsKey(sku)) {
                v_2 details = skuDetailsCache.get(sku);

                if (details != null) {
                    return details.l();
                }
            }
        }

        // Returns 0 when the product is not cached.
        return 0;
    }

    /**
     * UNSET (-1) until the first setup callback, then the most recent setup code.
     */
    public int getConnectionState() {
        return setupResultCode;
    }

    /**
     * Returns null when the product id was never cached.
     */
    public v_2 getSkuDetails(String sku) {
        synchronized (skuDetailsCache) {
            if (skuDetailsCache.containsKey(sku)) {
                return skuDetailsCache.get(sku);
            }
        }

        return null;
    }

    /**
     * 处理一个新的购买或先前拥有的项目：订阅会被确认，其他商品会被消耗。
     */
    private void handlePurchase(final q_2 purchase) {
        PurchaseReport report = new PurchaseReport();
        report.appKey = SdkState.appKey;

        if (purchase.k() != null && !purchase.k().isEmpty()) {
            report.sku = purchase.k().get(0);
        }

        Logger.info(logTag, String.format(XorCodec.xorToString(new byte[] { }, ""), purchase.l(),
                purchase.f(), purchase.d()));

        // Any purchase whose f() is not 1 stops here, after the log line, with no listener call
        // and no report.
        if (purchase.f() != 1) {
            return;
        }

        // The choice rests on the first product id of the purchase, via cached details or the
        // subscription fallback in isSubscriptionPurchase.
        if (isSubscriptionPurchase(purchase)) {
            // 确认订阅
            com.android.billingclient.api.b acknowledgePurchaseParams =
                    com.android.billingclient.api.b.b()
                            .a(purchase.h())
                            .a();

            // This callback does not inspect billingResult, so the purchase is recorded and
            // onPurchased fires whatever code returns; reporting follows only when purchase.c() is
            // non-empty.
            billingClient.a(acknowledgePurchaseParams, new com.android.billingclient.api.c_2() {
                @Override
                public void b(i_2 billingResult) {
                    ownedPurchases.add(purchase);

                    listener.onPurchased(purchase);

                    Logger.verbose(XorCodec.xorToString(new byte[] { }, ""), XorCodec.xorToString(new byte[] { }, "") + purchase.d());

                    if (purchase != null && !TextUtils.isEmpty(purchase.c())) {
                        reportPurchaseEvent(purchase, XorCodec.xorToString(new byte[] { }, ""));
                    }
                }
            });
        } else {
            // 消耗一次性商品
            com.android.billingclient.api.j_2 consumeParams =
                    com.android.billingclient.api.j_2.b()
                            .a(purchase.h())
                            .a();

            billingClient.a(consumeParams, new com.android.billingclient.api.k_2() {
                @Override
                public void a(i_2 billingResult, String outToken) {
                    // Only code 0 records the purchase, notifies and reports; any other consume
                    // result produces no callback to the listener.
                    if (billingResult.b() == 0) {
                        ownedPurchases.add(purchase);

                        listener.onPurchased(purchase);

                        Logger.verbose(XorCodec.xorToString(new byte[] { }, ""), XorCodec.xorToString(new byte[] { }, "") + purchase.d());
                        reportPurchaseEvent(purchase, XorCodec.xorToString(new byte[] { }, ""));
                    }
                }
            });
        }

        // Runs right after the requests are issued, before their callbacks, so it does not reflect
        // their outcome.
        Logger.info(logTag, XorCodec.xorToString(new byte[] { }, "") + purchase + XorCodec.xorToString(new byte[] { },
                "") + purchase.j() + purchase.m());
    }

    public Context getContext() {
        return activity;
    }

    /**
     * The client is released and nulled only when it exists and c() returns true; otherwise the
     * field keeps its value.
     */
    public void disconnect() {
        Logger.info(logTag, XorCodec.xorToString(new byte[] { }, ""));

        if (billingClient != null && billingClient.c()) {
            billingClient.a();
            billingClient = null;
        }
    }

    /**
     * The launch runs while the cache lock is held; an uncached sku returns false without touching
     * the client.
     */
    public boolean launchBillingFlowForSku(String sku, String oldSku, String purchaseToken) {
        synchronized (skuDetailsCache) {
            if (skuDetailsCache.containsKey(sku)) {
                return launchBillingFlow(skuDetailsCache.get(sku), oldSku, purchaseToken);
            } else {
                return false;
            }
        }
    }

    private Set<String> inAppSkus = new ArraySet<>();
    /**
     * Filled by querySkuDetails from the requested ids, and consulted by isSubscriptionSku and
     * isSubscriptionPurchase when no cached details exist for an id.
     */
    private Set<String> subscriptionSkus = new ArraySet<>();

    /**
     * Cached details decide by comparing q() with the type string; otherwise membership in
     * subscriptionSkus or a prefix match decides. currentSku must be non-null, since startsWith is
     * called on it.
     */
    public boolean isSubscriptionSku(String currentSku) {
        synchronized (skuDetailsCache) {
            if (skuDetailsCache.containsKey(currentSku)) {
                return TextUtils.equals(skuDetailsCache.get(currentSku).q(), XorCodec.xorToString(new byte[] { }, ""));
            } else {
                return subscriptionSkus.contains(currentSku) || currentSku.startsWith(XorCodec.xorToString(new byte[] { }, ""));
            }
        }
    }

    /**
     * Skips the cache lookup, so details obtained elsewhere can be launched directly.
     */
    public boolean launchBillingFlowForDetails(v_2 details) {
        return launchBillingFlow(details, "", "");
    }

    /**
     * 启动购买流程
     *
     * @param skuDetails 需要购买的 SKU 详细信息
     * @return boolean 如果一切设置成功，返回 true
     */
    public boolean launchBillingFlow(v_2 skuDetails, String oldSku, String purchaseToken) {
        // Refuses to launch until a setup result of 0 has been stored.
        if (!isReady()) {
            return false;
        }

        String info = XorCodec.xorToString(new byte[] { }, "") + oldSku + XorCodec.xorToString(new byte[] { }, "") + purchaseToken;

        com.android.billingclient.api.g_2 purchaseParams;

        // Replacement parameters are used only when both values are non-empty; oldSku "a" with an
        // empty token falls back to a plain purchase.
        if (!TextUtils.isEmpty(oldSku) && !TextUtils.isEmpty(purchaseToken)) {
            purchaseParams = com.android.billingclient.api.g_2.i()
                    .a(skuDetails)
                    .a(oldSku)
                    .b(purchaseToken)
                    .a();
        } else {
            purchaseParams = com.android.billingclient.api.g_2.i()
                    .a(skuDetails)
                    .a();
        }

        // True only when the launch result's b() is 0; the purchase outcome itself arrives later
        // through c.
        return billingClient.a(activity, purchaseParams)
                .b() == 0;
    }

    /**
     * Makes a blocking call on the client and is used from inside runWhenConnected runnables,
     * after a connection exists.
     */
    public boolean isSubscriptionSupported() {
        i_2 billingResult = billingClient.a(XorCodec.xorToString(new byte[] { }, ""));

        if (billingResult.b() != 0) {
            Logger.info(logTag, XorCodec.xorToString(new byte[] { }, "") + billingResult.b());
        }

        return billingResult.b() == 0;
    }

    /**
     * Set true on a successful setup and false on the disconnect callback; nothing else changes
     * it.
     */
    private boolean connected;
    /**
     * Holds the purchase tokens passed to consumePurchase; created on the first call.
     */
    private Set<String> requestedSkus;

    /**
     * When disconnected, each call starts its own connection attempt, and the runnable runs only
     * if that setup returns 0; on any other code it is dropped.
     */
    private void runWhenConnected(Runnable runnable) {
        if (connected) {
            runnable.run();
        } else {
            startConnection(runnable);
        }
    }

    /**
     * The ids are recorded by type before any connection, so the subscription fallback works even
     * if the query later fails.
     */
    public void querySkuDetails(final String skuType, final List<String> skus, final x_2 callback) {
        if (TextUtils.equals(XorCodec.xorToString(new byte[] { }, ""), skuType)) {
            inAppSkus.addAll(skus);
        } else {
            subscriptionSkus.addAll(skus);
        }

        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                w_2.a_2 params = w_2.c();

                params.a(skus)
                        .a(skuType);

                billingClient.a(params.a(), new x_2() {
                    @Override
                    public void b(i_2 response, List<v_2> list) {
                        if (response.b() == 0 && list != null) {
                            synchronized (skuDetailsCache) {
                                for (v_2 details : list) {
                                    Logger.info(XorCodec.xorToString(new byte[] { }, ""), XorCodec.xorToString(new byte[] { }, "") + details);

                                    // Keyed by details.n(); lookups elsewhere use the caller's
                                    // product id, so they hit only when it equals this key. A
                                    // repeated key replaces the older entry.
                                    skuDetailsCache.put(details.n(), details);
                                }
                            }
                        }

                        // Called for every response, including failures and a null list, and after
                        // the cache update so the callback can read the new entries.
                        callback.b(response, list);
                    }
                });
            }
        });
    }

    /**
     * Tokens are never removed, so a token is sent at most once per manager: calls with "t1" then
     * "t1" issue one request, and the second only logs, even if the first consume failed.
     */
    public void consumePurchase(final String purchaseToken, String sku) {
        if (requestedSkus == null) {
            requestedSkus = new HashSet<>();
        } else if (requestedSkus.contains(purchaseToken)) {
            Logger.verbose(logTag, XorCodec.xorToString(new byte[] { }, ""));
            return;
        }

        requestedSkus.add(purchaseToken);

        final com.android.billingclient.api.k_2 consumeResponseListener = new com.android.billingclient.api.k_2() {
            @Override
            public void a(i_2 result, String outToken) {
                // 呼叫消费结果监听器
                listener.onConsumed(outToken, result.b());
            }
        };

        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                com.android.billingclient.api.j_2.a_2 consumeParams =
                        com.android.billingclient.api.j_2.b();

                consumeParams
                        .a(purchaseToken);

                billingClient.a(
                        consumeParams
                                .a(),
                        consumeResponseListener);
            }
        });
    }

    /**
     * 检查给定的购买是否为订阅。
     */
    public boolean isSubscriptionPurchase(q_2 purchase) {
        // Decides from the first product id of the purchase; an empty list yields false.
        synchronized (skuDetailsCache) {
            ArrayList<String> skus = purchase.k();

            if (skus.isEmpty()) {
                return false;
            }

            String sku = skus.get(0);

            if (skuDetailsCache.containsKey(sku)) {
                return TextUtils.equals(skuDetailsCache.get(sku).q(), XorCodec.xorToString(new byte[] { }, ""));
            } else {
                return subscriptionSkus.contains(sku) || sku.startsWith(XorCodec.xorToString(new byte[] { }, ""));
            }
        }
    }

    /**
     * 处理查询得到的购买结果，并将其作为购买更新分发。
     */
    private void handlePurchasesResult(q_2.b purchasesResult) {
        // On success ownedPurchases is cleared synchronously, while the acknowledge and consume
        // callbacks that refill it run later.
        if (billingClient != null && purchasesResult.c() == 0) {
            Logger.info(logTag, XorCodec.xorToString(new byte[] { }, ""));

            ownedPurchases.clear();

            i_2.a_2 result =
                    i_2.c();

            // A fresh code-0 result stands in for the query's own, so the listener receives
            // onResponseCode(0) before the purchases are handled.
            result.a(0);

            c(result.a(),
                    purchasesResult.b());
        } else {
            Logger.info(logTag, XorCodec.xorToString(new byte[] { }, "") + purchasesResult.c() + XorCodec.xorToString(new byte[] { },
                    ""));
        }
    }

    public void refreshPurchases() {
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();

                // Queried synchronously inside the runnable; elapsed time is logged from the start
                // of this call.
                q_2.b inAppBillingResult = billingClient.b(XorCodec.xorToString(new byte[] { }, ""));

                Logger.verbose(XorCodec.xorToString(new byte[] { }, ""), XorCodec.xorToString(new byte[] { }, "") + (System.currentTimeMillis() - time) + XorCodec.xorToString(new byte[] { }, ""));

                if (isSubscriptionSupported()) {
                    q_2.b subscriptionResult = billingClient.b(XorCodec.xorToString(new byte[] { }, ""));

                    Logger.verbose(XorCodec.xorToString(new byte[] { }, ""),
                            XorCodec.xorToString(new byte[] { }, "") + (System.currentTimeMillis() - time) + XorCodec.xorToString(new byte[] { }, ""));

                    Logger.verbose(XorCodec.xorToString(new byte[] { }, ""),
                            XorCodec.xorToString(new byte[] { }, "") + subscriptionResult.c()
                                    + XorCodec.xorToString(new byte[] { }, "")
                                    + subscriptionResult.b().size());

                    // Subscription purchases are appended into the in-app result's own list, so a
                    // single dispatch handles both kinds.
                    if (subscriptionResult.c() == 0) {
                        inAppBillingResult.b().addAll(
                                subscriptionResult.b());
                    } else {
                        Logger.error(XorCodec.xorToString(new byte[] { }, ""), XorCodec.xorToString(new byte[] { },
                                ""));
                    }
                } else if (inAppBillingResult.c() == 0) {
                    Logger.verbose(XorCodec.xorToString(new byte[] { }, ""), XorCodec.xorToString(new byte[] { }, ""));
                } else {
                    Logger.info(XorCodec.xorToString(new byte[] { }, ""), XorCodec.xorToString(new byte[] { }, "") + inAppBillingResult
                            .c());
                }

                // Only the in-app code is checked here: if the in-app query failed, merged
                // subscription purchases are dropped too.
                handlePurchasesResult(inAppBillingResult);
            }
        });
    }
    /**
     * Registers a fresh state listener each time; a disconnect only clears connected, and the next
     * runWhenConnected reconnects.
     */
    public void startConnection(@Nullable final Runnable onConnected) {
        billingClient.a(new com.android.billingclient.api.f_2() {
            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
            }

            @Override
            public void a(i_2 billingResult) {
                int responseCode = billingResult.b();
                XorCodec.xorToString(new byte[] { }, "");
                String s = XorCodec.xorToString(new byte[] { }, "") + responseCode;

                // onConnected runs only on code 0, before setupResultCode is stored; on any other
                // code the code is stored and the runnable is dropped.
                if (responseCode == 0) {
                    connected = true;

                    // 执行连接回调
                    if (onConnected != null) {
                        onConnected.run();
                    }
                }

                setupResultCode = responseCode;
            }
        });
    }

    /**
     * Returns silently when the purchase is null, has no product ids, or has no cached details, so
     * reporting depends on an earlier successful querySkuDetails for that id.
     */
    private void reportPurchaseEvent(@Nullable q_2 purchase, String scenesKey) {
        if (purchase == null) {
            return;
        }

        ArrayList<String> skus = purchase.k();

        if (skus.isEmpty()) {
            return;
        }

        v_2 details = getSkuDetails(skus.get(0));

        if (details == null) {
            return;
        }

        String eventName = XorCodec.xorToString(new byte[] { }, "");

        // The default event name is replaced only when scenesKey equals the string compared here.
        if (TextUtils.equals(scenesKey, XorCodec.xorToString(new byte[] { }, ""))) {
            eventName = XorCodec.xorToString(new byte[] { }, "");
        }

        double priceAmount = details.l();
        // Converts micros to units: 4990000 becomes 4.99.
        double amount = priceAmount / 1000000.0;
        String currency = details.m();
        String purchaseToken = purchase.c();

        // Each tracking call has its own try, so a failure in the first does not stop the second.
        try {
            com.appsflyer.AttributionSdk.trackRevenue(eventName, amount, currency, purchaseToken);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Uses the context from SdkState.activity rather than this manager's activity; if that
            // field is null, the exception is caught and printed below.
            EventSdk.trackEvent(SdkState.activity.getApplicationContext(), eventName, details.k() + XorCodec.xorToString(new byte[] { }, "") + currency
                    + XorCodec.xorToString(new byte[] { }, "") + details.l());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
