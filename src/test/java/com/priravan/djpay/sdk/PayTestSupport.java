package com.priravan.djpay.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priravan.djpay.sdk.util.ServerConfig;

/** Points the SDK at this machine before any request class loads, and runs the main looper. */
final class PayTestSupport {

	static void useThisMachine() {
		ServerConfig.useTestServer = true;
		ServerConfig.serverHost = "http://127.0.0.1:9014";
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
				return;
			}
			Thread.sleep(20);
		}
	}
}
