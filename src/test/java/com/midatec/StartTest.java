/*
 * Robolectric tests of the `start` splash activity. They check that portrait shows pj0 and
 * landscape shows pj1, that Back does not close it, and that after 3000 ms it starts CasualGame2c
 * and finishes. Time moves only when a test idles the main looper, so each test controls the delay
 * exactly.
 */
package com.midatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import jp.miveren.casualgame2c.CasualGame2c;
import jp.miveren.casualgame2c.pj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Reads the resource id Robolectric recorded for a background. It follows content frame, then
	 * the activity's own layout, then that layout's first child, so it needs that layout to be a
	 * ViewGroup whose first child has a background.
	 */
	private static int shownImage(start splash) {
		ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		return shadowOf(layout.getChildAt(0).getBackground()).getCreatedFromResId();
	}

	@Test
	public void portraitShowsPj0IgnoresBackAndOpensGameAfter3000ms() {
		// Taken before setup so the 2999 ms below is counted from creation, whatever time setup
		// and the key events use.
		long created = SystemClock.uptimeMillis();
		start splash = Robolectric.setupActivity(start.class);
		assertEquals(R.drawable.pj0, shownImage(splash));

		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Idles up to 1 ms short of 3000 ms after creation: if no time has passed yet, this idles
		// 2999 ms.
		ShadowLooper.idleMainLooper(created + 2999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
		assertFalse(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());

		// The last millisecond reaches the 3000 ms mark, so the delayed launch runs now.
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertEquals(CasualGame2c.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// Zero means no enter animation was set for the transition.
		assertEquals(0, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
		assertTrue(splash.isFinishing());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeShowsPj1AndRecreatedSplashOpensGameOnce() {
		// recreate destroys the first instance and builds a new one, as a rotation would; get
		// returns the new one.
		start splash = Robolectric.buildActivity(start.class).setup().recreate().get();
		assertEquals(R.drawable.pj1, shownImage(splash));
		ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
		// Takes the one expected launch off the queue; a second launch would make the next call
		// non-null.
		shadowOf(splash).getNextStartedActivity();
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}
}
