package com.normetor.sdk.android.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.normetor.sdk.android.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of the SDK's query parameters (c) and of their encoding (ApiClient.encodeParams).
 */
@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {

	@Test
	public void paramsSkipEmptyPairsAndKeepTheFirstOfEqualKeys() {
		c params = new c();
		params.a("", "x");
		params.a("empty", "");
		params.a("start", "北京");
		params.a("start", "上海");
		params.a("did", 22);
		assertEquals(3, params.a());
		assertNull(params.a("empty"));
		assertEquals("北京", params.a("start"));
		assertEquals("did", params.a(2));
		assertEquals("", params.a(3));
		assertEquals("", params.a(-1));
	}

	@Test
	public void encodeParamsJoinsPairsEncodedOrAsTheyAre() {
		c params = new c();
		params.a("start", "北京 南");
		params.a("dtype", "json");
		assertEquals("start=%E5%8C%97%E4%BA%AC+%E5%8D%97&dtype=json", ApiClient.encodeParams(params, true));
		assertEquals("start=北京 南&dtype=json", ApiClient.encodeParams(params, false));
		assertEquals("", ApiClient.encodeParams(null, true));
	}
}
