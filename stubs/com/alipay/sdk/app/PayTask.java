/*
 * Stand-in for Alipay's payment SDK, a billing service that is not rebuilt here. It takes no
 * payment: pay() answers unpaid (resultStatus 6001, cancelled) unless a test's own call to
 * setNextStatus sets another status for the next payment.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static final String UNPAID = "6001";

	private static String nextStatus = UNPAID;

	/**
	 * The activity is ignored here, whereas Alipay's PayTask uses it to show its payment screen.
	 */
	public PayTask(Activity activity) {
	}

	/**
	 * Answers in Alipay's form, resultStatus={...};memo={...};result={...}.
	 */
	public String pay(String orderInfo) {
		String status;
		synchronized (PayTask.class) {
			status = nextStatus;
			nextStatus = UNPAID;
		}
		return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
	}

	/** For tests only: the status that the next pay() answers. */
	public static synchronized void setNextStatus(String status) {
		nextStatus = status;
	}
}
