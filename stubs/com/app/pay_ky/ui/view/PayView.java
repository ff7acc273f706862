// Stand-in for the KingNet pay SDK's view of its pay server's answers.
package com.app.pay_ky.ui.view;

import com.app.pay_ky.entity.PayOrderInfo;

public interface PayView {
    default void showLoadingView() {}

    default void dismissLoadView() {}

    default void onQueryUnConsumeOrderResult(int responseCode) {}

    default void onPayOrderSuccess(PayOrderInfo orderInfo) {}

    default void onPayOrderFailure(String msg) {}

    default void loadDataFail(String msg) {}
}
