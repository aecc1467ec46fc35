package com.syvira.railticket;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.ProxyServer;

/**
 * Starts the app as its host does, with the proxy stand-in from stubs/ serving.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static HttpServer server;
	MainActivity activity;

	@BeforeClass
	public static void startServer() throws IOException {
		// One server serves every test in a class, so a test that stops it must start it again.
		server = ProxyServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Before
	public void startApp() {
		// setup runs the activity through create, start and resume, so its views are laid out as
		// on a device.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	<T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	/** Runs the main looper until done holds, as the answers of the SDK's threads come back there. */
	static void until(BooleanSupplier done) throws InterruptedException {
		// At most 400 rounds of 25 ms, about 10 seconds, before the assert fails.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(done.getAsBoolean());
	}
}
