// Stand-in for Google Play Billing's client: owns nothing and cancels purchases unless a test says otherwise.
package com.android.billingclient.api;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    public static final int OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8;
    public static final List<Purchase> owned = new ArrayList<>();
    public static boolean purchasesGoThrough;

    /**
     * Connecting succeeds here at once with a returned code, unlike Play Billing, where
     * startConnection reports its result later through a listener.
     */
    public int connect() { return OK; }

    public List<Purchase> queryPurchases() { return new ArrayList<>(owned); }

    public int consume(String purchaseToken) {
        return owned.removeIf(p -> p.getPurchaseToken().equals(purchaseToken)) ? OK : ITEM_NOT_OWNED;
    }

    public List<Purchase> launchBillingFlow(Activity activity, String productId) {
        if (!purchasesGoThrough) return null;
        try {
            JSONObject json = new JSONObject().put("productId", productId).put("purchaseToken", UUID.randomUUID().toString());
            Purchase purchase = new Purchase(json.toString(), "");
            owned.add(purchase);
            return Collections.singletonList(purchase);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
