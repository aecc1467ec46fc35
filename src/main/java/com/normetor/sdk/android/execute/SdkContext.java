/*
 * Process-wide static state for the SDK. initialize must run first (SessionInitializer's
 * constructor calls it): it stores the context, creates the DeviceInfo and caches the device id,
 * openid and package name. Later reads return those cached values without querying again. Only the
 * location is refreshed afterwards: DeviceInfo and LocationUpdater write it and getLastLocation
 * reads it. isNetworkAvailable checks for initialization, but getCellInfo and getLastLocation use
 * deviceInfo without a check.
 */
package com.normetor.sdk.android.execute;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.normetor.sdk.android.support.NotInitializedException;

import java.util.Map;

/**
 * 拥有SDK的上下文对象。
 * 
 */
final class SdkContext {
	private static DeviceInfo deviceInfo;
	private static Location lastLocation;
	private static String deviceId;
	private static String openId;
	private static String packageName;
	private static ApiRequester requester;
	private static Context appContext;

	/**
	 * @return the deviceId
	 */
	protected static String getDeviceId() {
		return deviceId;
	}
	
	/**
	 * 获取DeviceInfo的实例，并得到设备IMEI 
	 * @param context
	 */
	protected static void initialize(Context context) {
		appContext = context;
		deviceInfo = new DeviceInfo(context);
		// Read once here; a null or empty id falls back to the Wi-Fi MAC address.
		deviceId = deviceInfo.getDeviceId();
		// 没有获取IMEI
		if(deviceId == null || deviceId.equals("")){
			deviceId = deviceInfo.getMacAddress();
		}
		// Missing meta-data leaves openid as null or "", following DeviceInfo.getMetaData.
		openId = deviceInfo.getMetaData("com.normetor.juheapi.openid");
		packageName = deviceInfo.getPackageName();
	}

	/**
	 * 设置Location属性
	 * 
	 * @param location
	 */
	protected static void setLocation(Location location) {
		lastLocation = location;
	}

	/**
	 * @return the openId
	 */
	protected static String getOpenId() {
		return openId;
	}

	/**
	 * @return the packageName
	 */
	protected static String getPackageName() {
		return packageName;
	}

	/**
	 * 获取基站信息
	 * 
	 * @return Map<String, Integer>
	 */
	protected static Map<String, Integer> getCellInfo() {
		return deviceInfo.getCellInfo();
	}

	/**
	 * 获取DeviceInfo实例
	 * 
	 * @return deviceInfo
	 */
	protected static DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	/**
	 * 获取位置信息
	 * 
	 * @return lastLocation
	 */
	protected static Location getLastLocation() {
		// The refresh first stores the last known network fix synchronously, so this returns that
		// fix; the asynchronous update lands later and serves the next call.
		deviceInfo.updateLocation();
		return lastLocation;
	}

	/**
	 * 获取ApiRequester实例
	 * 
	 * @return requester
	 */
	protected static ApiRequester getRequester() {
		// Created on first use and reused for every later call.
		if (requester == null) {
			requester = new ApiRequester();
		}
		return requester;
	}

	/**
	 * 判断当前网络是否可用 可用返回true，否则返回false
	 * 
	 * @return boolean
	 * @throws NotInitializedException
	 */
	protected static boolean isNetworkAvailable() throws NotInitializedException {
		// appContext doubles as the initialization flag; it is set only by initialize.
		if (appContext == null) {
			throw new NotInitializedException();
		}
		ConnectivityManager conn = (ConnectivityManager) appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean connect = false;
		// Mobile is checked first, then Wi-Fi; a CONNECTED state on either gives true, and a
		// missing NetworkInfo or any other state gives false.
		NetworkInfo networkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (!(networkInfo == null || networkInfo.getState() != NetworkInfo.State.CONNECTED)) {
			connect = true;
		} else {
			networkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (!(networkInfo == null || networkInfo.getState() != NetworkInfo.State.CONNECTED)) {
				connect = true;
			} else {
				connect = false;
			}
		}
		return connect;
	}
}
