// Stand-in for the KingNet pay SDK's order bean.
package com.app.pay_ky.entity;

import java.io.Serializable;

public class OrderPayInfo implements Serializable {
    private String google_pay_id, mg_order_id;

    public String getGoogle_pay_id() { return google_pay_id; }

    public void setGoogle_pay_id(String google_pay_id) { this.google_pay_id = google_pay_id; }

    public String getMg_order_id() { return mg_order_id; }

    public void setMg_order_id(String mg_order_id) { this.mg_order_id = mg_order_id; }
}
