/*
 * Stand-in for the pay server, a billing service that is not rebuilt here. It speaks the SDK's
 * protocol for real: requests {head, body{msg, device, ext}} arrive 3DES-encrypted with the app's
 * secret and Base64-encoded, with the header appkey; answers are {code, st, msg} with msg encrypted
 * the same way, code 1 meaning success. It knows one app, keeps its orders in memory and takes no
 * payment: what an order's outcome is, the SDK reports.
 */
package com.priravan.djpay.server;

import com.priravan.djpay.sdk.util.TripleDesCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInPayServer {

	/** The app that TestActivity holds. */
	public static final String DEMO_APP_KEY = "DEMO_APP_KEY";
	public static final String DEMO_SECRET = "DEMO_APP_SECRET_24_CHARS";
	public static final int DEFAULT_PORT = 9014;

	private static final int ALIPAY = 17;
	private static final int UNIONPAY = 9;
	private static final int WECHAT = 19;

	private final int port;
	private final String appKey;
	private final String secret;
	private volatile int[] payCodes = {ALIPAY, UNIONPAY, WECHAT};
	private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
	private final AtomicLong orderCount = new AtomicLong();
	private volatile JSONObject lastOrder;
	private HttpServer server;

	public StandInPayServer(int port, String appKey, String secret) {
		this.port = port;
		this.appKey = appKey;
		this.secret = secret;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		new StandInPayServer(port, DEMO_APP_KEY, DEMO_SECRET).start();
		System.out.println("stand-in pay server on http://127.0.0.1:" + port + "/");
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/web/sdk/v2/", this::handle);
		server.start();
	}

	/** The pay codes that topay lists, 17, 9 and 19 unless set otherwise. */
	public void setPayCodes(int... codes) {
		payCodes = codes.clone();
	}

	/** The order placed last, with the result that the SDK reported as its code (-1 before). */
	public JSONObject lastOrder() {
		return lastOrder;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String answer;
		if (!appKey.equals(exchange.getRequestHeaders().getFirst("appkey"))) {
			answer = refusal("appkey无效");
		} else {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String request = TripleDesCipher.decryptText(body, secret);
			try {
				JSONObject msg = new JSONObject(request).getJSONObject("body").getJSONObject("msg");
				switch (path) {
				case "/web/sdk/v2/topay":
					answer = topay(msg);
					break;
				case "/web/sdk/v2/pay":
					answer = pay(msg);
					break;
				case "/web/sdk/v2/queryOrderRecord":
					answer = queryOrderRecord(msg);
					break;
				default:
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
			} catch (JSONException | RuntimeException e) {
				answer = refusal("请求无法解析");
			}
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String topay(JSONObject msg) throws JSONException {
		JSONArray list = new JSONArray();
		for (int code : payCodes) {
			list.put(new JSONObject().put("payCode", code));
		}
		return success(new JSONObject().put("listPayment", list).put("sign", sign(msg.getString("price"))));
	}

	private String pay(JSONObject msg) throws JSONException {
		String price = msg.getString("price");
		if (!sign(price).equals(msg.optString("sgin"))) {
			return refusal("签名错误");
		}
		int payType = msg.getInt("payType");
		if (!offers(payType)) {
			return refusal("不支持的支付方式");
		}
		String orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + orderCount.incrementAndGet();
		JSONObject order = new JSONObject()
				.put("orderId", orderId)
				.put("price", price)
				.put("desc", msg.optString("desc"))
				.put("prdName", msg.optString("prdName"))
				.put("callbackinfo", msg.optString("callbackinfo"))
				.put("payType", payType)
				.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
				.put("code", -1);
		orders.put(orderId, order);
		lastOrder = order;
		return success(new JSONObject().put("orderId", orderId).put("msg", channelData(order)));
	}

	private String queryOrderRecord(JSONObject msg) throws JSONException {
		String orderId = msg.optString("orderId", null);
		JSONObject order = orderId == null ? null : orders.get(orderId);
		if (order == null) {
			return refusal("订单不存在");
		}
		order.put("code", msg.getInt("orderResult"));
		JSONObject record = new JSONObject();
		for (String key : new String[] {"callbackinfo", "code", "payType", "time", "price", "desc", "orderId"}) {
			record.put(key, order.get(key));
		}
		return success(record);
	}

	private boolean offers(int payType) {
		for (int code : payCodes) {
			if (code == payType) {
				return true;
			}
		}
		return false;
	}

	/** What the chosen channel is handed: Alipay's order info and sign, UnionPay's trade number, IPayNow's order data. */
	private String channelData(JSONObject order) throws JSONException {
		String orderId = order.getString("orderId");
		if (order.getInt("payType") == ALIPAY) {
			String info = "out_trade_no=\"" + orderId + "\"&subject=\"" + order.getString("prdName")
					+ "\"&body=\"" + order.getString("desc") + "\"&total_fee=\"" + order.getString("price") + "\"";
			String content = URLEncoder.encode(info, StandardCharsets.UTF_8).replace("+", "%20");
			return new JSONObject().put("content", content).put("sign", sign(info)).toString();
		}
		if (order.getInt("payType") == UNIONPAY) {
			return "tn" + orderId;
		}
		return "appKey=" + appKey + "&mhtOrderNo=" + orderId + "&mhtOrderName=" + order.getString("prdName")
				+ "&mhtOrderAmt=" + order.getString("price") + "&payChannelType=13";
	}

	/** The app's sign of a text: the hex MD5 of the app key, the text and the secret. */
	private String sign(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5")
					.digest((appKey + "&" + text + "&" + secret).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private String success(JSONObject msg) throws JSONException {
		return new JSONObject().put("code", 1).put("st", "").put("msg", TripleDesCipher.encryptText(msg.toString(), secret)).toString();
	}

	private static String refusal(String st) {
		try {
			return new JSONObject().put("code", 0).put("st", st).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
