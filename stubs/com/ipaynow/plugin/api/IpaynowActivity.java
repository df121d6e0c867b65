/*
 * Stand-in for IPayNow's payment screen, a billing service that is not rebuilt here. It takes no
 * payment: it answers at once with the extra pay_result "cancel", unless a test's own call to
 * setNextPayResult sets another answer for the next payment.
 */
package com.ipaynow.plugin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class IpaynowActivity extends Activity {

	private static final String UNPAID = "cancel";

	private static String nextPayResult = UNPAID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String payResult;
		synchronized (IpaynowActivity.class) {
			payResult = nextPayResult;
			nextPayResult = UNPAID;
		}
		setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult));
		// Finishes at once without showing anything, whereas IPayNow's activity shows its payment
		// screen.
		finish();
	}

	/** For tests only: the pay_result that the next payment answers. */
	public static synchronized void setNextPayResult(String payResult) {
		nextPayResult = payResult;
	}
}
