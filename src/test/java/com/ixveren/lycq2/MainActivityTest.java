/*
 * Robolectric tests of MainActivity's links to the KingNet SDK stub and to Unity. Each test starts
 * the activity through setup, drives it or plays the SDK's answers, and then compares the Log
 * messages that the stubs write under the tags "KingNetSdk" and "Unity" with the expected calls.
 * The stubs keep static state (the login callback and the paid flag), so a test that sets paid
 * resets it before it ends.
 */
package com.ixveren.lycq2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.app.common_mg.KingNetSdk;
import com.app.common_mg.bean.KyUserInfo;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup runs the activity from create through resume before each test method, so the start-up
     * log lines already exist when the test starts.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    /**
     * Returns only the message texts logged under one tag, in logging order; StartExample and
     * GooglePayAnchorTest reuse it through a static import.
     */
    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Last message logged by the KingNetSdk stub; with no such message, get(-1) throws.
     */
    private static String lastSdkCall() {
        List<String> calls = logs("KingNetSdk");
        return calls.get(calls.size() - 1);
    }

    public static class Installed extends app {
        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            shadowOf(this).grantPermissions(Manifest.permission.INTERNET);
        }
    }

    /**
     * getDeclaredField on the runtime class finds only fields declared on that class itself, not
     * inherited ones.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    @Config(application = Installed.class)
    public void processStartSetsUpConfigHmsAndAdjust() throws Exception {
        // Start-up must have installed MultiDex, overlaid an AGConnect config naming package
        // com.ixveren.lycq2.android, and handed the application to HMS.
        assertTrue(logs("MultiDex").contains("Installing application"));
        assertTrue(logs("AGConnect").get(0).contains("\"package_name\":\"com.ixveren.lycq2.android\""));
        assertEquals("setApplication " + Installed.class.getName(), logs("HMS").get(0));
        // Adjust's handler and config are reached by reflection to check the token, sandbox
        // environment, default tracker and verbose log level set at start-up.
        ActivityHandler handler = (ActivityHandler) field(Adjust.getDefaultInstance(), "activityHandler");
        AdjustConfig config = handler.getAdjustConfig();
        assertEquals("apptoken0000", config.appToken);
        assertEquals(AdjustConfig.ENVIRONMENT_SANDBOX, config.environment);
        assertEquals("tracker", config.defaultTracker);
        assertEquals(LogLevel.VERBOSE, field(config.logger, "logLevel"));
        assertEquals(false, field(field(handler, "internalState"), "background"));
        // Pausing the activity must put Adjust into the background, so the activity's pause has to
        // reach Adjust.
        controller.pause();
        assertEquals(true, field(field(handler, "internalState"), "background"));
        // A new attribution must make the app call initCollectData again with the application.
        config.onAttributionChangedListener.onAttributionChanged(new AdjustAttribution());
        assertEquals("initCollectData " + Installed.class.getName(), lastSdkCall());
    }

    @Test
    public void screenShowsUnityViewAfterCollectThenSdkInit() {
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        // The first two SDK calls must be initCollectData and then init, both given the
        // application class com.ixveren.lycq2.app.
        assertEquals(List.of("initCollectData com.ixveren.lycq2.app", "init com.ixveren.lycq2.app"), logs("KingNetSdk").subList(0, 2));
    }

    @Test
    public void loginAnswersReachUnity() {
        // Login stores the callback in the SDK stub. Each of the three answers must reach the
        // SDKAndroid object: the user as JSON with uid, token, gameurl and username, the failure
        // message alone, and an empty logout message.
        activity.Login();
        KingNetSdk.loginCallBack.onLoginSuccess(new KyUserInfo("7", "t", "g", "ann"));
        KingNetSdk.loginCallBack.onLoginFailure(1, "denied");
        KingNetSdk.loginCallBack.onLogout();
        assertEquals(List.of("SDKAndroid/onLoginSuccess/{\"uid\":\"7\",\"token\":\"t\",\"gameurl\":\"g\",\"username\":\"ann\"}",
                "SDKAndroid/onLoginError/denied", "SDKAndroid/onLogout/"), logs("Unity"));
        // exitGame must finish the activity.
        KingNetSdk.loginCallBack.exitGame();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutReachesUnity() {
        activity.Login();
        // The stub's logout calls onLogout on the stored callback, so Login must come first for
        // anything to reach Unity.
        activity.Logout();
        assertEquals(List.of("SDKAndroid/onLogout/"), logs("Unity"));
    }

    @Test
    public void payHandsOrderToSdkAndTellsUnityOnlySuccess() throws JSONException {
        // Keys and values are unquoted, which JSONObject accepts. The SDK must receive amount 6.99
        // as 6, an order id of MG followed by digits, and app_extra1 as 1.
        String params = "{roleId:r,appUserName:ann,sid:s,productName:P,productId:p,amount:6.99,appCallbackUrl:u}";
        KingNetSdk.paid = false;
        // With paid false the stub answers failure, so the failure text is toasted and nothing
        // reaches Unity.
        activity.Pay(params, "", "", "");
        assertTrue(lastSdkCall().matches("pay KyPayInfo\\{role_id=r, role_name=ann, server_id=s, product_name=P, pay_id=p, pay_amount=6, "
                + "app_order_id=MG\\d+, notify_url=u, app_extra1=1}"));
        assertEquals("Not paid", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("Unity").isEmpty());
        KingNetSdk.paid = true;
        activity.Pay(params, "", "", "");
        // paid is static, so it is cleared at once to keep it from leaking into later tests.
        KingNetSdk.paid = false;
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("SDKAndroid/onPayComplete/"), logs("Unity"));
        int sdkCalls = logs("KingNetSdk").size();
        // Params missing every key but roleId must throw JSONException before any SDK call, so the
        // count of SDK calls stays unchanged.
        assertThrows(JSONException.class, () -> activity.Pay("{roleId:r}", "", "", ""));
        assertEquals(sdkCalls, logs("KingNetSdk").size());
    }

    @Test
    public void onlyTouchDownReachesSdk() {
        // Only ACTION_DOWN is forwarded to the SDK; a move event leaves no log.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
        assertFalse(logs("KingNetSdk").contains("dispatchTouchEvent"));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("dispatchTouchEvent", lastSdkCall());
    }

    @Test
    public void floatBallFollowsWindowFocus() {
        // Gaining window focus must show the float ball and losing it must hide it.
        controller.windowFocusChanged(true);
        assertEquals("showFloatBall", lastSdkCall());
        controller.windowFocusChanged(false);
        assertEquals("hideFloatBall", lastSdkCall());
    }

    @Test
    public void activityResultReachesSdk() {
        Intent data = new Intent("done");
        // Request code 3 and result code -1 (Activity.RESULT_OK) must reach the SDK together with
        // the same intent.
        shadowOf(activity).callOnActivityResult(3, -1, data);
        assertEquals("onActivityResult 3 -1 " + data, lastSdkCall());
    }

    @Test
    public void reportEventGivesSdkLabelBeforeCategory() {
        // The middle two arguments swap places on the way to the SDK: ("level", "progress", "ten",
        // "reach") arrives as key level, label ten, category progress, action reach.
        activity.ReportEvent("level", "progress", "ten", "reach");
        assertEquals("sendGameEvent level ten progress reach", lastSdkCall());
    }

    @Test
    public void channelIsOne() {
        assertEquals("1", activity.GetChannel());
    }
}
