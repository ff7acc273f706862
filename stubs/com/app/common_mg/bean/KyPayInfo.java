// Stand-in for the KingNet SDK's order bean.
package com.app.common_mg.bean;

public class KyPayInfo {
    public String role_id, role_name, server_id, product_name, pay_id, pay_amount, app_order_id, notify_url, app_extra1;

    @Override
    public String toString() {
        return "KyPayInfo{role_id=" + role_id + ", role_name=" + role_name + ", server_id=" + server_id + ", product_name=" + product_name + ", pay_id=" + pay_id
                + ", pay_amount=" + pay_amount + ", app_order_id=" + app_order_id + ", notify_url=" + notify_url + ", app_extra1=" + app_extra1 + "}";
    }
}
