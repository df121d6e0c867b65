/*
 * Click handler that closes PayActivity's exit dialog and reports result 4, which sends a callback
 * and ends the payment screen.
 */
package com.priravan.djpay.sdk;

import android.view.View;

class CancelClickListener
implements View.OnClickListener
{

	public void onClick(View view)
	{
		activity.exitDialog.dismiss();
		activity.handlePayResult(4);
	}

	final PayActivity activity;

	CancelClickListener(PayActivity payactivity)
	{
		activity = payactivity;
	}
}
