// Stand-in for the KingNet publisher SDK: logs each call; payment answers unpaid unless a test sets paid.
package com.app.common_mg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.inters.KyLoginCallBack;
import com.app.common_mg.inters.KyPayCallback;

public class KingNetSdk {
    public static KyLoginCallBack loginCallBack;
    public static boolean paid;

    private static void log(Object... call) {
        Log.i("KingNetSdk", TextUtils.join(" ", call));
    }

    public static void initCollectData(Context context) {
        log("initCollectData", context.getClass().getName());
    }

    public static void init(Context context) {
        log("init", context.getClass().getName());
    }

    public static void login(KyLoginCallBack callBack, Activity activity) {
        loginCallBack = callBack;
        log("login");
    }

    public static void logout(Activity activity) {
        log("logout");
        if (loginCallBack != null) loginCallBack.onLogout();
    }

    public static void pay(KyPayInfo payInfo, KyPayCallback callback) {
        log("pay", payInfo);
        if (paid) callback.onPaySuccess();
        else callback.onPayFailure("-1", "Not paid");
    }

    public static void dispatchTouchEvent() {
        log("dispatchTouchEvent");
    }

    public static void showFloatBall(Activity activity) {
        log("showFloatBall");
    }

    public static void hideFloatBall(Activity activity) {
        log("hideFloatBall");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult", requestCode, resultCode, data);
    }

    public static void sendGameEvent(Activity activity, String key, String label, String category, String action) {
        log("sendGameEvent", key, label, category, action);
    }
}
