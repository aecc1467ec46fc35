/*
 * Sends a one-time activation report. The constructor initializes SdkContext, so one must be
 * created before any ApiClient request. initSession checks the SESSION preferences and returns
 * unless isInit is not yet 1. It then builds parameters from the device id, openid, OS release,
 * model, carrier and network type. These are sent by an EncryptedRequestTask on a new thread, with
 * a SessionInitCallback that sets the flag on success.
 */
package com.normetor.sdk.android.execute;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.normetor.sdk.android.RequestParams;
import com.normetor.sdk.android.ResultCallback;
import com.normetor.sdk.android.support.ResultHandler;

/**
 * 激活统计器
 * 
 */
public final class SessionInitializer {

	private Transport transport;
	private Context context;

	public SessionInitializer(Context context) {
		this.context = context;
		transport = new Transport();
		SdkContext.initialize(context);
	}

	/**
	 * 统计活跃用户
	 */
	public final void initSession() {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"SESSION", Context.MODE_PRIVATE);
		// The flag is set only after a successful response, so every call before then, including
		// two quick ones in a row, sends another request.
		if (sharedPreferences.getInt("isInit", 0) != 1) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			DeviceInfo deviceInfo = SdkContext.getDeviceInfo();
			RequestParams params = new RequestParams();
			params.put("imei", SdkContext.getDeviceId());
			params.put("openid", SdkContext.getOpenId());
			params.put("type", "android");
			String os = Build.VERSION.RELEASE;
			// Optional values are added only when non-null, so the server sees an absent key
			// rather than a null value.
			if (os != null) {
				params.put("os", os);
			}
			String model = Build.MODEL;
			if (model != null) {
				params.put("model", model);
			}
			String sim = deviceInfo.getCarrierName();
			if (sim != null) {
				params.put("sim", sim);
			}
			String network = deviceInfo.getNetworkTypeName();
			if (network != null) {
				params.put("network", network);
			}

			ResultCallback callBack = new SessionInitCallback(this, editor);
			ResultHandler handler = new ResultHandler(callBack);
			new Thread(new EncryptedRequestTask(transport,
					"http://sdk.api.example/initapi?", params, handler)).start();
		}
	}
}
