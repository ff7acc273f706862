/*
 * Google Play payment anchor for a pay framework that handles both normal purchases and an
 * existing-purchase "gift" flow. pay hands the order to PayCenterActivity after storing the
 * callback in PayDelegate. The gift flow needs checkReward first: it records the product id and
 * callback and starts a BillingManager whose listener searches owned purchases for that id and
 * keeps a match in the static giftPurchase. sendReward then places an order through PayPresenter;
 * when the order succeeds the stored purchase is consumed, and a successful consume marks it
 * locally, tells the caller and sends the purchase JSON and signature to the server. All steps
 * share the instance fields and the one listener, so each call sees the latest values.
 */
package com.solmera.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.app.pay_ky.PayAnchor;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.inters.PayCallBack;
import com.app.pay_ky.inters.PayDelegate;
import com.app.pay_ky.ui.presenter.PayPresenter;
import com.app.pay_ky.ui.view.PayView;
import com.solmera.pay.google.billing.BillingListener;
import com.solmera.pay.google.billing.BillingManager;

import sdk.common.core.storage.PurchaseRecords;
import sdk.common.core.util.ActivityHolder;
import sdk.common.core.util.config.PayConfig;

import java.util.List;

public class GooglePayAnchor extends PayAnchor {

    private PayPresenter payPresenter;
    /**
     * Static, so a purchase found by one instance stays visible to every instance and survives
     * later calls.
     */
    private static Purchase giftPurchase;
    private OrderPayInfo orderInfo;
    private CheckCallBack rewardCallBack;
    /**
     * Replaced on every checkReward; sendReward creates one only when none exists yet.
     */
    BillingManager billingManager;
    private CheckCallBack queryCallBack;
    private String productId;
    BillingListener billingListener = new BillingListener() {
        @Override
        public void onBillingClientSetupFinished(int resultCode) {
            // Only negative setup codes are reported, as 100011; any other code produces no
            // callback here.
            if (resultCode < 0) {
                queryCallBack.onCallBack(100011, "Payment initialization failed");
            }
        }

        @Override
        public void onQueryPurchasesFinished(List<Purchase> purchases) {
            // The loop does not stop at a match, so when several purchases share the product id
            // the last one is kept.
            boolean isFind = false;
            if (purchases != null && purchases.size() > 0) {
                for (Purchase purchase : purchases) {
                    if (TextUtils.equals(productId, purchase.getSku())) {
                        isFind = true;
                        giftPurchase = purchase;

                    }
                }
                if (isFind) {
                    if (queryCallBack != null) {
                        queryCallBack.onCallBack(10002, "Gift bag found");
                    }
                } else {
                    if (queryCallBack != null) {
                        queryCallBack.onCallBack(10001, "No gift package for inquiry.");
                    }

                }
            } else {

                if (queryCallBack != null) {
                    queryCallBack.onCallBack(10001, "No gift package for inquiry.");
                }

            }

        }


        @Override
        public void onAcknowledge(BillingResult billingResult) {

        }

        @Override
        public void onConsumeFinished(String token, int result) {
            // Zero counts as a successful consume: the purchase is marked consumed locally, the
            // caller gets 10004, then the server order id set in onPayOrderSuccess is sent with
            // the purchase's JSON and signature for verification.
            if (result == 0) {
                PurchaseRecords.markConsumed(orderInfo.getGoogle_pay_id());
                if (rewardCallBack != null) {
                    rewardCallBack.onCallBack(10004, "Gift package sent successfully");
                }
                payPresenter.doCheckGooglePayOrder(orderInfo.getMg_order_id(), giftPurchase.getOriginalJson(), giftPurchase.getSignature());

            } else {
                // A non-zero result reports 10005 and skips the server check.
                if (rewardCallBack != null) {
                    rewardCallBack.onCallBack(10005, "Gift package sending failed");
                }

            }


        }

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {


        }
    };

    @Override
    public void checkReward(String productId, CheckCallBack callBack) {
        Activity activity = ActivityHolder.getActivity();
        this.productId = productId;
        queryCallBack = callBack;
        if (activity != null) {
            billingManager = new BillingManager(productId, 1);
            billingManager.init(activity, billingListener);
        } else {
            if (callBack != null) {
                callBack.onCallBack(10001, "No gift package for inquiry.");
            }
        }
    }

    //拉起计费点
    @Override
    public void pay(OrderPayInfo payInfo, PayCallBack payCallBack) {
        Activity activity = ActivityHolder.getActivity();
        // Without a current activity nothing happens and payCallBack is never called.
        if (activity != null) {
            // Stored in a static field before the activity starts, so a later pay call replaces
            // the earlier callback.
            PayDelegate.mCallBack = payCallBack;
            PayCenterActivity.start(activity, payInfo);
        }


    }


    @Override
    public void sendReward(OrderPayInfo orderInfo, CheckCallBack checkCallBack) {
        this.orderInfo = orderInfo;
        rewardCallBack = checkCallBack;
        // The manager from checkReward is reused; if none exists and there is no activity, 10005
        // is reported but the order below is still placed.
        if (billingManager == null) {
            Activity activity = ActivityHolder.getActivity();
            if (activity != null) {
                // Uses the product id from the last checkReward, which is null if checkReward was
                // never called.
                billingManager = new BillingManager(productId, 1);
                billingManager.init(activity, billingListener);
            } else {
                if (rewardCallBack != null) {
                    rewardCallBack.onCallBack(10005, "Gift package sending failed");
                }
            }
        }
        payPresenter = new PayPresenter(new PayView() {
            @Override
            public void showLoadingView() {

            }

            @Override
            public void dismissLoadView() {

            }

            @Override
            public void onQueryUnConsumeOrderResult(int responseCode) {

            }

            @Override
            public void onPayOrderSuccess(PayOrderInfo orderInfo) {
                // The server's order id is copied into the stored order so onConsumeFinished can
                // send it with the verification request.
                GooglePayAnchor.this.orderInfo.setMg_order_id(orderInfo.getOrder_id());
                // With no purchase found earlier, nothing is consumed and the caller gets 10003.
                if (giftPurchase != null) {
                    billingManager.consumeAsync(giftPurchase.getPurchaseToken(), orderInfo.getOrder_id());

                } else {
                    if (rewardCallBack != null) {
                        rewardCallBack.onCallBack(10003, "No gift bag to distribute.");
                    }

                }
            }

            @Override
            public void onPayOrderFailure(String msg) {
                // Both order-failure paths report the same code, 10006.
                if (rewardCallBack != null) {
                    rewardCallBack.onCallBack(10006, "Failed to place order");
                }

            }

            @Override
            public void loadDataFail(String msg) {
                if (rewardCallBack != null) {
                    rewardCallBack.onCallBack(10006, "Failed to place order");
                }

            }
        });
        // The presenter is given the order, resource id and base URL before the reward order
        // request, which is keyed by the Google pay id.
        payPresenter.initOrderInfo(this.orderInfo);
        payPresenter.initResourceId(PayConfig.getResourceId());
        payPresenter.initBaseUrl(PayConfig.getBaseUrl());

        payPresenter.doRewardGooglePay(orderInfo.getGoogle_pay_id());
    }
}
