package com.normetor.sdk.android.execute;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the SDK's native encryption library, which can't be had: a plain reversible
 * encoding (Base64 of the UTF-8 text) that the proxy stand-in in stubs/ decodes.
 */
final class LibJuheSDK {

	/**
	 * 编码请求参数串
	 * 
	 * @param text
	 * @return String
	 */
	static String Encrypt(String text) {
		// NO_WRAP keeps the Base64 text on one line, with no line breaks inside.
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
