package com.priravan.djpay.sdk;

import static com.priravan.djpay.sdk.PayTestSupport.demoPayment;
import static com.priravan.djpay.sdk.PayTestSupport.idleUntil;
import static com.priravan.djpay.sdk.PayTestSupport.lastCallback;
import static com.priravan.djpay.sdk.PayTestSupport.open;
import static com.priravan.djpay.sdk.PayTestSupport.payWith;
import static com.priravan.djpay.sdk.PayTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ipaynow.plugin.api.IpaynowActivity;
import com.priravan.djpay.sdk.util.TripleDesCipher;
import com.priravan.djpay.server.StandInPayServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** PayActivity, opened as the demo opens it, against the stand-in pay server. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

	@Before
	public void setUp() throws Exception {
		// Also resets the listed methods to 17, 9 and 19, so a setPayCodes call in one test does
		// not carry into the next.
		PayTestSupport.useThisMachine();
	}

	private static int visibility(PayActivity pay, int id) {
		return pay.findViewById(id).getVisibility();
	}

	private static String text(PayActivity pay, int id) {
		return ((TextView) pay.findViewById(id)).getText().toString();
	}

	/**
	 * A toast may follow a server answer, so the looper runs until the expected text is the latest
	 * toast.
	 */
	private static void toastIs(String expected) throws Exception {
		idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Registers a WeChat package with the given version code, so the activity's install and
	 * version checks can see it. In these tests, 519 is refused as too old and 600 is accepted.
	 */
	private static void installWechat(int versionCode) {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.versionCode = versionCode;
		wechat.applicationInfo = new ApplicationInfo();
		wechat.applicationInfo.packageName = wechat.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
	}

	@Test
	public void showsTheItemAndExactlyTheMethodsTheServerLists() throws Exception {
		// Only Alipay (17) and WeChat (19) are listed, so the UnionPay row (9) must stay hidden.
		server.setPayCodes(17, 19);
		PayActivity pay = open(demoPayment());

		assertEquals("一个宝石", text(pay, R.id.good_name));
		assertEquals("\uffe50.01元", text(pay, R.id.good_price));
		assertEquals("当前版本：V3.3", text(pay, R.id.version));
		assertEquals(View.VISIBLE, visibility(pay, R.id.ll_alipay));
		assertEquals(View.GONE, visibility(pay, R.id.ll_union));
		assertEquals(View.VISIBLE, visibility(pay, R.id.ll_wechat));
	}

	@Test
	public void requestsAreEncryptedWithEncryptTextAndAnswersReadWithDecryptText() {
		String msg = "{\"price\":\"0.01\"}";
		String sent = TripleDesCipher.encryptText(msg, StandInPayServer.DEMO_SECRET);

		assertNotEquals(msg, sent);
		assertEquals(msg, TripleDesCipher.decryptText(sent, StandInPayServer.DEMO_SECRET));
	}

	@Test
	public void anEmptyListOrARefusalToastsThatNoMethodCameBack() throws Exception {
		// With no codes, topay succeeds but its list is empty.
		server.setPayCodes();
		PayActivity empty = open(demoPayment());
		toastIs("获取支付方式失败");
		assertEquals(View.GONE, visibility(empty, R.id.ll_alipay));

		ShadowToast.reset();
		Intent payment = demoPayment();
		// An app key that the server does not know gets a refusal (code 0), and that must produce
		// the same toast as an empty list.
		DjPayManager.getInstance().getInfo().setAppKey("UNKNOWN_APP");
		PayActivity refused = open(payment);
		toastIs("获取支付方式失败");
		assertEquals(View.GONE, visibility(refused, R.id.ll_alipay));
	}

	@Test
	public void payingWithoutAMethodOrWithoutWechatOnlyToasts() throws Exception {
		PayActivity pay = open(demoPayment());
		// No method has been chosen yet.
		pay.findViewById(R.id.btn_pay).performClick();
		toastIs("请选择支付方式");

		pay.findViewById(R.id.ll_wechat).performClick();
		pay.findViewById(R.id.btn_pay).performClick();
		toastIs("您尚未安装微信，请安装后重试");

		// WeChat is installed but below the accepted version. Nothing is started for result, and
		// the pay button stays clickable.
		installWechat(519);
		pay.findViewById(R.id.btn_pay).performClick();
		toastIs("您安装的微信版本过低");
		assertTrue(pay.findViewById(R.id.btn_pay).isClickable());
		assertNull(shadowOf(pay).getNextStartedActivityForResult());
	}

	@Test
	public void aRefusedOrderToastsItsStAndEnablesTheButtonsAgain() throws Exception {
		// Only Alipay is offered. Clicking the hidden UnionPay row still selects it, so the pay
		// request carries type 9 and the server refuses it with that st.
		server.setPayCodes(17);
		PayActivity pay = open(demoPayment());
		JSONObject before = server.lastOrder();

		pay.findViewById(R.id.ll_union).performClick();
		pay.findViewById(R.id.btn_pay).performClick();

		toastIs("不支持的支付方式");
		idleUntil(() -> pay.findViewById(R.id.btn_pay).isClickable());
		assertTrue(pay.findViewById(R.id.btn_pay).isClickable());
		assertTrue(pay.findViewById(R.id.ll_alipay).isClickable());
		// The same object as before the click shows that no order was created.
		assertEquals(before, server.lastOrder());
	}

	@Test
	public void alipayUnpaidIsCancelledAndPaidClosesWithTheOrderRecord() throws Exception {
		PayActivity pay = open(demoPayment());
		// By default the Alipay stub answers 6001, which is reported as code 3, and the screen
		// stays open.
		assertEquals(3, payWith(pay, R.id.ll_alipay).getInt("code"));
		assertFalse(pay.isFinishing());

		// 9000 makes the next Alipay answer a paid one; the stub goes back to 6001 after each
		// call.
		PayTask.setNextStatus("9000");
		JSONObject order = payWith(pay, R.id.ll_alipay);
		assertEquals(0, order.getInt("code"));
		assertEquals("一个宝石", order.getString("prdName"));
		idleUntil(pay::isFinishing);
		JSONObject reported = lastCallback();
		assertEquals(0, reported.getInt("code"));
		assertEquals(order.getString("orderId"), reported.getString("orderId"));
		assertEquals("001", reported.getString("callbackinfo"));
		assertEquals("0.01", reported.getString("price"));
		assertEquals("dd", reported.getString("desc"));
		assertEquals(17, reported.getInt("payType"));
		assertTrue(pay.isFinishing());
	}

	@Test
	public void unionPayAnswersCancelledUnpaidAndSuccessPaid() throws Exception {
		PayActivity pay = open(demoPayment());
		// By default the UnionPay stub answers respCode 02, which is reported as code 3; 00 is
		// reported as paid, with pay type 9.
		assertEquals(3, payWith(pay, R.id.ll_union).getInt("code"));

		com.unionpay.uppay.PayActivity.setNextRespCode("00");
		assertEquals(0, payWith(pay, R.id.ll_union).getInt("code"));
		idleUntil(pay::isFinishing);
		assertEquals(9, lastCallback().getInt("payType"));
	}

	@Test
	public void wechatDismissesItsLoadingAndAnswersCancelledUnpaidAndSuccessPaid() throws Exception {
		installWechat(600);
		PayActivity pay = open(demoPayment());
		assertEquals(3, payWith(pay, R.id.ll_wechat).getInt("code"));
		// The IpaynowPlugin stub dismisses the ProgressDialog it was handed before it starts its
		// activity.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog);
		assertFalse(loading.isShowing());

		IpaynowActivity.setNextPayResult("success");
		assertEquals(0, payWith(pay, R.id.ll_wechat).getInt("code"));
		idleUntil(pay::isFinishing);
		assertEquals(19, lastCallback().getInt("payType"));
	}

	@Test
	public void unconfirmedClosesWithTheRecordAndFailedKeepsTheScreenOpen() throws Exception {
		PayActivity failed = open(demoPayment());
		// 4000 is reported as code 1. The screen stays, the buttons are usable, and the game gets
		// no callback.
		PayTask.setNextStatus("4000");
		assertEquals(1, payWith(failed, R.id.ll_alipay).getInt("code"));
		assertFalse(failed.isFinishing());
		assertTrue(failed.findViewById(R.id.btn_pay).isClickable());
		assertNull(lastCallback());

		PayActivity unconfirmed = open(demoPayment());
		// 8000 is reported as code 2 and, like a paid order, closes the screen and reaches the
		// callback.
		PayTask.setNextStatus("8000");
		assertEquals(2, payWith(unconfirmed, R.id.ll_alipay).getInt("code"));
		idleUntil(unconfirmed::isFinishing);
		assertTrue(unconfirmed.isFinishing());
		assertEquals(2, lastCallback().getInt("code"));
	}

	@Test
	public void theExitDialogStaysOrLeavesReportingCode3() throws Exception {
		PayActivity pay = open(demoPayment());
		// An order is placed first so that the cancellation report can carry its orderId.
		JSONObject order = payWith(pay, R.id.ll_alipay);

		pay.findViewById(R.id.btn_back).performClick();
		assertTrue(pay.exitDialog.isShowing());
		// btn_confirm closes only the dialog; btn_cancel, used below, leaves the screen and
		// reports code 3.
		pay.exitDialog.findViewById(R.id.btn_confirm).performClick();
		assertFalse(pay.exitDialog.isShowing());
		assertFalse(pay.isFinishing());
		assertNull(lastCallback());

		pay.findViewById(R.id.btn_back).performClick();
		pay.exitDialog.findViewById(R.id.btn_cancel).performClick();
		JSONObject reported = lastCallback();
		assertEquals(3, reported.getInt("code"));
		assertEquals("001", reported.getString("callbackinfo"));
		assertEquals(17, reported.getInt("payType"));
		assertEquals("0.01", reported.getString("price"));
		assertEquals("dd", reported.getString("desc"));
		assertEquals(order.getString("orderId"), reported.getString("orderId"));
		assertTrue(pay.isFinishing());
	}
}
