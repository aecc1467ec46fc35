/*
 * Location listener registered by DeviceInfo.updateLocation. The first fix it receives is stored
 * in SdkContext, and it then unregisters itself from the LocationManager it was given.
 */
package com.normetor.sdk.android.execute;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * 位置变化监听器
 * 
 */
final class LocationUpdater implements LocationListener {

	private final LocationManager locationManager;

	LocationUpdater(DeviceInfo owner, LocationManager locationManager) {
		this.locationManager = locationManager;
	}

	/**
	 * 位置变化捕获 设置最新的位置
	 */
	@Override
	public final void onLocationChanged(Location location) {
		// The new fix replaces SdkContext's stored location and is picked up by the next
		// getLastLocation call.
		SdkContext.setLocation(location);
		// Removing itself is what makes the registration one-shot; otherwise updates every 100 ms
		// would keep arriving.
		locationManager.removeUpdates(this);
	}

	@Override
	public final void onProviderDisabled(String provider) {
		// do nothing
	}

	@Override
	public final void onProviderEnabled(String provider) {
		// do nothing
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle b) {
		// do nothing
	}
}
