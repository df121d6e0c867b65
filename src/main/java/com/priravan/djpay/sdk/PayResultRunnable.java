/*
 * Worker-thread job that runs QueryOrderRequest after a payment attempt, then hides the loading
 * dialog with message 1001.
 */
package com.priravan.djpay.sdk;

import com.priravan.djpay.sdk.request.QueryOrderRequest;

class PayResultRunnable
implements Runnable
{

	public void run()
	{
		int code = request.execute();
		activity.sendEmptyMessage(1001);//dismiss

		// Results 0 and 2 close the screen, with a callback only when the query returns 1.
		if (code == 1 && (payResult == 0 || payResult == 2)) {
			DjPayManager.getInstance().getCallback().onCallback(0, (String) request.getData());
			activity.finish();
		}
		else if (payResult == 0 || payResult == 2) {
			activity.finish();
		}
	}

	private final QueryOrderRequest request;
	private final int payResult;
	final PayActivity activity;

	PayResultRunnable(PayActivity payactivity, QueryOrderRequest request, int payResult)
	{
		activity = payactivity;
		this.request = request;
		this.payResult = payResult;
	}
}
