/*
 * Runs under Robolectric, which supplies the android.text.TextUtils that RequestParams calls; each
 * test builds its own RequestParams.
 */
package com.normetor.sdk.android.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.normetor.sdk.android.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of the SDK's query parameters (RequestParams) and of their encoding
 * (ApiClient.encodeParams).
 */
@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {

	@Test
	public void paramsSkipEmptyPairsAndKeepTheFirstOfEqualKeys() {
		RequestParams params = new RequestParams();
		params.put("", "x");
		params.put("empty", "");
		params.put("start", "北京");
		params.put("start", "上海");
		params.put("did", 22);
		// Of five puts, the empty key and the empty value are dropped, leaving start, start and
		// did at indexes 0 to 2.
		assertEquals(3, params.size());
		assertNull(params.getValue("empty"));
		assertEquals("北京", params.getValue("start"));
		assertEquals("did", params.getKey(2));
		assertEquals("", params.getKey(3));
		assertEquals("", params.getKey(-1));
	}

	@Test
	public void encodeParamsJoinsPairsEncodedOrAsTheyAre() {
		RequestParams params = new RequestParams();
		params.put("start", "北京 南");
		params.put("dtype", "json");
		// With encoding on, each value is URL-encoded as UTF-8 and a space becomes +; with it off,
		// the pairs are joined unchanged.
		assertEquals("start=%E5%8C%97%E4%BA%AC+%E5%8D%97&dtype=json", ApiClient.encodeParams(params, true));
		assertEquals("start=北京 南&dtype=json", ApiClient.encodeParams(params, false));
		// A null params gives the empty string.
		assertEquals("", ApiClient.encodeParams(null, true));
	}
}
