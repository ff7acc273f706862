// Stand-in for the KingNet pay server's client: places orders here, logs the checks it would send.
package com.app.pay_ky.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.ui.view.PayView;

import java.util.UUID;

public class PayPresenter {
    private final PayView view;
    private OrderPayInfo orderInfo;
    private String resourceId, baseUrl;

    public PayPresenter(PayView view) { this.view = view; }

    public void initOrderInfo(OrderPayInfo orderInfo) { this.orderInfo = orderInfo; }

    public void initResourceId(String resourceId) { this.resourceId = resourceId; }

    public void initBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }

    public void doRewardGooglePay(String googlePayId) {
        if (TextUtils.isEmpty(baseUrl)) view.loadDataFail("No pay server");
        else view.onPayOrderSuccess(new PayOrderInfo(UUID.randomUUID().toString()));
    }

    public void doCheckGooglePayOrder(String orderId, String data, String signature) {
        Log.i("PayPresenter", "check " + orderId + " " + data + " " + signature + " for " + orderInfo.getGoogle_pay_id() + " " + resourceId + " at " + baseUrl);
    }
}
