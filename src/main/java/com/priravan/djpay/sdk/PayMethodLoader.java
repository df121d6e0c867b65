/*
 * Worker-thread job started from PayActivity.onCreate that runs PrepayRequest. On result 1 it
 * sends the response as message 0, otherwise it toasts a failure, then it sends 1001 to hide the
 * loading dialog.
 */
package com.priravan.djpay.sdk;

import android.widget.Toast;

import com.priravan.djpay.sdk.request.PrepayRequest;

class PayMethodLoader
implements Runnable
{

	public void run()
	{
		final PrepayRequest request = new PrepayRequest(activity, activity.paymentItem);
		int result = request.execute();
		if (result == 1)
		{
			activity.sendMessage(0, request.getData());
		}
		else
		{
			activity.showToast("获取支付方式失败", Toast.LENGTH_SHORT);
		}
		
		activity.sendEmptyMessage(1001);//dismiss
	}

	final PayActivity activity;

	PayMethodLoader(PayActivity payactivity)
	{
		activity = payactivity;
	}
}
