/*
 * Checks the start screen. Tab selection is tested through the icon, label and frame views, held
 * in three parallel arrays indexed by tab. The double-back exit flag is checked with the main
 * looper's clock.
 */
package com.syvira.railticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

	private static final int[] ICONS = {R.id.wx_imgv, R.id.txl_imgv, R.id.fx_imgv, R.id.wo_imgv};
	private static final int[] LABELS = {R.id.wx_textview, R.id.txl_textview, R.id.fx_textview, R.id.wo_textview};
	private static final int[] FRAMES = {R.id.realtabcontent0, R.id.realtabcontent1, R.id.realtabcontent2, R.id.realtabcontent3};

	/**
	 * Tab i counts as shown when its icon and label are selected and its frame is visible, and
	 * every other frame is GONE.
	 */
	private void assertTab(int tab) {
		for (int i = 0; i < 4; i++) {
			assertEquals(i == tab, view(ICONS[i]).isSelected());
			assertEquals(i == tab, view(LABELS[i]).isSelected());
			assertEquals(i == tab ? View.VISIBLE : View.GONE, view(FRAMES[i]).getVisibility());
		}
	}

	@Test
	public void startsOnTabZero() {
		assertTrue(activity.getApplication() instanceof MyApplication);
		assertTab(0);
	}

	@Test
	public void iconAndLabelEachSelectTheirTab() {
		for (int tab : new int[]{1, 2, 3, 0}) {
			view(ICONS[tab]).performClick();
			assertTab(tab);
			// Moving to the next tab first means the label click below really changes the tab,
			// rather than clicking the one already shown.
			view(ICONS[(tab + 1) % 4]).performClick();
			view(LABELS[tab]).performClick();
			assertTab(tab);
		}
	}

	@Test
	public void firstBackShowsToastAndWindowClosesAfterTwoSeconds() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.booleanExit);
		// Advancing the main looper two seconds runs the delayed task that clears booleanExit.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(activity.booleanExit);
	}
}
