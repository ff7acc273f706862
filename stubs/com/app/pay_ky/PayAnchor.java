// Stand-in for the KingNet pay SDK's plug-in base: the SDK loads an anchor and calls these.
package com.app.pay_ky;

import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.inters.PayCallBack;

public abstract class PayAnchor {
    public abstract void checkReward(String productId, CheckCallBack callBack);

    public abstract void pay(OrderPayInfo payInfo, PayCallBack payCallBack);

    public abstract void sendReward(OrderPayInfo orderInfo, CheckCallBack checkCallBack);
}
