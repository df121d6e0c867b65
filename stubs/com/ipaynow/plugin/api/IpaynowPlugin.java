/*
 * Stand-in for IPayNow's WeChat payment plug-in, a billing service that is not rebuilt here: it
 * dismisses the loading dialog that it was handed and starts IpaynowActivity, which answers the
 * caller through an activity result.
 */
package com.ipaynow.plugin.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

public class IpaynowPlugin {

	static final int REQUEST_CODE = 1;

	private static ProgressDialog payLoading;

	public static void setPayLoading(ProgressDialog dialog) {
		payLoading = dialog;
	}

	/** The stand-in has no confirmation dialog to show. */
	public static void setShowConfirmDialog(boolean show) {
	}

	public static void pay(Activity activity, String payData) {
		if (payLoading != null && payLoading.isShowing()) {
			payLoading.dismiss();
		}
		Intent intent = new Intent(activity, IpaynowActivity.class);
		intent.putExtra("payData", payData);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
