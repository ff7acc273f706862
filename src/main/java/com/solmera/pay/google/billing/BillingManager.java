/*
 * A single init call connects the client, reports setup and then, if connected, goes straight on
 * to the lookup or the purchase, handing each result to the one listener it stores. consumeAsync
 * uses that stored listener, so init must run first. Every listener call in this class happens
 * inside init or consumeAsync, before they return.
 */
package com.solmera.pay.google.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/** Wraps the Play billing client for one product: type 1 looks up owned purchases, others buy it. */
public class BillingManager {
    private final String productId;
    private final int type;
    private final BillingClient billingClient = new BillingClient();
    private BillingListener listener;

    public BillingManager(String productId, int type) {
        this.productId = productId;
        this.type = type;
    }

    public void init(Activity activity, BillingListener listener) {
        this.listener = listener;
        int code = billingClient.connect();
        listener.onBillingClientSetupFinished(code);
        // Setup is reported first even when it fails; a non-OK code stops before any lookup or
        // purchase.
        if (code != BillingClient.OK) return;
        if (type == 1) {
            listener.onQueryPurchasesFinished(billingClient.queryPurchases());
        } else {
            List<Purchase> purchases = billingClient.launchBillingFlow(activity, productId);
            // A null purchase list becomes a USER_CANCELED (1) result and the listener gets the
            // null list; otherwise the result is OK (0).
            listener.onPurchasesUpdated(new BillingResult(purchases == null ? BillingClient.USER_CANCELED : BillingClient.OK), purchases);
        }
    }

    public void consumeAsync(String purchaseToken, String orderId) {
        listener.onConsumeFinished(purchaseToken, billingClient.consume(purchaseToken));
    }
}
