// Stand-in for the KingNet pay SDK's gift callback.
package com.app.pay_ky.inters;

public interface CheckCallBack {
    void onCallBack(int code, String msg);
}
