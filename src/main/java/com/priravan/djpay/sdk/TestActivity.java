/*
 * Demo host screen that configures and initialises the SDK, then starts a payment at a different
 * price from each of four buttons.
 */
package com.priravan.djpay.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.priravan.djpay.sdk.inter.AnzhiDjCallback;
import com.priravan.djpay.sdk.item.CPDJInfo;

public class TestActivity extends Activity implements OnClickListener {

	private String appKey = "DEMO_APP_KEY";
	private String secret = "DEMO_APP_SECRET_24_CHARS";
	private AnzhidjPay sdk;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CPDJInfo info = new CPDJInfo();
		info.setOpenOfficialLogin(false);
		info.setAppKey(appKey);
		info.setSecret(secret);
		info.setChannel("AnZhi");
		sdk = AnzhidjPay.getInstance();
		// callback is a field initialiser, so it is already set here; a null value would make
		// azinitSDK return without starting anything.
		sdk.azinitSDK(this, info, callback);
		setContentView(R.layout.activity_test);
		
		findViewById(R.id.pay1).setOnClickListener(this);
		findViewById(R.id.pay2).setOnClickListener(this);
		findViewById(R.id.pay3).setOnClickListener(this);
		findViewById(R.id.pay4).setOnClickListener(this);
	}
	
	AnzhiDjCallback callback = new TestCallback(this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay1:
			// The last argument becomes the PaymentItem's callback info, which buildCallbackJson
			// writes as callbackinfo, so each button's purchase, e.g. 001, can be told apart.
			sdk.pay(this, "一个宝石", 0.01f, "dd", "001");
			break;
		case R.id.pay2:
			sdk.pay(this, "一把宝石", 0.10f, "dd", "002");
			break;
		case R.id.pay3:
			sdk.pay(this, "一小堆宝石", 1f, "dd", "003");
			break;
		case R.id.pay4:
			sdk.pay(this, "一大推宝石", 10f, "dd", "004");
			break;

		default:
			break;
		}
	}

}
