/*
 * Drives the demo screen end to end. Opening TestActivity must register its callback and app key
 * with DjPayManager. Each pay button must start PayActivity with a PaymentItem that carries its
 * price and callback info. Backing out of the last payment must report code 3 to the callback and
 * close the screen.
 */
package com.priravan.djpay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.priravan.djpay.sdk.item.PaymentItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The demo app, the project's start: TestActivity initialises the SDK, its buttons pay
 * for gems, and a payment against the stand-in pay server reports to TestCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	@Before
	public void setUp() throws Exception {
		PayTestSupport.useThisMachine();
	}

	@Test
	public void demoPaysForGemsAgainstTheStandInAndReportsToTestCallback() throws Exception {
		TestActivity demo = Robolectric.setupActivity(TestActivity.class);
		assertSame(demo.callback, DjPayManager.getInstance().getCallback());
		assertEquals("DEMO_APP_KEY", DjPayManager.getInstance().getInfo().getAppKey());

		// The buttons run from pay4 down to pay1, with matching prices and callback info 004 to
		// 001. For example, i = 0 gives pay4, 10 and 004.
		int[] buttons = {R.id.pay4, R.id.pay3, R.id.pay2, R.id.pay1};
		float[] prices = {10f, 1f, 0.10f, 0.01f};
		Intent payment = null;
		for (int i = 0; i < buttons.length; i++) {
			demo.findViewById(buttons[i]).performClick();
			payment = shadowOf(demo).getNextStartedActivity();
			assertEquals(PayActivity.class.getName(), payment.getComponent().getClassName());
			PaymentItem item = payment.getParcelableExtra("payInfo");
			assertEquals(prices[i], item.getMoney(), 0f);
			assertEquals("00" + (4 - i), item.getCallBackInfo());
		}

		// The intent from the last click, pay1, is the one that is opened.
		PayActivity pay = PayTestSupport.open(payment);
		assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_alipay).getVisibility());
		// The back key opens the same exit dialog as btn_back; its cancel button leaves the screen
		// and reports.
		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pay.exitDialog.findViewById(R.id.btn_cancel).performClick();

		JSONObject reported = PayTestSupport.lastCallback();
		assertEquals(3, reported.getInt("code"));
		assertEquals("001", reported.getString("callbackinfo"));
		assertTrue(pay.isFinishing());
	}
}
