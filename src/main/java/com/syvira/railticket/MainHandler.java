/*
 * Clears MainActivity.booleanExit when the delayed message from onKeyDown arrives, so the next
 * back press again only shows the exit hint.
 */
package com.syvira.railticket;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.booleanExit = false;
	}
}
