/*
 * Tests GooglePayAnchor's gift check, gift send and purchase against the billing, presenter and
 * record stubs. This class serves as both callbacks, so each answer lands in calls as its code
 * joined to its message, or as "paid". setUp resets the static state that would otherwise carry
 * over between tests: the held activity, the pay config, the owned purchases and the anchor's
 * static giftPurchase, which is what links a checkReward to a later sendReward.
 */
package com.solmera.pay;

import static com.ixveren.lycq2.MainActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.inters.PayCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import sdk.common.core.storage.PurchaseRecords;
import sdk.common.core.util.ActivityHolder;
import sdk.common.core.util.config.PayConfig;

@RunWith(RobolectricTestRunner.class)
public class GooglePayAnchorTest implements CheckCallBack, PayCallBack {
    /**
     * Purchase JSON for product gift with token t; sendReward must pass it unchanged to the
     * presenter's check.
     */
    private static final String GIFT = "{\"productId\":\"gift\",\"purchaseToken\":\"t\"}";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final GooglePayAnchor anchor = new GooglePayAnchor();
    private final OrderPayInfo order = new OrderPayInfo();
    private final List<String> calls = new ArrayList<>();

    @Override
    public void onCallBack(int code, String msg) {
        // Code and message are joined with no space, e.g. 10002 and "Gift bag found" give
        // "10002Gift bag found".
        calls.add(code + msg);
    }

    @Override
    public void onPaySuccess() {
        calls.add("paid");
    }

    @Override
    public void onPayFailure(int code, String msg) {
        onCallBack(code, msg);
    }

    @Before
    public void setUp() throws Exception {
        ActivityHolder.setActivity(activity);
        PayConfig.init("res", "https://pay");
        BillingClient.owned.clear();
        // set(null, null) works only because giftPurchase is static; left as is, one test's found
        // gift would reach the next test's sendReward.
        Field gift = GooglePayAnchor.class.getDeclaredField("giftPurchase");
        gift.setAccessible(true);
        gift.set(null, null);
        order.setGoogle_pay_id("gift");
    }

    @Test
    public void checkRewardFindsOnlyOwnedGift() throws Exception {
        // Three checks: with nothing owned (10001), with the gift owned (10002), and with no held
        // activity, which gives 10001 again.
        anchor.checkReward("gift", this);
        BillingClient.owned.add(new Purchase(GIFT, "sig"));
        anchor.checkReward("gift", this);
        ActivityHolder.setActivity(null);
        anchor.checkReward("gift", this);
        assertEquals(List.of("10001No gift package for inquiry.", "10002Gift bag found", "10001No gift package for inquiry."), calls);
    }

    @Test
    public void sendRewardPlacesOrderConsumesFoundGiftAndAsksCheck() throws Exception {
        // A send before any check finds no gift (10003); once a check finds it, the send consumes
        // it, records it and asks for the server check (10004).
        anchor.sendReward(order, this);
        BillingClient.owned.add(new Purchase(GIFT, "sig"));
        anchor.checkReward("gift", this);
        anchor.sendReward(order, this);
        assertEquals(List.of("10003No gift bag to distribute.", "10002Gift bag found", "10004Gift package sent successfully"), calls);
        // The consume removed the gift from the stub's owned list, and PurchaseRecords marked the
        // product consumed.
        assertTrue(BillingClient.owned.isEmpty() && PurchaseRecords.isConsumed("gift"));
        // The check carries the placed order's id, the purchase JSON and signature, the product,
        // and the resource id and base URL from PayConfig.
        assertEquals(List.of("check " + order.getMg_order_id() + " " + GIFT + " sig for gift res at https://pay"), logs("PayPresenter"));
        // Without a base URL the stub presenter cannot place the order, so this send's answer, the
        // fourth one, must be 10006.
        PayConfig.init("res", null);
        anchor.sendReward(order, this);
        assertEquals("10006Failed to place order", calls.get(3));
    }

    /**
     * pay only starts PayCenterActivity; building the screen from the recorded intent runs it, and
     * it must finish by itself whatever the outcome.
     */
    private void payOnScreen() {
        anchor.pay(order, this);
        assertTrue(Robolectric.buildActivity(PayCenterActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get().isFinishing());
    }

    @Test
    public void payBuysConsumesChecksAndReports() {
        order.setGoogle_pay_id("gems");
        order.setMg_order_id("MG1");
        // purchasesGoThrough starts false, so the billing stub cancels and the screen reports code
        // 1 with the cancel message.
        payOnScreen();
        // With purchases going through, the stub buys, the screen consumes and checks, and the
        // answer is "paid".
        BillingClient.purchasesGoThrough = true;
        payOnScreen();
        // The flag is static, so it is cleared again to keep later tests on the cancelling path.
        BillingClient.purchasesGoThrough = false;
        assertEquals(List.of("1Payment cancelled or failed", "paid"), calls);
        assertTrue(BillingClient.owned.isEmpty() && PurchaseRecords.isConsumed("gems"));
        // The purchase token is random, so only the start of the logged check (order MG1, product
        // gems) is compared.
        assertTrue(logs("PayPresenter").get(0).startsWith("check MG1 {\"productId\":\"gems\""));
    }
}
