/*
 * Public entry point of the SDK, held as a lazily created process-wide singleton. azinitSDK hands
 * the host activity, config and callback to DjPayManager, and PayActivity later asks DjPayManager
 * for that callback to report results. pay packs the item into a PaymentItem and opens PayActivity
 * with it.
 */
package com.priravan.djpay.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.priravan.djpay.sdk.inter.AnzhiDjCallback;
import com.priravan.djpay.sdk.item.CPDJInfo;
import com.priravan.djpay.sdk.item.PaymentItem;
import com.priravan.djpay.sdk.util.DeviceInfo;

/**
 * djpay SDK
 */
public final class AnzhidjPay {

	private static AnzhidjPay instance = null;
	
	/**
	 * 微信支付代码
	 */
	public final static int KEY_WEIXIN = 19;
	
	public static synchronized AnzhidjPay getInstance(){
		if(instance == null){
			instance = new AnzhidjPay();
		}
		return instance;
	}
	
	private AnzhidjPay(){
	}
	
	/**
	 * 根据传入配置信息进行初始化
	 */
	public void azinitSDK(Activity activity, CPDJInfo cpdjInfo, AnzhiDjCallback callback){
		// Any null argument makes initialisation a silent no-op, with nothing reported to the
		// caller.
		if (activity == null || cpdjInfo == null || callback == null) {
			return;
		}
		DjPayManager.getInstance().start(activity, callback, cpdjInfo);
	}
	
	/**
	 * SDK 中的支付入口
	 */
	public void pay(Context context, String name, float price, String desc, String attachInfo){
		PaymentItem pay = new PaymentItem();
		pay.setCallBackInfo(attachInfo);
		pay.setMoney(price);
		pay.setDesc(desc);
		pay.setName(name);
		
		Intent it = new Intent(context, PayActivity.class);
		// PayActivity.onCreate reads this parcel back under the same "payInfo" key.
		it.putExtra("payInfo", pay);
		// With no network the payment screen is not opened; only a toast is shown.
		if (DeviceInfo.isNetworkUnavailable(context)) {
			Toast.makeText(context, "网络连接异常，请稍后重试", Toast.LENGTH_SHORT)
					.show();
		} else {
			context.startActivity(it);
		}
	}
}
