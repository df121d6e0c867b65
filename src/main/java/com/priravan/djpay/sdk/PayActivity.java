/*
 * Payment screen that loads the allowed pay methods, lets the user pick one, starts the order and
 * the matching payment library, and reports the outcome. The shown worker threads reach the UI
 * only through handler messages, so views are touched in onHandleMessage. Messages use a pay type
 * as their what for order responses, 0 for the method list, 100 for the PayTask result, and 1000
 * or 1001 to show or hide loading. Library results and the exit dialog all end in handlePayResult,
 * which queries the order and either re-enables the buttons or closes the screen.
 */
package com.priravan.djpay.sdk;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.priravan.djpay.sdk.item.PayInfo;
import com.priravan.djpay.sdk.item.PaymentItem;
import com.priravan.djpay.sdk.request.PayOrderRequest;
import com.priravan.djpay.sdk.request.QueryOrderRequest;
import com.priravan.djpay.sdk.util.AppVersionChecker;
import com.priravan.djpay.sdk.util.DeviceInfo;
import com.priravan.djpay.sdk.util.PayResultParser;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.unionpay.UPPayAssistEx;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements OnClickListener{
	
	private LinearLayout backLayout;
	private TextView nameView;
	private TextView priceView;
	private CheckBox alipayCheckBox;
	private CheckBox unionCheckBox;
	private CheckBox wechatCheckBox;
	private RelativeLayout alipayLayout;
	private RelativeLayout unionLayout;
	private RelativeLayout wechatLayout;
	private TextView versionView;
	private Button payButton;
	
	/**
	 * Holds the order id taken from the order response, which handlePayResult and
	 * buildCallbackJson read.
	 */
	private PayInfo payInfo;
	/**
	 * Package-private so PayMethodLoader can build its PrepayRequest from it; pay type -1 means no
	 * method chosen yet.
	 */
	PaymentItem paymentItem;
	
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, which initViews calls, or the
		// framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题  
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        payInfo = new PayInfo();
		
		Intent it = getIntent();
		paymentItem = it.getParcelableExtra("payInfo");
		// Clears any incoming pay type so the pay button demands a fresh choice.
		paymentItem.setPayType(-1);
		
		initViews();
		// Shows loading through the handler; PayMethodLoader sends 1001 to hide it once its
		// request ends.
		sendEmptyMessage(1000);
		new Thread(new PayMethodLoader(this)).start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first start and on every return to the screen, e.g. back from an external pay
		// screen, so the choices are clickable again.
		enableButtons();
	}
	
	@Override
	public void onClick(View v) {
		if(v == payButton){
			if(paymentItem.getPayType() == -1){
				showToast("请选择支付方式", Toast.LENGTH_SHORT);
				return ;
			}
			if(paymentItem.getPayType() == AnzhidjPay.KEY_WEIXIN){
				// checkWechatInstalled returns true when payment must stop, after toasting why.
				if(checkWechatInstalled()) return;
			}
			// Blocks further taps and method changes until a result or an error path re-enables
			// them.
			disableButtons();
			if(isFinishing())
				return;
			final PayOrderRequest request = new PayOrderRequest(this, paymentItem);
			new Thread(new PayOrderTask(this, request)).start();
		}else if(v == alipayLayout || v == unionLayout || v == wechatLayout){
			// Only one box stays ticked, and the tapped row sets the pay type (17, 9 or
			// KEY_WEIXIN) that the pay button and order request use.
			uncheckAll();
			if(v.getId() == alipayLayout.getId()){
				alipayCheckBox.setChecked(true);
				paymentItem.setPayType(17);
			}
			if(v.getId() ==  unionLayout.getId()){
				unionCheckBox.setChecked(true);
				paymentItem.setPayType(9);
			}
			if(v.getId() ==  wechatLayout.getId()){
				wechatCheckBox.setChecked(true);
				paymentItem.setPayType(AnzhidjPay.KEY_WEIXIN);
			}
		}else if(v == backLayout){
			// closeActivity is overridden below to show the exit dialog rather than finish.
			closeActivity();
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
       if (data == null) {  
           return;  
       }
       
       if(requestCode == 0 && resultCode == 1){ //如果是银联
			// respCode maps to results as 00 to 0, 02 to 3, 01 to 1 and 03 to 2; any other code
			// falls through to the pay_result check below.
			String str = data.getExtras().getString("respCode");
			if(str.equals("00")){
				showToast("支付成功", Toast.LENGTH_SHORT);
				handlePayResult(0);
				return ;
			}else if(str.equals("02")){
				showToast("支付取消", Toast.LENGTH_SHORT);
				handlePayResult(3);
				return ;
			}else if(str.equals("01")){
				handlePayResult(1);
				return ;
			}else if(str.equals("03")){
				handlePayResult(2);
				return ;
			}
		}
       	// pay_result is compared case-insensitively: success gives 0, fail gives 1, cancel gives
       	// 3, and a missing or other value gives 2 with a failure toast.
       	String str = data.getExtras().getString("pay_result"); 
           if (str != null && str.equalsIgnoreCase("success")) {  
               showToast("支付成功", Toast.LENGTH_SHORT);  
               handlePayResult(0);
           }  
           else if (str != null && str.equalsIgnoreCase("fail")) {  
        	   showToast("支付失败", Toast.LENGTH_SHORT);
        	   handlePayResult(1);
           }  
           else if (str != null && str.equalsIgnoreCase("cancel")) {  
        	   showToast("支付取消", Toast.LENGTH_SHORT);
        	   handlePayResult(3);
           }  
           else {  
        	   showToast("支付失败", Toast.LENGTH_SHORT);  
        	   handlePayResult(2);
           }
   }
	
	
	/**
	 * Results 1 and 3 re-enable the buttons for another try, while 0, 2 and 4 show loading. Every
	 * result then queries the order on a worker thread, and PayResultRunnable finishes the screen
	 * for 0 and 2.
	 */
	void handlePayResult(int payResult){
		if (payResult == 3 || payResult == 1 )  
			enableButtons();
		else
			sendEmptyMessage(1000);
		final QueryOrderRequest request = new QueryOrderRequest(this, payInfo.getOrderId(), payResult, paymentItem.getPayType());
		new Thread(new PayResultRunnable(this, request, payResult)).start();
		// Result 4 reports to the host at once and closes without waiting for the order query.
		if(payResult == 4) {
			DjPayManager.getInstance().getCallback().onCallback(0, buildCallbackJson(4));
			finish();
		}
	}
	
	@Override
	public void onHandleMessage(Message msg) {
		
		switch (msg.what) {
		case 0: // 获取到支付方式
			// Expects JSON with a listPayment string holding an array of objects with payCode,
			// plus a sign stored on paymentItem.
			String json = (String) msg.obj;
			if(!TextUtils.isEmpty(json)){
				try {
					JSONObject obj = new JSONObject(json);
					String listPayment = obj.optString("listPayment");
					String sign = obj.optString("sign");
					paymentItem.setSign(sign);
					JSONArray array = new JSONArray(listPayment);
					// An empty list leaves every method row hidden and only toasts.
					if(array.length() == 0){
						showToast("获取支付方式失败", Toast.LENGTH_SHORT);
						return ;
					}
					for (int i = 0; i < array.length(); i++) {
						JSONObject payObj = new JSONObject(array.getString(i));
						int selectType = payObj.getInt("payCode");
						// Each known payCode reveals its row; unknown codes are ignored and
						// duplicates just set the same row visible again.
						if(selectType == 9){//银联
							unionLayout.setVisibility(View.VISIBLE);
						}else if(selectType == 17){//支付宝
							alipayLayout.setVisibility(View.VISIBLE);
						} else if (selectType == AnzhidjPay.KEY_WEIXIN) {
							wechatLayout.setVisibility(View.VISIBLE);
						}
					}
					
				} catch (JSONException e) {
					showToast("获取支付方式失败", Toast.LENGTH_SHORT);
					e.printStackTrace();
				}
			}else{
				showToast("获取支付方式失败", Toast.LENGTH_SHORT);
			}
			break;
		case 9: //银联
			JSONObject unionOrder;
			try {
				// The msg field is handed to UPPayAssistEx as the order data, and its outcome is
				// read back in onActivityResult.
				unionOrder = new JSONObject((String)msg.obj);
				UPPayAssistEx.startPayByJAR(this, com.unionpay.uppay.PayActivity.class, null, null, unionOrder.optString("msg"),  "00");
				payInfo.setOrderId(unionOrder.optString("orderId"));
			} catch (JSONException e) {
				// A malformed response only re-enables the buttons; no result is reported.
				enableButtons();
				e.printStackTrace();
			}
			break;
		case 17: //支付宝
			JSONObject alipayOrder;
			try {
				alipayOrder = new JSONObject((String)msg.obj);
				// msg is itself a JSON string whose content is URL-decoded before being joined
				// with sign in startAlipayPay.
				JSONObject alipayJSON = new JSONObject(alipayOrder.optString("msg"));
				String orderinfo = alipayJSON.optString("content");
				orderinfo = Uri.decode(orderinfo);
				String sign = alipayJSON.optString("sign");
				payInfo.setOrderId(alipayOrder.optString("orderId"));
				startAlipayPay(orderinfo, sign);
			} catch (JSONException e) {
				enableButtons();
				e.printStackTrace();
			}
			break;
		case AnzhidjPay.KEY_WEIXIN: // 微信支付
			JSONObject wechatOrder;
			try {
				wechatOrder = new JSONObject((String)msg.obj);
				// This dialog becomes IpaynowPlugin's loading indicator; its title feature is
				// removed before it is shown.
				progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
				progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				progressDialog.setMessage("支付安全环境扫描");
				progressDialog.setCancelable(false);
				progressDialog.getWindow().setBackgroundDrawable(getDrawableByName("azdj_nothing"));
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.show();
				
				IpaynowPlugin.setPayLoading(progressDialog);
				IpaynowPlugin.setShowConfirmDialog(true);
				IpaynowPlugin.pay(this, wechatOrder.optString("msg"));
				payInfo.setOrderId(wechatOrder.optString("orderId"));
			} catch (JSONException e) {
				enableButtons();
				e.printStackTrace();
			}
			break;
		case 100:
			// Maps the PayTask status: 9000 gives 0, 8000 gives 2, 6001 gives 3, and any other
			// value gives 1.
			PayResultParser payResult = new PayResultParser(
					(String) msg.obj);
			String resultStatus = payResult.getResultStatus();

			if (TextUtils.equals(resultStatus, "9000")) {
				showToast("支付成功", Toast.LENGTH_SHORT);
				handlePayResult(0);
			} else {
				if (TextUtils.equals(resultStatus, "8000")) {
					showToast("支付结果确认中", Toast.LENGTH_SHORT);
					handlePayResult(2);
				} else if(TextUtils.equals(resultStatus, "6001")){
					handlePayResult(3);
					showToast("支付失败", Toast.LENGTH_SHORT);
				}else {
					// 其他值判断为支付失败
					handlePayResult(1);
					showToast("支付失败", Toast.LENGTH_SHORT);
				}

			}
			break;
		case 1000: //显示加载框
			showTransparentLoading();
			break;
		case 1001://dismiss
			dismissLoadingDialog();
			break;
		default:
			break;
		}
		
	}

	/**
	 * code becomes 3 only for result 4 and otherwise stays -1.
	 */
	private String buildCallbackJson(int result) {

		int code = -1;
		
		if (result == 4) {
			code = 3;
		}
		
		JSONObject json = new JSONObject();
		try {
			json.put("callbackinfo", paymentItem.getCallBackInfo());
			json.put("code", code);
			json.put("payType", paymentItem.getPayType());
			json.put("time", "");
			// String.valueOf rounds the float's short decimal text, not its binary value: 0.1f
			// becomes "0.1" then "0.10", and 10f becomes "10.00".
			json.put("price", new BigDecimal(String.valueOf(paymentItem.getMoney())).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
			json.put("desc", paymentItem.getDesc());
			json.put("orderId", payInfo.getOrderId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	@Override
	public void closeActivity() {
		showExitDialog();
	}
	
	Dialog exitDialog;
	
	private View dialogView;
	
	private void showExitDialog(){
		// Built once and reused on later back presses.
		if(exitDialog == null){
			dialogView = LayoutInflater.from(this).inflate(getLayoutId("azdj_out_dialog"), null);
			
			exitDialog = new Dialog(this, getThemeId("Theme_dialog"));
	        
			exitDialog.getWindow().setContentView(dialogView);
	        
			// Ninety percent of the shorter screen side, e.g. 972 px on a 1080 by 1920 screen.
			int wid = (int) (getScreenMinSide() * 0.9);
			
			exitDialog.getWindow().setLayout(wid, WindowManager.LayoutParams.WRAP_CONTENT);
			
			// btn_cancel abandons the payment with result 4, while btn_confirm only closes the
			// dialog and keeps the screen.
			findViewByName(dialogView, "btn_cancel").setOnClickListener(new CancelClickListener(this));
			
			findViewByName(dialogView, "btn_confirm").setOnClickListener(new DismissClickListener(this));
		}
		exitDialog.show();
	}
	
	private void startAlipayPay(String orderinfo, String sign){
		
		final PayTask alipay = new PayTask(this); 
		// Yields orderinfo&sign="<sign>"&sign_type="RSA", with both values wrapped in double
		// quotes.
		final String payInfo = orderinfo + "&sign=" + "\"" + sign + "\"" + "&" + getSignType(); 
		
		// PayTask.pay runs on its own thread, and its result returns as message 100.
		Thread payThread = new Thread(new AlipayRunnable(this, alipay, payInfo));
		payThread.start();
		
	}
	
	private String getSignType() { 
		return "sign_type=\"RSA\""; 
	} 
	
	private void initViews(){
		View root = View.inflate(this, getLayoutId("azdj_pay_layout"), null);
		setContentView(root);
		
		nameView = (TextView) findViewByName(root, "good_name");
		priceView = (TextView) findViewByName(root, "good_price");
		versionView = (TextView) findViewByName(root, "version");
		alipayCheckBox = (CheckBox) findViewByName(root, "cb_alipay");
		unionCheckBox = (CheckBox) findViewByName(root, "cb_union");
		wechatCheckBox = (CheckBox) findViewByName(root, "cb_wechat");
		alipayLayout = (RelativeLayout) findViewByName(root, "ll_alipay");
		unionLayout = (RelativeLayout) findViewByName(root, "ll_union");
		wechatLayout = (RelativeLayout) findViewByName(root, "ll_wechat");
		backLayout = (LinearLayout) findViewByName(root, "btn_back");
		backLayout.setOnClickListener(this);
		payButton = (Button) findViewByName(root, "btn_pay");
		
		payButton.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		unionLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		// Method rows stay hidden until message 0 lists them.
		alipayLayout.setVisibility(View.GONE);
		unionLayout.setVisibility(View.GONE);
		wechatLayout.setVisibility(View.GONE);
		
		nameView.setText(paymentItem.getName());
		versionView.setText("当前版本：V" + DeviceInfo.getSdkVersion());
		// Shows the float's own text, e.g. 0.1 for 0.1f, unlike the two-decimal price in the
		// callback JSON.
		priceView.setText("\uffe5" + paymentItem.getMoney() + "元");
	}
	
	private boolean checkWechatInstalled(){
		// Returns true to stop payment when the package is missing or fails AppVersionChecker's
		// check against 520.
		if(!AppVersionChecker.getInstance(this).isInstalled("com.tencent.mm")){
			showToast("您尚未安装微信，请安装后重试", Toast.LENGTH_SHORT);
			return true;
		}
		if(!AppVersionChecker.getInstance(this).isVersionMatch("com.tencent.mm", 520, true)){
			showToast("您安装的微信版本过低", Toast.LENGTH_SHORT);
			return true;
		}
		return false;
	}
	
	private void disableButtons(){
		alipayLayout.setClickable(false);
		unionLayout.setClickable(false);
		wechatLayout.setClickable(false);
		payButton.setClickable(false);
	}
	
	/**
	 * Called from onResume, handlePayResult and the JSON error paths of onHandleMessage.
	 */
	final void enableButtons(){
		alipayLayout.setClickable(true);
		unionLayout.setClickable(true);
		wechatLayout.setClickable(true);
		payButton.setClickable(true);
	}
	
	
	private void uncheckAll(){
		alipayCheckBox.setChecked(false);
		unionCheckBox.setChecked(false);
		wechatCheckBox.setChecked(false);
	}

}
