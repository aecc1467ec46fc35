package com.normetor.sdk.android.execute;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.normetor.sdk.android.c;
import com.normetor.sdk.android.a_2;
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
				"SESSION", 0);
		if (sharedPreferences.getInt("isInit", 0) != 1) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			DeviceInfo deviceInfo = SdkContext.getDeviceInfo();
			c params = new c();
			params.a("imei", SdkContext.getDeviceId());
			params.a("openid", SdkContext.getOpenId());
			params.a("type", "android");
			String os = Build.VERSION.RELEASE;
			if (os != null) {
				params.a("os", os);
			}
			String model = Build.MODEL;
			if (model != null) {
				params.a("model", model);
			}
			String sim = deviceInfo.getCarrierName();
			if (sim != null) {
				params.a("sim", sim);
			}
			String network = deviceInfo.getNetworkTypeName();
			if (network != null) {
				params.a("network", network);
			}

			a_2 callBack = new SessionInitCallback(this, editor);
			ResultHandler handler = new ResultHandler(callBack);
			new Thread(new EncryptedRequestTask(transport,
					"http://sdk.api.example/initapi?", params, handler)).start();
		}
	}
}
