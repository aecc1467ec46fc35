/*
 * Turns worker-thread messages into ResultCallback calls on the Looper thread the handler was
 * created on. Message 0 gives status 30001, message 1 gives status 0 with the response text, and
 * message 2 gives status 30002.
 */
package com.normetor.sdk.android.support;

import android.os.Handler;
import android.os.Message;

import com.normetor.sdk.android.ResultCallback;

/**
 * 接口CallBack处理器
 * 
 */
public final class ResultHandler extends Handler {

	private ResultCallback callback;

	/**
	 * 构造函数，初始化得到CallBack接口
	 * 
	 * @param callback
	 */
	public ResultHandler(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Any other message code is ignored.
		switch (msg.what) {
		case 0:
			// 服务器请求失败
			callback.onResult(30001, "Server network anomalies.", null);
			break;
		case 1:
			// 请求成功，返回结果
			if (this.callback != null && msg.obj != null) {
				callback.onResult(0, "success", String.valueOf(msg.obj));
			}
			break;
		case 2:
			// 网络不可用
			callback.onResult(30002, "Network anomaly.", null);
			break;
		}
	}
}
