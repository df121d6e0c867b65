/*
 * Pre-payment request whose payload holds only the item's price, rounded to two decimal places,
 * sent to the topay path; the decrypted reply comes back unchanged as the data.
 */
package com.priravan.djpay.sdk.request;

import android.content.Context;

import com.priravan.djpay.sdk.item.PaymentItem;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class PrepayRequest extends BaseRequest {

	private PaymentItem item;
	public PrepayRequest(Context context, PaymentItem item) {
		super(context);
		this.item = item;
	}

	/**
	 * 各个继承类需要实现此方法，返回请求的参数 必填
	 * 
	 * @return
	 */
	@Override
	public JSONObject buildPayload() {

		JSONObject js = new JSONObject();
		// Same rounding as the pay request; e.g. 0.5 becomes "0.50" and 2.345 becomes "2.35".
		String price = new BigDecimal(String.valueOf(item.getMoney())).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		try {
			js.put("price", price);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return js;

	}

	/**
	 * 各个继承类需要实现此方法，返回请求的参数可选
	 * 
	 * @return
	 */
	@Override
	public JSONObject buildExt() {
		// buildBody turns this null into an empty ext object.
		return null;

	}

	/**
	 * 每个请求需要返回自己的请求地址
	 * 
	 * @return
	 */

	@Override
	public String getPath() {
		return "web/sdk/v2/topay";
	}

	/**
	 * 每个请求的返回结果，由其子类负责解析
	 * 
	 * @param result
	 * @return
	 */

	@Override
	public String parseData(int code, String result) {

		// Returning the decrypted text as is leaves parsing to the caller, who gets it from
		// getData.
		return result;
	}

}
