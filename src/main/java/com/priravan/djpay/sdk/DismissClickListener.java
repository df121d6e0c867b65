/*
 * Click handler that only closes PayActivity's exit dialog, leaving the payment screen open.
 */
package com.priravan.djpay.sdk;

import android.view.View;

class DismissClickListener
implements View.OnClickListener
{

	public void onClick(View view)
	{
		activity.exitDialog.dismiss();
	}

	final PayActivity activity;

	DismissClickListener(PayActivity payactivity)
	{
		activity = payactivity;
	}
}
