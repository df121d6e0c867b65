/*
 * Runs PayTask.pay on a worker thread so the blocking call stays off the UI thread. It then sends
 * the returned string to PayActivity as message 100.
 */
package com.priravan.djpay.sdk;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable
implements Runnable
{

	public void run()
	{
		final String result = pay.pay(payInfo);
		activity.sendMessage(100, result);
	}

	private final PayTask pay;
	private final String payInfo;
	final PayActivity activity;

	AlipayRunnable(PayActivity payactivity, PayTask task, String payInfo)
	{
		activity = payactivity;
		pay = task;
		this.payInfo = payInfo;
	}
}
