// Stand-in for Huawei AppGallery Connect's config (not served here): logs the JSON overlaid on it.
package com.huawei.agconnect.config;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;

public class AGConnectServicesConfig {
    private static final AGConnectServicesConfig instance = new AGConnectServicesConfig();

    public static AGConnectServicesConfig fromContext(Context context) {
        return instance;
    }

    public void overlayWith(LazyInputStream lazyInputStream) {
        InputStream in = lazyInputStream.get(lazyInputStream.context);
        if (in == null) return;
        try {
            Log.i("AGConnect", "overlay " + new JSONObject(new String(in.readAllBytes(), "UTF-8")));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
