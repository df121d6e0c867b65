/*
 * Stand-in for UnionPay's payment screen, a billing service that is not rebuilt here. It takes no
 * payment: it answers at once with result code 1 and respCode 02 (cancelled), unless a test's own
 * call to setNextRespCode sets another code for the next payment.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	private static final String UNPAID = "02";

	private static String nextRespCode = UNPAID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String respCode;
		synchronized (PayActivity.class) {
			respCode = nextRespCode;
			nextRespCode = UNPAID;
		}
		setResult(1, new Intent().putExtra("respCode", respCode));
		// Finishes at once without showing anything, whereas UnionPay's activity shows its payment
		// screen.
		finish();
	}

	/** For tests only: the respCode that the next payment answers. */
	public static synchronized void setNextRespCode(String respCode) {
		nextRespCode = respCode;
	}
}
