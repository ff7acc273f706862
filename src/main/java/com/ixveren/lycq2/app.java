/*
 * Application setup that runs before any activity: multidex and a Huawei AGConnect config overlay
 * are installed while the base context is attached, then onCreate registers the application with
 * Huawei Mobile Services and starts Adjust attribution tracking. Adjust settings come from
 * manifest meta-data through getMetaParam, which turns a missing value into an empty string. A
 * lifecycle callback reports every activity's resume and pause to Adjust, and each attribution
 * change re-runs the game SDK's data-collection setup.
 */
package com.ixveren.lycq2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.app.common_mg.KingNetSdk;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.config.LazyInputStream;
import com.huawei.hms.api.HuaweiMobileServicesUtil;

import java.io.IOException;
import java.io.InputStream;

public class app extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded later.
        MultiDex.install(this);
        AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(this);
        config.overlayWith(new LazyInputStream(app.this) {
            @Override
            public InputStream get(Context context) {
                try {
                    // The overlay stream comes from the bundled agconnect-services.json asset; if
                    // opening it fails, null is returned instead of an exception.
                    return context.getAssets().open("agconnect-services.json");
                } catch (IOException e) {
                    return null;
                }
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HuaweiMobileServicesUtil.setApplication(this);
        initAdjust();
    }

    private void initAdjust() {
        String appToken = getMetaParam(this, "Adjust_AppToken");
        // Any value other than "production", including a missing entry (empty string), selects the
        // sandbox environment.
        String environmentStr = getMetaParam(this, "Adjust_Enviroment");
        String environment;
        if(environmentStr.equals("production"))
            environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        else
            environment = AdjustConfig.ENVIRONMENT_SANDBOX;
        AdjustConfig config = new AdjustConfig(this, appToken, environment);
        // A default tracker is set only when the meta-data entry is non-empty; the value is looked
        // up twice.
        if(getMetaParam(this, "Adjust_TrackerToken").length() > 0){
            config.setDefaultTracker(getMetaParam(this, "Adjust_TrackerToken"));
        }
        config.setOnAttributionChangedListener(new OnAttributionChangedListener(){
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                // Runs on each attribution change, so the SDK's collect-data setup can be repeated
                // many times per process.
                KingNetSdk.initCollectData(app.this);
            }
        });
        // Verbose logging is set whatever the environment.
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
        Adjust.setEnabled(true);
        // Registered after Adjust.onCreate, so resume and pause of every activity are forwarded to
        // Adjust.
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    private static final class AdjustLifecycleCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }
        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }
        @Override
        public void onActivityStopped(Activity activity) {}
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override
        public void onActivityStarted(Activity activity) {}
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override
        public void onActivityDestroyed(Activity activity) {}
    }

    /**
     * Returns an empty string when package info can't be read, there is no meta-data bundle, or
     * the key is absent; other values go through toString, so an integer entry becomes its decimal
     * text.
     */
    public String getMetaParam(Context context, String name){
        String metaStr = "";
        try {
            ApplicationInfo appInfo = context.getApplicationContext().
                    getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                Object metaObj = appInfo.metaData.get(name);
                if (metaObj != null) {
                    metaStr = metaObj.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaStr;
    }
}
