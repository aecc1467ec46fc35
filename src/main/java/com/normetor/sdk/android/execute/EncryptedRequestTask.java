/*
 * Encodes the given parameters without URL encoding and passes the string through
 * LibJuheSDK.Encrypt. It then posts the result to the given URL and reports back through the
 * ResultHandler. A non-null reply is sent as message 1 carrying the body, and a null reply as
 * message 0.
 */
package com.normetor.sdk.android.execute;

import android.os.Message;

import com.normetor.sdk.android.RequestParams;
import com.normetor.sdk.android.a.HttpType;
import com.normetor.sdk.android.a.HttpUtil;
import com.normetor.sdk.android.support.ResultHandler;

/**
 * 传输加密请求任务
 * 
 */
final class EncryptedRequestTask implements Runnable {

	private final String url;

	private final RequestParams params;

	private final ResultHandler handler;

	EncryptedRequestTask(Transport owner, String url, RequestParams params,
			ResultHandler handler) {
		this.url = url;
		this.params = params;
		this.handler = handler;
	}

	public final void run() {
		String encodedParams = LibJuheSDK
				.Encrypt(ApiClient.encodeParams(params, false));
		// A null response is the only failure signal here and maps to status 30001 in
		// ResultHandler.
		String str = HttpUtil.request(url, encodedParams, HttpType.post);
		if (str != null) {
			// Message 1 carries the raw response string, which ResultHandler delivers to the
			// callback with status 0.
			Message.obtain(handler, 1, str)
					.sendToTarget();
		} else {
			handler.sendEmptyMessage(0);
		}
	}

}
