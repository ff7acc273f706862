// Stand-in for the KingNet pay server's placed-order bean.
package com.app.pay_ky.entity;

public class PayOrderInfo {
    private final String order_id;

    public PayOrderInfo(String order_id) { this.order_id = order_id; }

    public String getOrder_id() { return order_id; }
}
