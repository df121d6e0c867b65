/*
 * Exercises AnzhidjPay's two entry points under Robolectric. azinitSDK must store the info and
 * callback in the DjPayManager singleton and start the market's HandleService, and must store
 * nothing when any argument is null. pay must refuse with a toast and start no activity when there
 * is no active network. The singleton is cleared before each test so that stored state does not
 * leak from one test into the next.
 */
package com.priravan.djpay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.priravan.djpay.sdk.inter.AnzhiDjCallback;
import com.priravan.djpay.sdk.item.CPDJInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Initialising the SDK, and pay's refusal without network. */
@RunWith(RobolectricTestRunner.class)
public class AnzhidjPayTest {

	/**
	 * A callback that ignores its arguments; only its identity is checked.
	 */
	private final AnzhiDjCallback callback = (code, json) -> { };
	private Activity activity;
	private Application application;

	@Before
	public void setUp() throws Exception {
		PayTestSupport.useThisMachine();
		// Cleared so that getInstance builds a fresh manager with no info and no callback.
		DjPayManager.instance = null;
		activity = Robolectric.setupActivity(Activity.class);
		application = RuntimeEnvironment.getApplication();
	}

	@Test
	public void initKeepsInfoAndCallbackAndStartsTheMarketService() throws Exception {
		CPDJInfo info = new CPDJInfo();
		AnzhidjPay.getInstance().azinitSDK(activity, info, callback);

		assertSame(info, DjPayManager.getInstance().getInfo());
		assertSame(callback, DjPayManager.getInstance().getCallback());
		Intent[] started = new Intent[1];
		// The service may be started after azinitSDK returns, so the main looper runs until one
		// appears. The array carries the found intent out of the lambda.
		PayTestSupport.idleUntil(() -> (started[0] = shadowOf(application).getNextStartedService()) != null);
		assertNotNull(started[0]);
		assertEquals(new ComponentName("cn.goapk.market", "com.priravan.market.app.HandleService"),
				started[0].getComponent());
	}

	@Test
	public void initWithANullArgumentDoesNothing() {
		AnzhidjPay.getInstance().azinitSDK(null, new CPDJInfo(), callback);
		AnzhidjPay.getInstance().azinitSDK(activity, null, callback);
		AnzhidjPay.getInstance().azinitSDK(activity, new CPDJInfo(), null);

		// DjPayManager.start, the only place that schedules the market service, keeps both first.
		assertNull(DjPayManager.getInstance().getInfo());
		assertNull(DjPayManager.getInstance().getCallback());
	}

	@Test
	public void payWithoutNetworkToastsAndOpensNoScreen() {
		ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Application.CONNECTIVITY_SERVICE);
		// With no active network, pay must stop before it opens any screen.
		shadowOf(cm).setActiveNetworkInfo(null);

		// The price and the callback info are irrelevant here, because pay refuses before it uses
		// them.
		AnzhidjPay.getInstance().pay(activity, "一个宝石", 0.01f, "dd", "001");

		assertEquals("网络连接异常，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
