// Stand-in for Huawei Mobile Services (not served here): keeps the application it is given.
package com.huawei.hms.api;

import android.app.Application;
import android.util.Log;

public class HuaweiMobileServicesUtil {
    private static Application application;

    public static void setApplication(Application application) {
        HuaweiMobileServicesUtil.application = application;
        Log.i("HMS", "setApplication " + application.getClass().getName());
    }
}
