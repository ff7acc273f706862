/*
 * Bridges a native game SDK and the Unity player: the SDK is set up when the activity is created,
 * and public methods pass login, logout, payment and event-report requests to it. Results come
 * back through UnityPlayer.UnitySendMessage to a game object named SDKAndroid. Touch, window-focus
 * and activity-result events are also forwarded to the SDK so it can track input, show or hide its
 * floating ball and receive results from screens it launched.
 */
package com.ixveren.lycq2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.app.common_mg.KingNetSdk;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.inters.KyLoginCallBack;
import com.app.common_mg.inters.KyPayCallback;
import com.lycq.sword.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Sent as app_extra1 with every payment and returned by GetChannel, so both always report the
     * same value.
     */
    private static final String channel = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data collection is set up before the main init; app also calls initCollectData again
        // whenever Adjust attribution changes.
        KingNetSdk.initCollectData(getApplication());
        KingNetSdk.init(getApplication());

    }


    /**
     * On success the user fields are packed into a JSON string for onLoginSuccess; on failure only
     * the message reaches Unity and the numeric code is dropped.
     */
    public void Login() {
        KingNetSdk.login(new KyLoginCallBack() {
            @Override
            public void onLoginSuccess(KyUserInfo kyUserInfo) {

                JSONObject option = new JSONObject();

                try {
                    option.put("uid", kyUserInfo.getUserId());
                    option.put("token", kyUserInfo.getAccess_token());
                    option.put("gameurl", kyUserInfo.getGameUrl());
                    option.put("username", kyUserInfo.getUserName());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Still sent if a put threw, so Unity can receive an object missing the keys after
                // the failing one.
                UnityPlayer.UnitySendMessage("SDKAndroid", "onLoginSuccess", option.toString());

            }

            @Override
            public void onLoginFailure(int code, String msg) {
                UnityPlayer.UnitySendMessage("SDKAndroid", "onLoginError", msg);
            }

            @Override
            public void onLogout() {
                UnityPlayer.UnitySendMessage("SDKAndroid", "onLogout", "");
            }

            @Override
            public void exitGame() {
                // An exit request from the SDK closes this activity directly instead of messaging
                // Unity.
                MainActivity.this.finish();
            }
        }, this);
    }

    public void Logout() {
        KingNetSdk.logout(this);
    }

    public void Pay(String paramsString, String callbackGameObject, String callbackMessage, String callbackFailedMessage) throws JSONException {

        // getString and getInt throw JSONException when a key is missing, which escapes to the
        // caller before the SDK is reached.
        JSONObject objpay = new JSONObject(paramsString);

        KyPayInfo payInfo = new KyPayInfo();

        payInfo.role_id = objpay.getString("roleId");
        payInfo.role_name = objpay.getString("appUserName");
        payInfo.server_id = objpay.getString("sid");

        payInfo.product_name = objpay.getString("productName");
        payInfo.pay_id = objpay.getString("productId");
        // The amount must read as an integer; for example "amount": 6 becomes the string "6".
        payInfo.pay_amount = String.valueOf(objpay.getInt("amount"));
        // The order id is "MG" followed by the current epoch time in milliseconds.
        payInfo.app_order_id = "MG" + System.currentTimeMillis();
        payInfo.notify_url = objpay.getString("appCallbackUrl");

        payInfo.app_extra1 = MainActivity.channel;
        Log.e("xxxxx", payInfo.toString());
        // 拉起支付弹窗
        KingNetSdk.pay(payInfo, new KyPayCallback() {
            @Override
            public void onPaySuccess() {
                Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                // Only success notifies Unity; a failure just logs and shows the SDK message as a
                // toast.
                UnityPlayer.UnitySendMessage("SDKAndroid","onPayComplete","");
            }

            @Override
            public void onPayFailure(String code, String msg) {
                Log.i("test","code:"+code+" msg"+msg);
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is reported, so the SDK sees one call per touch, and every event still
        // goes on to Unity through super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            KingNetSdk.dispatchTouchEvent();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            KingNetSdk.showFloatBall(this);

        }else {
            KingNetSdk.hideFloatBall(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The superclass handles the result first, then the SDK gets the same request and result
        // codes.
        KingNetSdk.onActivityResult(requestCode,resultCode,data);
    }

    public void ReportEvent(String key, String category, String label, String action) {
        Log.e("EventReport", "Event:" + key);
        // The SDK receives label before category, the reverse of this method's parameter order.
        KingNetSdk.sendGameEvent(this, key, label, category, action);


    }

    public String GetChannel() {
        return MainActivity.channel;
    }
}
