/*
 * Flattens RequestParams into a key=value&key=value string, optionally URL-encoding each key and
 * value as UTF-8, and forwards API calls to the ApiRequester held by SdkContext. RequestThread and
 * EncryptedRequestTask reuse encodeParams to build their payloads before passing them to
 * LibJuheSDK.Encrypt.
 */
package com.normetor.sdk.android.execute;

import android.util.Log;

import com.normetor.sdk.android.RequestParams;
import com.normetor.sdk.android.ResultCallback;
import com.normetor.sdk.android.support.NotInitializedException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * API请求器的封装，请求委托给ApiRequester
 * 
 */
public class ApiClient {
	private ApiRequester requester;

	public ApiClient() {
		// SdkContext creates the requester on first use and hands the same instance to every
		// ApiClient.
		requester = SdkContext.getRequester();
	}

	/**
	 * url编码 将 requestParams 中的参数拼接为URL参数串，可选进行UTF-8编码
	 * 
	 * @param requestParams
	 *            对象
	 * @param isutf8
	 *            是否进行utf8
	 */
	public static String encodeParams(RequestParams requestParams,
			boolean isutf8) {
		// A null params object gives an empty string instead of an exception.
		if (requestParams != null) {
			// map 转成url
			StringBuilder encodedParams = new StringBuilder();
			boolean firstParam = true;
			for (int k = 0; k < requestParams.size(); k++) {
				if (firstParam) {
					firstParam = false;
				} else {
					encodedParams.append("&");
				}
				String key = requestParams.getKey(k);
				String v = requestParams.getValue(key);
				if (v == null) {
					Log.i("encodeUrl", "key:" + key + " 's value is null");
				} else {
					if (isutf8) {
						try {
							// Key and value are encoded separately so the "=" stays a raw
							// separator, e.g. key "a b" with value "x&y" gives "a+b=x%26y".
							encodedParams.append(URLEncoder.encode(key, "utf-8")
									+ "=" + URLEncoder.encode(v, "utf-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else {
						// Without encoding, reserved characters in keys or values pass through
						// unchanged.
						encodedParams.append(key + "=" + v);
					}
				}
			}
			return encodedParams.toString();
		} else {
			return "";
		}
	}

	/**
	 * @param did
	 *            DID号
	 * @param uri
	 *            uri地址
	 * @param method
	 *            请求方式
	 * @param params
	 *            params
	 * @param callback
	 *            a_2接口对象
	 * @throws NotInitializedException
	 *             未初始化异常
	 */
	public final void sendRequest(int did, String uri, String method,
			RequestParams params, ResultCallback callback)
			throws NotInitializedException {
		// NotInitializedException comes from the connectivity check inside request when
		// SdkContext.initialize has not run.
		requester.request(did, uri, method, params, callback);
	}
}
