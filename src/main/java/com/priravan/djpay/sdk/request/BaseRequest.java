/*
 * Base for one encrypted JSON call. execute stamps the time, builds {"head": ..., "body": {msg,
 * device, ext}} from the common head, the subclass's buildPayload and buildExt and the shared
 * device block, then sendRequest posts it to baseUrl plus getPath. The reply's code and st are
 * read in plain form, and its encrypted msg is decrypted and handed to the subclass's parseData,
 * whose result getData returns. Info is copied from DjPayManager at construction, so the manager
 * must hold it before a request is created.
 */
package com.priravan.djpay.sdk.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.priravan.djpay.sdk.DjPayManager;
import com.priravan.djpay.sdk.item.CPDJInfo;
import com.priravan.djpay.sdk.http.HttpEngine;
import com.priravan.djpay.sdk.util.AnzhiLog;
import com.priravan.djpay.sdk.util.DeviceInfo;
import com.priravan.djpay.sdk.util.ServerConfig;
import com.priravan.djpay.sdk.util.TripleDesCipher;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest
{

	/**
	 * 服务器url
	 */
	public static final String baseUrl = ServerConfig.getBaseUrl();

	/**
	 * Server返回的信息
	 */
	private String statusText = "";

	/**
	 * Server返回的数据
	 */
	private Object data;

	/**
	 * Server返回的报文
	 */
	protected JSONObject response;

	/**
	 * Server返回的Code
	 */
	public int code;

	/**
	 * context
	 */
	public Context context;

	protected CPDJInfo info;

	/**
	 * 创建时间戳
	 */
	private String timestamp;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public BaseRequest(Context context)
	{
		super();
		this.code = -1;
		this.context = context;
		// A snapshot: setting new info on the manager later does not affect this request.
		info = DjPayManager.getInstance().getInfo();
	}

	/**
	 * 获取返回文本信息
	 * 
	 * @return.
	 */
	public String getStatusText()
	{
		return statusText;
	}

	/**
	 * 获取Server返回的数据.
	 * 
	 * @return.
	 */
	public Object getData()
	{
		return data;
	}

	/**
	 * 执行请求
	 * 
	 * @return Server返回的Code
	 */
	public int execute()
	{
		JSONObject jsonObject = new JSONObject();

		try
		{
			// Must be set before buildHead, whose time field reads it.
			timestamp = getTimestamp();

			// 发送报文H
			jsonObject.put("head", buildHead());
			// 发送报文B
			jsonObject.put("body", buildBody());
			code = sendRequest(jsonObject);
		}
		catch (Exception e)
		{
			// All errors, including a reply that is not JSON, end here; the method then returns
			// the last code, -1 for a fresh request.
			AnzhiLog.logException("", e);
		}
		return code;
	}

	/**
	 * 发送请求
	 * 
	 * @param jsonObject
	 *            请求报文
	 */
	protected int sendRequest(JSONObject jsonObject) throws JSONException
	{
		// Without info there is no app key or secret to send or encrypt with.
		if (info == null)
		{
			return -1;
		}

		if (DeviceInfo.isNetworkUnavailable(context))
		{
			statusText = "网络连接异常，请稍后重试";
			return -1;
		}

		// The captured app key goes in the header and the secret serves as the cipher key.
		String msg = HttpEngine.getInstance(context).post(jsonObject.toString(), info.getAppKey(), info.getSecret(), baseUrl + getPath());

		// post returns null on every failure, so an empty result is treated as a network error.
		if (!TextUtils.isEmpty(msg))
		{

			// The reply envelope is plain JSON; only its msg field is encrypted.
			response = new JSONObject(msg);

			// optInt yields 0 when the reply has no code.
			code = response.optInt("code");
			statusText = response.optString("st");
			String ms = response.optString("msg");

			if (!TextUtils.isEmpty(ms))
			{
				try
				{
					String decrypt = TripleDesCipher.decryptText(ms, info.getSecret());

					AnzhiLog.logError("JsonProtocol", "用户中心 " + getPath() + "  返回数据  MSG: " + decrypt);

					// When msg is empty or decrypts to nothing, data keeps its earlier value, null
					// on a new request.
					if (!TextUtils.isEmpty(decrypt))
					{
						data = parseData(code, decrypt);
					}
					AnzhiLog.logError("JsonProtocol", "mData" + data);
				}
				catch (Exception e)
				{
					AnzhiLog.logException("", e);
				}
			}
		}
		else
		{
			statusText = "网络连接异常，请稍后重试";
		}

		return code;
	}

	/**
	 * 创建通用H
	 * 
	 * @return
	 */
	public JSONObject buildHead()
	{

		JSONObject head = new JSONObject();
		try
		{
			head.put("appkey", info.getAppKey());
			head.put("version", DeviceInfo.getSdkVersion());

			head.put("c", DeviceInfo.readAnzhiKey(context));

			head.put("sign", "");// 签名
			head.put("time", timestamp);
			head.put("versioncode", DeviceInfo.getSdkVersionCode());
			head.put("atype", "3");// 终端类型
		}
		catch (JSONException e)
		{
			AnzhiLog.logException("", e);
			return null;
		}
		return head;
	}

	/**
	 * Subclasses can override these three key names to rename the body's nodes.
	 */
	public String getMsgKey()
	{
		return "msg";
	}

	public String getDeviceKey()
	{
		return "device";
	}

	public String getExtKey()
	{
		return "ext";
	}

	/**
	 * 创建通用主体
	 * 
	 * @return
	 */
	public JSONObject buildBody() throws JSONException
	{

		JSONObject jo = new JSONObject();

		JSONObject payload = buildPayload();
		JSONObject device = buildDevice();
		JSONObject ext = buildExt();
		// A null from any builder becomes an empty object, so the body always has all three keys;
		// e.g. buildExt returning null sends "ext":{}.
		jo.put(getMsgKey(), payload == null ? new JSONObject() : payload);
		jo.put(getDeviceKey(), device == null ? new JSONObject() : device);
		jo.put(getExtKey(), ext == null ? new JSONObject() : ext);
		return jo;
	}

	/**
	 * 创建通用设备信息节点
	 * 
	 * @return
	 */
	protected JSONObject buildDevice()
	{
		JSONObject device = new JSONObject();
		try {
			device.put("deviceid", DeviceInfo.getDeviceId(context));
			device.put("os", "android");
			device.put("osversion", Build.VERSION.RELEASE);
			device.put("nettype", DeviceInfo.getNetworkType(context));
			device.put("appversion", DeviceInfo.getAppVersionCode(context));
			device.put("channel", "anzhi");
			device.put("device_type", Build.MODEL);
			device.put("net_server", DeviceInfo.getOperatorType(context));
			device.put("screen", DeviceInfo.getScreenResolution(context));
			device.put("imsi", DeviceInfo.getSubscriberId(context));
			device.put("mac", DeviceInfo.getMacAddress(context));
			device.put("sdk", Build.VERSION.SDK);
			device.put("ip", DeviceInfo.getWifiIpAddress(context));
			addDeviceExtras(device);
		} catch (JSONException e) {
			// Fields added before the failure stay, so a partial device object is still sent.
			AnzhiLog.logException("", e);
		}

		return device;
	}

	/**
	 * Called last in buildDevice, so an override can add keys or replace the standard ones.
	 */
	protected void addDeviceExtras(JSONObject device)
	{

	}

	/**
	 * 创建msg节点
	 * 
	 * @return
	 */
	public abstract JSONObject buildPayload();

	/**
	 * 创建ext扩展节点
	 * 
	 */
	public abstract JSONObject buildExt();

	/**
	 * 对Server返回的text进行解析
	 * 
	 * @return 自定义对应的类型
	 */
	public abstract Object parseData(int code, String result);

	/**
	 * *
	 * 
	 * @return 请求URL
	 */
	public abstract String getPath();

	/**
	 * 获取时间戳
	 * 
	 * @return 字符串化的报文请求时间
	 */
	protected String getTimestamp()
	{
		// Fourteen digits in device local time, year first, no separators; a new formatter per
		// call.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		return format.format(new Date(System.currentTimeMillis()));
	}

}
