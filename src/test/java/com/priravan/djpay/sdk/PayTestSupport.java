/*
 * Static helpers shared by the SDK tests. useThisMachine must run before each test. demoPayment
 * and open build and show the pay screen, payWith completes one payment and returns the server's
 * last order, and lastCallback reads what the callback logged. Every wait in these helpers goes
 * through idleUntil, which runs the main looper between checks.
 */
package com.priravan.djpay.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.priravan.djpay.sdk.util.ServerConfig;
import com.priravan.djpay.server.StandInPayServer;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

/**
 * Points the SDK at the stand-in pay server on this machine, started once a run, before any request
 * class loads; opens payments as the demo does and runs the main looper while they go on.
 */
final class PayTestSupport {

	/**
	 * Created once and kept for the whole run, since its port is fixed.
	 */
	static StandInPayServer server;

	static void useThisMachine() throws Exception {
		ServerConfig.useTestServer = true;
		ServerConfig.serverHost = "http://127.0.0.1:" + StandInPayServer.DEFAULT_PORT;
		if (server == null) {
			server = new StandInPayServer(StandInPayServer.DEFAULT_PORT, StandInPayServer.DEMO_APP_KEY,
					StandInPayServer.DEMO_SECRET);
			server.start();
		}
		server.setPayCodes(17, 9, 19);
	}

	/** The demo's first button: the intent that opens PayActivity for one gem at 0.01. */
	static Intent demoPayment() {
		TestActivity demo = Robolectric.setupActivity(TestActivity.class);
		demo.findViewById(R.id.pay1).performClick();
		shadowOf(demo).getNextStartedActivityForResult();
		return shadowOf(demo).getNextStartedActivity();
	}

	/** Opens PayActivity and waits until its loading dialog, shown at once, is dismissed. */
	static PayActivity open(Intent payment) throws Exception {
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, payment).setup().get();
		// The dialog field stays null until the activity creates it, so null is checked before
		// isShowing.
		idleUntil(() -> pay.loadingDialog != null && !pay.loadingDialog.isShowing());
		return pay;
	}

	/**
	 * Chooses a method and pays, handing each channel's activity result back to PayActivity, until
	 * the server has recorded the outcome; returns the order.
	 */
	static JSONObject payWith(PayActivity pay, int method) throws Exception {
		// Kept so that a new order can be told from the previous one by identity.
		JSONObject before = server.lastOrder();
		pay.findViewById(method).performClick();
		pay.findViewById(R.id.btn_pay).performClick();
		idleUntil(() -> {
			// Each channel stub sets its result and finishes in onCreate, so building it gives the
			// result at once, and that result is handed back to PayActivity.
			IntentForResult channel = shadowOf(pay).getNextStartedActivityForResult();
			if (channel != null) {
				Activity standIn = Robolectric.buildActivity(channelClass(channel.intent), channel.intent).setup().get();
				shadowOf(pay).receiveResult(channel.intent, shadowOf(standIn).getResultCode(),
						shadowOf(standIn).getResultIntent());
			}
			JSONObject order = server.lastOrder();
			// Done when a new order exists and the SDK has reported its outcome, which replaces
			// the -1 that the server stores when the order is placed.
			return order != before && order.optInt("code") != -1;
		});
		return server.lastOrder();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> channelClass(Intent intent) {
		try {
			// Channel intents name their stub class explicitly, so it can be loaded by name.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** What TestCallback last logged, the JSON that the game's callback got; null if nothing. */
	static JSONObject lastCallback() throws Exception {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("djTest");
		// The newest entry is the last one in the list.
		return logs.isEmpty() ? null : new JSONObject(logs.get(logs.size() - 1).msg);
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms and runs queued main-thread work each time, so results posted from
		// other threads get handled.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}
}
