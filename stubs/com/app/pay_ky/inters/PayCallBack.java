// Stand-in for the KingNet pay SDK's payment callback.
package com.app.pay_ky.inters;

public interface PayCallBack {
    void onPaySuccess();

    void onPayFailure(int code, String msg);
}
