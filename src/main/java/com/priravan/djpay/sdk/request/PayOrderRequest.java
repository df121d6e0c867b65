/*
 * Payment request: sends the item's price, callback info, description, name, pay type and sign to
 * the pay path with the app key in the query string, and returns the decrypted reply as a string.
 */
package com.priravan.djpay.sdk.request;

import android.content.Context;

import com.priravan.djpay.sdk.DjPayManager;
import com.priravan.djpay.sdk.item.PaymentItem;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderRequest extends BaseRequest {

	private PaymentItem item;

	public PayOrderRequest(Context context, PaymentItem item) {
		super(context);
		this.item = item;
	}

	/**
	 * 各个继承类需要实现此方法，返回请求的参数必填
	 * 
	 * @return
	 */
	@Override
	public JSONObject buildPayload() {
		JSONObject js = new JSONObject();
		// String.valueOf gives the decimal text of the value, then half-up rounding to two places;
		// e.g. 1.005 gives "1.01" and 6 gives "6.00".
		String price = new BigDecimal(String.valueOf(item.getMoney())).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();

		try {
			js.put("price", price);
			js.put("callbackinfo", item.getCallBackInfo());
			js.put("desc", item.getDesc());
			js.put("prdName", item.getName());
			js.put("payType", item.getPayType());
			js.put("sgin", item.getSign());

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return js;
	}

	/**
	 * 对于可选的配置信息，需要在这里设置
	 * 
	 * @return
	 */
	@Override
	public JSONObject buildExt() {
		return null;
	}

	/**
	 * 每个请求需要返回自己的请求地址
	 * 
	 * @return
	 */

	@Override
	public String getPath() {
		// Reads the manager's info again when the URL is built, not the copy taken at
		// construction; it fails if the manager has no info.
		return "web/sdk/v2/pay?appkey=" + DjPayManager.getInstance().getInfo().getAppKey();
	}
	@Override
	public String parseData(int code, String result) {
		return result;
	}


}
