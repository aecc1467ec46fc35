/*
 * Starts each API call: wraps the callback in a ResultHandler and checks connectivity. If there is
 * no network, it reports the failure at once. Otherwise it refreshes the cached location and
 * starts a RequestThread, which reads that location back from this object.
 */
package com.normetor.sdk.android.execute;

import android.location.Location;

import com.normetor.sdk.android.RequestParams;
import com.normetor.sdk.android.ResultCallback;
import com.normetor.sdk.android.support.NotInitializedException;
import com.normetor.sdk.android.support.ResultHandler;

/**
 * API请求器 请求位置信息，附加imei，构建uri和params 组装imei、uri、params发送给API
 * 
 */
public final class ApiRequester {

	/**
	 * Written just before each RequestThread starts and read by that thread; package-private so
	 * RequestThread can reach it.
	 */
	Location lastLocation;

	/**
	 * 异步请求API并处理结果
	 * 
	 * 
	 * @param did
	 * @param uri
	 * @param method
	 * @param params
	 * @param callback
	 * @throws NotInitializedException
	 */
	public final void request(int did, String uri, String method,
			RequestParams params, ResultCallback callback)
			throws NotInitializedException {

		// 创建ResultHandler并传递callback
		ResultHandler handler = new ResultHandler(callback);
		// Message 2 becomes status 30002 in ResultHandler, delivered without any thread being
		// started.
		if (!SdkContext.isNetworkAvailable()) {
			// 网络不可用
			handler.sendEmptyMessage(2);
		} else {
			// getLastLocation stores the last known fix synchronously, so this value is that fix;
			// the asynchronous update only serves later calls.
			this.lastLocation = SdkContext.getLastLocation();
			new RequestThread(this, uri, method, did, params, handler).start();
		}
	}
}
