/*
 * Runs a pay request and hands its outcome to PayActivity. On code 1 the request's data goes back
 * with the chosen pay type through sendMessage. Otherwise the status text is toasted, or a fixed
 * fallback when it is empty, and the buttons are enabled again.
 */
package com.priravan.djpay.sdk;

import android.text.TextUtils;
import android.widget.Toast;

import com.priravan.djpay.sdk.request.PayOrderRequest;

class PayOrderTask implements Runnable
{
	final PayActivity activity;
	private final PayOrderRequest request;

	PayOrderTask(PayActivity activity, PayOrderRequest request)
	{
		this.activity = activity;
		this.request = request;
	}

	public void run()
	{
		int code = request.execute();
		// A screen that is already closing gets nothing, neither a message nor a toast.
		if (activity.isFinishing())
		{
			return;
		}
		if (code == 1)
		{
			// 支付成功，回调支付结果
			String result = (String) request.getData();
			activity.sendMessage(activity.paymentItem.getPayType(), result);
		}
		else
		{
			String statusText = request.getStatusText();
			if (TextUtils.isEmpty(statusText))
			{
				statusText = "支付失败请重试";
			}
			activity.showToast(statusText, Toast.LENGTH_SHORT);
			// Views are touched on the main thread only.
			activity.post(activity::enableButtons);
		}

	}

}
