/*
 * Reads device and app facts from Android system services for SdkContext: the telephony device id,
 * Wi-Fi MAC, carrier and network-type labels, package name, a manifest meta-data value, serving
 * cell identifiers and the network-provider location. The TelephonyManager is fetched once in the
 * constructor and reused, while the other services are looked up on each call. updateLocation does
 * not return a value but writes into SdkContext, both directly and later through a
 * LocationUpdater. Several getters return null or an empty string when the data is unavailable.
 */
package com.normetor.sdk.android.execute;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 移动设备相关信息的封装。在构造时通过context获取SystemService来获取设备信息
 * 
 */
final class DeviceInfo {

	private TelephonyManager telephonyManager;
	private Context context;

	/**
	 * 构造器，获取TelephonyManager服务并保存context
	 */
	protected DeviceInfo(Context context) {
		// 获取电话管理器
		this.telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		this.context = context;
	}

	/**
	 * 获取设备imei
	 * 
	 */
	protected final String getDeviceId() {
		return telephonyManager.getDeviceId(); // "android.permission.READ_PHONE_STATE"
	}

	/**
	 * 获取应用级metadata
	 * 
	 * @param metaKey
	 * @return String
	 */
	protected final String getMetaData(String metaKey) {
		// Stays "" if the package lookup fails or there is no meta-data bundle; Bundle.getString
		// returns null for an absent key, so callers can get either "" or null.
		String openid = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			// If the package name lookup failed this is "", getApplicationInfo then throws
			// NameNotFoundException and the catch below keeps the "" result.
			String packageName = getPackageName();
			ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(packageName,
							PackageManager.GET_META_DATA);
			Bundle bundle = applicationInfo.metaData;
			if (bundle != null) {
				openid = bundle.getString(metaKey);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return openid;
	}

	/**
	 * 使用wifi管理器获取MAC地址
	 * 
	 * @return String
	 */
	protected final String getMacAddress() {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String wlanMac = wifiInfo.getMacAddress();
		return wlanMac;
	}

	/**
	 * 获取运营商的名字 获取失败则返回空
	 * 
	 * @return 运营商
	 */
	protected final String getCarrierName() {
		// Stays null for any operator code not matching one of the four prefixes, including an
		// empty string; SessionInitializer then omits the "sim" parameter.
		String carrierName = null;
		// 返回移动网络运营商的MCC（Mobile Country Code）和MNC（mobile networkcode）。 如中国46003。
		String operator = telephonyManager.getNetworkOperator();
		if (operator.startsWith("46000") || operator.startsWith("46002")) {
			// 中国移动
			carrierName = "中国移动";
		} else if (operator.startsWith("46001")) {
			// 中国联通
			carrierName = "中国联通";
		} else if (operator.startsWith("46003")) {
			// 中国电信
			carrierName = "中国电信";
		}
		return carrierName;
	}

	/**
	 * 枚举网络类型
	 * 
	 * @return 网络类型
	 */
	protected final String getNetworkTypeName() {
		String strNetworkType = null;
		// Only the listed type codes get a label; any other code leaves the result null, and the
		// caller skips the "network" parameter.
		switch (telephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
			strNetworkType = "GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			strNetworkType = "EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			strNetworkType = "UMTS";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			strNetworkType = "HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			strNetworkType = "HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			strNetworkType = "HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			strNetworkType = "EVDO_0";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			strNetworkType = "EVDO_A";
			break;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			strNetworkType = "1xRTT";
			break;
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			strNetworkType = "UNKNOWN";
			break;
		}
		return strNetworkType;
	}

	/**
	 * 返回程序的包名
	 * 
	 * @return String
	 */
	protected final String getPackageName() {
		String pName = "";
		try {
			// 包名
			PackageManager pm = context.getPackageManager();
			PackageInfo pinfo;
			// Flag 0 asks for the basic PackageInfo only; on failure the error is logged and "" is
			// returned.
			pinfo = pm.getPackageInfo(context.getPackageName(), 0);
			pName = pinfo.packageName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			Log.e("ApiSdk", "PackageManager.NameNotFoundException");
		}
		return pName;
	}

	/**
	 * 记录网络定位的最后位置，并注册一次性的位置更新
	 */
	protected final void updateLocation() {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = locationManager.getAllProviders();
		// Without a network provider nothing happens and SdkContext keeps whatever location it
		// already had.
		if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
			// Stores the last known fix immediately, which may be null, so the current request has
			// a value without waiting.
			SdkContext.setLocation(locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
			// Asks for updates every 100 ms with no minimum distance; the LocationUpdater removes
			// itself after the first fix, so each call here adds one short-lived listener.
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 100, 0,
					new LocationUpdater(this, locationManager));
		}
	}

	/**
	 * Keys depend on the cell type: GSM gives mnc, cid and lac, CDMA gives sid, nid and bid, and
	 * any other or null location gives an empty map.
	 */
	protected final Map<String, Integer> getCellInfo() {
		Map<String, Integer> msg = new HashMap<String, Integer>();
		CellLocation location = telephonyManager.getCellLocation();
		if (location instanceof GsmCellLocation) {
			try {
				// The MNC is the operator string after its first three characters, e.g. "12345"
				// gives 45; a short or non-numeric string throws before cid and lac are added,
				// leaving the map empty.
				msg.put("mnc",
						Integer.valueOf(telephonyManager.getNetworkOperator()
								.substring(3)));
				msg.put("cid", ((GsmCellLocation) location).getCid());
				msg.put("lac", ((GsmCellLocation) location).getLac());
			} catch (Exception e) {
				// 调用异常暂时不进行处理
				e.printStackTrace();
			}
		} else if (location instanceof CdmaCellLocation) {
			// CDMA ids are plain ints, so no parsing and no try block are needed here.
			msg.put("sid", ((CdmaCellLocation) location).getSystemId());
			msg.put("nid", ((CdmaCellLocation) location).getNetworkId());
			msg.put("bid", ((CdmaCellLocation) location).getBaseStationId());
		}
		return msg;
	}
}
