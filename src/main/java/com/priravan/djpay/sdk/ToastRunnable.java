/*
 * Posted by BaseActivity.showToast so a toast requested from a worker thread is shown on the
 * handler's thread.
 */
package com.priravan.djpay.sdk;

import android.widget.Toast;

class ToastRunnable
implements Runnable
{

	public void run()
	{
		Toast.makeText(activity, text, duration).show();
	}

	private final String text;
	private final int duration;
	final BaseActivity activity;

	ToastRunnable(BaseActivity baseactivity, String text, int duration)
	{
		activity = baseactivity;
		this.text = text;
		this.duration = duration;
	}
}
