package com.priravan.djpay.sdk;

import com.priravan.djpay.sdk.request.QueryOrderRequest;

class PayResultRunnable
implements Runnable
{

	public void run()
	{
		int flag = request.execute();
		activity.sendEmptyMessage(1001);//dismiss

		// payType holds the result code. Results 0 and 2 close the screen, with a callback only
		// when the query returns 1.
		if (flag == 1 && (payType == 0 || payType == 2)) {
			DjPayManager.getInstance().getCallback().onCallback(0, (String) request.getData());
			activity.finish();
		}
		else if (payType == 0 || payType == 2) {
			activity.finish();
		}
	}

	private final QueryOrderRequest request;
	private final int payType;
	final PayActivity activity;

	PayResultRunnable(PayActivity payactivity, QueryOrderRequest queryorderrequest, int i)
	{
		activity = payactivity;
		request = queryorderrequest;
		payType = i;
	}
}
