/*
 * Order data goes in through start() as an intent extra, and onCreate rebuilds it and hands it to
 * a BillingManager in buy mode. The manager then calls back into this activity in a fixed order:
 * setup result, purchase result, then consume result. The purchase kept by onPurchasesUpdated is
 * read later by onConsumeFinished. A consumed purchase leads to a server check through
 * PayPresenter. Each ending, success or failure, is reported to the static PayDelegate.mCallBack
 * and closes the screen.
 */
package com.solmera.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.inters.PayDelegate;
import com.app.pay_ky.ui.presenter.PayPresenter;
import com.app.pay_ky.ui.view.PayView;
import com.solmera.pay.google.billing.BillingListener;
import com.solmera.pay.google.billing.BillingManager;

import sdk.common.core.storage.PurchaseRecords;
import sdk.common.core.util.config.PayConfig;

import java.util.List;

/** Google Play pay screen: buys, consumes and has the server check the order's Google pay id. */
public class PayCenterActivity extends Activity implements BillingListener {
    private OrderPayInfo orderInfo;
    private BillingManager billingManager;
    private Purchase purchase;

    /**
     * The order travels as a Serializable extra under "orderPayInfo", the same key onCreate reads
     * back.
     */
    public static void start(Activity activity, OrderPayInfo orderPayInfo) {
        activity.startActivity(new Intent(activity, PayCenterActivity.class).putExtra("orderPayInfo", orderPayInfo));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderInfo = (OrderPayInfo) getIntent().getSerializableExtra("orderPayInfo");
        // Type 2 makes init run the purchase flow for the order's Google pay id instead of looking
        // up owned purchases; init reports back through this activity's listener methods.
        billingManager = new BillingManager(orderInfo.getGoogle_pay_id(), 2);
        billingManager.init(this, this);
    }

    @Override
    public void onBillingClientSetupFinished(int resultCode) {
        // Only negative codes end the screen here; on any non-OK code BillingManager.init stops
        // before buying.
        if (resultCode < 0) fail(resultCode, "Payment initialization failed");
    }

    @Override
    public void onQueryPurchasesFinished(List<Purchase> purchases) {}

    @Override
    public void onAcknowledge(BillingResult billingResult) {}

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A null or empty list is how BillingManager reports a flow that bought nothing; the
        // result's code (USER_CANCELED, 1, in that case) is what the pay callback receives.
        if (purchases == null || purchases.isEmpty()) {
            fail(billingResult.getResponseCode(), "Payment cancelled or failed");
            return;
        }
        // Only the first purchase is used; it is kept in a field because onConsumeFinished needs
        // its JSON and signature after the consume.
        purchase = purchases.get(0);
        billingManager.consumeAsync(purchase.getPurchaseToken(), orderInfo.getMg_order_id());
    }

    @Override
    public void onConsumeFinished(String token, int result) {
        if (result != BillingClient.OK) {
            fail(result, "Purchase consume failed");
            return;
        }
        PurchaseRecords.markConsumed(orderInfo.getGoogle_pay_id());
        // The view overrides none of PayView's methods, so nothing the presenter sends to its view
        // reaches this screen.
        PayPresenter payPresenter = new PayPresenter(new PayView() {});
        payPresenter.initOrderInfo(orderInfo);
        payPresenter.initResourceId(PayConfig.getResourceId());
        payPresenter.initBaseUrl(PayConfig.getBaseUrl());
        payPresenter.doCheckGooglePayOrder(orderInfo.getMg_order_id(), purchase.getOriginalJson(), purchase.getSignature());
        // Success is reported as soon as the check is requested, not when its answer arrives.
        PayDelegate.mCallBack.onPaySuccess();
        finish();
    }

    /**
     * PayDelegate.mCallBack must already be set when this screen runs, or reporting here fails.
     */
    private void fail(int code, String msg) {
        PayDelegate.mCallBack.onPayFailure(code, msg);
        finish();
    }
}
