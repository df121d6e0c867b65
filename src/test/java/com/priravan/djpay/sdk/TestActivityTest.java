package com.priravan.djpay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.priravan.djpay.sdk.item.PaymentItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 8, the demo app: it initialises the SDK and each button opens PayActivity with its item. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	@Before
	public void setUp() {
		PayTestSupport.useThisMachine();
	}

	@Test
	public void demoInitialisesTheSdkAndItsButtonsPayForGems() {
		TestActivity demo = Robolectric.setupActivity(TestActivity.class);
		assertSame(demo.callback, DjPayManager.getInstance().getCallback());

		int[] buttons = {R.id.pay1, R.id.pay2, R.id.pay3, R.id.pay4};
		float[] prices = {0.01f, 0.10f, 1f, 10f};
		Intent opened = null;
		for (int i = 0; i < buttons.length; i++) {
			demo.findViewById(buttons[i]).performClick();
			opened = shadowOf(demo).getNextStartedActivity();
			assertEquals(PayActivity.class.getName(), opened.getComponent().getClassName());
			PaymentItem item = opened.getParcelableExtra("payInfo");
			assertEquals(prices[i], item.getMoney(), 0f);
			assertEquals("00" + (i + 1), item.getCallBackInfo());
		}

		PayActivity pay = Robolectric.buildActivity(PayActivity.class, opened).setup().get();
		assertEquals("一大推宝石", ((TextView) pay.findViewById(R.id.good_name)).getText().toString());
		assertEquals("\uffe510.0元", ((TextView) pay.findViewById(R.id.good_price)).getText().toString());
		assertEquals("当前版本：V3.3", ((TextView) pay.findViewById(R.id.version)).getText().toString());
	}
}
