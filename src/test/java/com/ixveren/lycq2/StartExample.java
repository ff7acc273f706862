/*
 * Runs the app once on Robolectric and prints what happens instead of asserting. First it plays
 * Unity's side on MainActivity (login, pay, event, channel, logout), answering the login as the
 * SDK would. Then it plays the pay SDK's side on GooglePayAnchor: gift check, gift send and
 * purchase. This class serves as both pay callbacks, so every answer is printed.
 */
package com.ixveren.lycq2;

import static com.ixveren.lycq2.MainActivityTest.logs;
import static org.robolectric.Shadows.shadowOf;

import com.app.common_mg.KingNetSdk;
import com.app.common_mg.bean.KyUserInfo;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.inters.PayCallBack;
import com.solmera.pay.GooglePayAnchor;
import com.solmera.pay.PayCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sdk.common.core.util.ActivityHolder;
import sdk.common.core.util.config.PayConfig;

/** Starts the app, then plays the Unity script's part and the pay SDK's part once each. */
@RunWith(RobolectricTestRunner.class)
public class StartExample implements CheckCallBack, PayCallBack {
    @Override
    public void onCallBack(int code, String msg) {
        // Gift check and send answers print here, and onPayFailure routes through this method too.
        System.out.println("Pay SDK got: " + code + " " + msg);
    }

    @Override
    public void onPaySuccess() {
        System.out.println("Pay SDK got: paid");
    }

    @Override
    public void onPayFailure(int code, String msg) {
        onCallBack(code, msg);
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.Login();
        KingNetSdk.loginCallBack.onLoginSuccess(new KyUserInfo("10001", "token", "https://game", "player"));
        // The stub's paid flag is not set here, so this pay ends with a "Not paid" toast and
        // nothing reaches Unity.
        activity.Pay("{roleId:r1,appUserName:player,sid:s1,productName:Gems,productId:gems,amount:6.99,appCallbackUrl:'https://game/cb'}", "", "", "");
        System.out.println("Pay toast: " + ShadowToast.getTextOfLatestToast());
        activity.ReportEvent("level_up", "progress", "level 10", "reach");
        System.out.println("GetChannel: " + activity.GetChannel());
        activity.Logout();
        logs("Unity").forEach(message -> System.out.println("Unity got: " + message));

        // The anchor takes the current activity and the pay settings from these holders, so they
        // are filled before it is used.
        ActivityHolder.setActivity(activity);
        PayConfig.init("res1", "https://pay");
        GooglePayAnchor anchor = new GooglePayAnchor();
        OrderPayInfo order = new OrderPayInfo();
        order.setGoogle_pay_id("gift1");
        // With nothing owned in the billing stub, the check reports no gift (10001) and the send
        // reports none to distribute (10003).
        anchor.checkReward("gift1", this);
        anchor.sendReward(order, this);
        anchor.pay(order, this);
        // pay only starts PayCenterActivity from the held activity; building the screen from that
        // recorded intent is what runs the purchase flow.
        Robolectric.buildActivity(PayCenterActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
    }
}
