/*
 * Each test uses the activity that AppTestBase set up. The last test stops the shared server, so
 * it restarts it in finally for the tests that follow.
 */
package com.syvira.railticket;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.ProxyServer;

/**
 * The SDK as the app starts and calls it: session activation and the error paths of a request.
 */
public class SdkTest extends AppTestBase {

	@Test
	public void firstStartActivatesTheSession() throws InterruptedException {
		// Passes once isInit in the SESSION preferences reads 1, allowing up to 400 looper idles
		// of 25 ms each.
		until(() -> activity.getSharedPreferences("SESSION", 0).getInt("isInit", 0) == 1);
	}

	@Test
	public void noNetworkGivesNetworkAnomaly() throws InterruptedException {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clears the active network and marks both mobile and Wi-Fi disconnected, so no
		// connectivity query on this manager reports a connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
		}
		this.<EditText>view(R.id.checi).setText("G101");
		view(R.id.Btncheci).performClick();
		until(() -> "Network anomaly.".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void noServerGivesServerAnomaly() throws Exception {
		// With the server down, the office search and the train search each fail, and each shows
		// its own toast text, as asserted below.
		server.stop(0);
		try {
			view(R.id.wo_imgv).performClick();
			this.<EditText>view(R.id.sheng_wo).setText("北京");
			this.<Button>view(R.id.Btn_wo).performClick();
			until(() -> "网络连接超时，请重试".equals(ShadowToast.getTextOfLatestToast()));

			this.<EditText>view(R.id.checi).setText("G101");
			view(R.id.Btncheci).performClick();
			until(() -> "Server network anomalies.".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Restarts the server made in startServer, since stopServer stops it again after the
			// class and later tests need it.
			server = ProxyServer.start();
		}
	}
}
