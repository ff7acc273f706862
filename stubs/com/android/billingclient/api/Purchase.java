// Stand-in for Google Play Billing's purchase.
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

    public String getOriginalJson() { return json; }

    /**
     * Reads the token only from the purchaseToken key, whereas Play Billing's Purchase tries a
     * token key first and falls back to purchaseToken.
     */
    public String getPurchaseToken() { return parsed.optString("purchaseToken"); }

    public String getSignature() { return signature; }

    public String getSku() { return parsed.optString("productId"); }
}
