// Stand-in for the KingNet pay SDK's holder of the current payment callback.
package com.app.pay_ky.inters;

public class PayDelegate {
    public static PayCallBack mCallBack;
}
