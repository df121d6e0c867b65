/*
 * Sample callback that, for result code 0, logs the JSON text and reads its code, desc,
 * callbackinfo, orderId and payType fields without keeping them; every other code is ignored.
 */
package com.priravan.djpay.sdk;

import android.util.Log;

import com.priravan.djpay.sdk.inter.AnzhiDjCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TestCallback implements AnzhiDjCallback {
	final TestActivity activity;

	TestCallback(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(int code, String jsonString) {
		switch (code) {
		case 0:
			Log.e("djTest", jsonString);
			try {
				JSONObject object = new JSONObject(jsonString);
				// The opt getters return 0 or an empty string for missing keys, so only text that
				// is not valid JSON reaches the catch.
				object.optInt("code");
				object.optString("desc");
				object.optString("callbackinfo");
				object.optString("orderId");
				object.optInt("payType");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

}
