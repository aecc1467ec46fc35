/*
 * Builds and sends one API call on a background thread. It gathers the device id, cell
 * identifiers, the owner's location snapshot, package name, openid and the call's did, uri and
 * method. The caller's params are nested as a single pre-encoded string, then everything is UTF-8
 * encoded, passed through LibJuheSDK.Encrypt and posted. The reply goes to the ResultHandler as
 * message 1 with the body, or message 0 when it is null.
 */
package com.normetor.sdk.android.execute;

import android.os.Message;

import com.normetor.sdk.android.RequestParams;
import com.normetor.sdk.android.a.HttpType;
import com.normetor.sdk.android.a.HttpUtil;
import com.normetor.sdk.android.support.ResultHandler;

import java.util.Map;
import java.util.Set;

/**
 * API请求的处理线程，将请求发送给服务器并处理返回结果。
 * 
 */
final class RequestThread extends Thread {

	private final String uri;

	private final int did;

	private final RequestParams params;

	private final ResultHandler handler;

	private final String method;

	/**
	 * Used only to read lastLocation, which the requester set just before starting this thread.
	 */
	private ApiRequester owner;

	/**
	 * 构造函数，将请求参数传递过来
	 * 
	 * @param owner
	 * @param uri
	 * @param method
	 * @param did
	 * @param params
	 * @param handler
	 */
	RequestThread(ApiRequester owner, String uri, String method, int did,
			RequestParams params, ResultHandler handler) {
		this.owner = owner;
		this.uri = uri;
		this.method = method;
		this.did = did;
		this.params = params;
		this.handler = handler;
	}

	/**
	 * 进行请求
	 */
	public final void run() {
		// 设备ID
		RequestParams baseParams = new RequestParams();
		baseParams.put("imei", SdkContext.getDeviceId());
		// 基站信息
		Map<String, Integer> cellInfo = SdkContext.getCellInfo();
		// Each cell entry is added under the key DeviceInfo chose, mnc/cid/lac or sid/nid/bid.
		if (!cellInfo.isEmpty()) {
			Set<String> keys = cellInfo.keySet();
			for (String item : keys) {
				int value = cellInfo.get(item);
				baseParams.put(item, value);
			}
		}

		// 地理位置
		if (owner.lastLocation != null) {
			// Coordinates are sent only when a location was known when the request started.
			baseParams.put("lat", owner.lastLocation.getLatitude());
			baseParams.put("lon", owner.lastLocation.getLongitude());
		}

		baseParams.put("pname", SdkContext.getPackageName());
		baseParams.put("openid", SdkContext.getOpenId());
		baseParams.put("did", did);
		baseParams.put("uri", uri);
		baseParams.put("method", method);
		if (this.params != null && !this.params.equals("")) {
			// The caller's parameters become one raw-encoded string; the UTF-8 pass below then
			// encodes it as a single value, e.g. a=1&b=2 becomes params=a%3D1%26b%3D2.
			baseParams.put("params", ApiClient.encodeParams(this.params, false));
		}

		// 参数加密
		String param = ApiClient.encodeParams(baseParams, true);
		String params = LibJuheSDK.Encrypt(param);

		// 发送调用，将结果返回（加密）
		String str = HttpUtil.request("http://sdk.api.example/api?", params, HttpType.post);
		// A null reply becomes message 0, which ResultHandler reports as status 30001.
		if (str != null) {
			// 发送Handler消息
			Message msg = handler.obtainMessage();
			msg.obj = str;
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			handler.sendEmptyMessage(0);
		}
	}
}
