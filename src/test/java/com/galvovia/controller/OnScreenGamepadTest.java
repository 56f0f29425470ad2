/*
 * Launches MainActivity with its web view shadowed so that each key event is recorded as a "down
 * N" or "up N" string. The test then dispatches touches to the gamepad buttons and compares the
 * recorded list. It covers the timing of momentary and held buttons, sliding a finger from one
 * button to another, cancel, a touch that misses every button, and the setup errors that
 * OnScreenGamepad throws.
 */
package com.galvovia.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.galvovia.haircuts.MainActivity;
import com.galvovia.haircuts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowKeysWebView.class)
public class OnScreenGamepadTest {
	/**
	 * These key codes match the ones MainActivity binds to the left, right and fire buttons.
	 */
	private static final int LEFT = KeyEvent.KEYCODE_DPAD_LEFT;
	private static final int RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
	private static final int SPACE = KeyEvent.KEYCODE_SPACE;

	private MainActivity activity;
	private List<String> keys;

	@Before
	public void launch()
	{
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// This is the live list the shadow appends to, so later assertions see every key sent
		// after this point; @Before fetches it anew for each test.
		keys = ((ShadowKeysWebView) Shadow.extract(activity.findViewById(R.id.webview))).keys;
	}

	private View button(int id)
	{
		return activity.findViewById(id);
	}

	/* Dispatches a touch to a button, at the centre of the view that the finger is over. */
	private static void touch(View button, int action, View over)
	{
		// Coordinates are made relative to the button that receives the event. For example, with
		// the button at x 0 and the finger over a view at x 120 that is 60 wide, x is 120 + 30 =
		// 150.
		int[] from = new int[2];
		int[] to = new int[2];
		button.getLocationInWindow(from);
		over.getLocationInWindow(to);
		button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
				to[0] - from[0] + over.getWidth() / 2, to[1] - from[1] + over.getHeight() / 2, 0));
	}

	private static void idle(long millis)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void assertKeys(String... expected)
	{
		assertEquals(Arrays.asList(expected), keys);
	}

	@Test
	public void heldAndMomentaryButtonsSendKeysSpacedByKey()
	{
		View fire = button(R.sample_gamepad.fire);
		View left = button(R.sample_gamepad.left);
		touch(fire, MotionEvent.ACTION_DOWN, fire);
		touch(fire, MotionEvent.ACTION_UP, fire);
		touch(left, MotionEvent.ACTION_DOWN, left);
		assertKeys("down " + SPACE, "down " + LEFT);
		// At 49 ms the fire key is still down, and 1 ms more brings its up, so the momentary key
		// stays down exactly 50 ms of looper time.
		idle(49);
		assertKeys("down " + SPACE, "down " + LEFT);
		idle(1);
		assertKeys("down " + SPACE, "down " + LEFT, "up " + SPACE);
		// A held key stays down as long as the finger does, here over a second, and goes up only
		// on the finger's up.
		idle(1000);
		touch(left, MotionEvent.ACTION_UP, left);
		assertKeys("down " + SPACE, "down " + LEFT, "up " + SPACE, "up " + LEFT);
	}

	@Test
	public void slidingCancellingAndMissing()
	{
		View left = button(R.sample_gamepad.left);
		View right = button(R.sample_gamepad.right);
		touch(left, MotionEvent.ACTION_DOWN, left);
		idle(100);
		// Sliding onto another button releases the old key before pressing the new one, even
		// though the events still go to the left button.
		touch(left, MotionEvent.ACTION_MOVE, right);
		assertKeys("down " + LEFT, "up " + LEFT, "down " + RIGHT);
		idle(100);
		// Cancel must release the key that is down and leave the button not pressed.
		touch(left, MotionEvent.ACTION_CANCEL, right);
		assertKeys("down " + LEFT, "up " + LEFT, "down " + RIGHT, "up " + RIGHT);
		assertFalse(left.isPressed());

		keys.clear();
		// A touch far outside every button must reach the button's own handling, so the button
		// shows pressed but sends no key.
		left.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, -10000, -10000, 0));
		assertTrue("not handled by the gamepad, so by the button itself", left.isPressed());
		assertKeys();
	}

	@Test
	public void setupErrors()
	{
		View root = activity.findViewById(android.R.id.content);
		try
		{
			// Each bad case must throw a RuntimeException; the id 100 past webbanner is expected
			// to match no view.
			new OnScreenGamepad(root, R.id.webbanner + 100, true);
			fail("no target view");
		}
		catch (RuntimeException expected) {}
		OnScreenGamepad gamepad = new OnScreenGamepad(root, R.id.webview, true);
		try
		{
			gamepad.setupButton(R.id.webbanner + 100, LEFT, false);
			fail("no button view");
		}
		catch (RuntimeException expected) {}
		gamepad.setupButton(R.sample_gamepad.left, LEFT, false);
		try
		{
			// Setting up the same button a second time throws, even with a different key.
			gamepad.setupButton(R.sample_gamepad.left, RIGHT, false);
			fail("set up twice");
		}
		catch (RuntimeException expected) {}
	}
}
