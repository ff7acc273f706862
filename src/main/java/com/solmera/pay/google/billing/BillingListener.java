/*
 * BillingManager reports client setup, owned-purchase lookups, purchase results and consume
 * results through these callbacks; it calls every one except onAcknowledge.
 */
package com.solmera.pay.google.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface BillingListener {
    void onBillingClientSetupFinished(int resultCode);

    void onQueryPurchasesFinished(List<Purchase> purchases);

    void onAcknowledge(BillingResult billingResult);

    void onConsumeFinished(String token, int result);

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
