package com.normetor.sdk.android.execute;

import android.location.Location;

import com.normetor.sdk.android.c;
import com.normetor.sdk.android.a_2;
import com.normetor.sdk.android.support.NotInitializedException;
import com.normetor.sdk.android.support.ResultHandler;

/**
 * API请求器 请求位置信息，附加imei，构建port和params 组装imei、port、params发送给API
 * 
 */
public final class ApiRequester {

	Location lastLocation;

	/**
	 * 异步请求API并处理结果
	 * 
	 * 
	 * @param did
	 * @param port
	 * @param method
	 * @param params
	 * @param callback
	 * @throws NotInitializedException
	 */
	public final void request(int did, String port, String method,
			c params, a_2 callback)
			throws NotInitializedException {

		// 创建ResultHandler并传递callback
		ResultHandler handler = new ResultHandler(callback);
		if (!SdkContext.isNetworkAvailable()) {
			// 网络不可用
			handler.sendEmptyMessage(2);
		} else {
			this.lastLocation = SdkContext.getLastLocation();
			new RequestThread(this, port, method, did, params, handler).start();
		}
	}
}
