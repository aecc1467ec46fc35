/*
 * Handles the activation response. On status 0 it parses the body as an integer, and only a value
 * of 1 records isInit=1 in the SESSION preferences, which stops SessionInitializer from sending
 * again. Any other number is logged, a non-numeric body is swallowed, and failure statuses do
 * nothing, so the next initSession retries.
 */
package com.normetor.sdk.android.execute;

import android.content.SharedPreferences;
import android.util.Log;

import com.normetor.sdk.android.ResultCallback;

/**
 * 
 * @ClassName: SessionInitCallback
 * @Description:观察者模式的回调；处理激活接口返回信息 回调方法的实现。
 * 
 */
final class SessionInitCallback implements ResultCallback {

	private final SharedPreferences.Editor editor;

	SessionInitCallback(SessionInitializer owner, SharedPreferences.Editor editor) {
		this.editor = editor;
	}

	@Override
	public final void onResult(int statusCode, String reason, final String result) {
		if (statusCode == 0) {
			try {
				// A null body becomes the string "null", which fails to parse and lands in the
				// catch below.
				int isSuccess = Integer.valueOf(String.valueOf(result));
				if (isSuccess == 1) {
					// commit writes the flag synchronously before returning.
					editor.putInt("isInit", 1);
					editor.commit();
				} else {
					Log.e("CommonFun", " Failed to initalize! ");
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

}
