// Stand-in for Google Play Billing's purchase, with the short member names the plug-in calls.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String json, signature;
    private final JSONObject parsed;

    public Purchase(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;
        parsed = new JSONObject(json);
    }

    public String b() { return json; }

    public String c() { return parsed.optString("purchaseToken"); }

    public String d() { return signature; }

    public String e() { return parsed.optString("productId"); }
}
