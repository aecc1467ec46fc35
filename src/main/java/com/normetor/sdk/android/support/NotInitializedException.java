/*
 * Thrown by SdkContext.isNetworkAvailable, and so by ApiClient.sendRequest, before
 * SdkContext.initialize has run.
 */
package com.normetor.sdk.android.support;

/**
 * 
 * 需要初始化CommonFun类异常信息
 * 
 */
public final class NotInitializedException extends Exception {
	public NotInitializedException() {
		super("Need to initialize the CommonFun class");
	}
}
