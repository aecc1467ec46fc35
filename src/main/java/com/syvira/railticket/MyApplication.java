/*
 * Starts the SDK session in Application.onCreate, which runs before any activity can issue ApiSdk
 * requests, and keeps this instance in a static field.
 */
package com.syvira.railticket;

import android.app.Application;

import com.normetor.sdk.android.execute.SessionInitializer;

public class MyApplication extends Application {

	private static MyApplication instance;
	
	@Override
	public void onCreate() {
		super.onCreate();
		new SessionInitializer(getApplicationContext()).initSession();
		instance = this;
	}
	
}
