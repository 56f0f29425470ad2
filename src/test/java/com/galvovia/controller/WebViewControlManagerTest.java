/*
 * Checks that WebViewControlManager adds a ControlSurfaceView overlay to the web view only once a
 * FlashPaintSurface child exists. The overlay must sit at the web view's bottom at the gamepad
 * container's size, follow later container resizes, and clear each frame it draws. Time advances
 * by idling the main looper, and ShadowCanvasSurfaceView lets the test give the overlay a canvas
 * that records its drawColor modes.
 */
package com.galvovia.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.adobe.flashplayer.FlashPaintSurface;
import com.galvovia.haircuts.MainActivity;
import com.galvovia.haircuts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewControlManagerTest {

	/**
	 * Returns the first ControlSurfaceView among the direct children, or null if none has been
	 * added yet.
	 */
	private static ControlSurfaceView overlay(ViewGroup webView)
	{
		for (int i = 0; i < webView.getChildCount(); i++)
			if (webView.getChildAt(i) instanceof ControlSurfaceView)
				return (ControlSurfaceView) webView.getChildAt(i);
		return null;
	}

	private static void idle(long millis)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static void assertPlaced(ControlSurfaceView overlay, int x, int y, int width, int height)
	{
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) overlay.getLayoutParams();
		assertEquals(x, params.x);
		assertEquals(y, params.y);
		assertEquals(width, params.width);
		assertEquals(height, params.height);
	}

	@Test
	@Config(shadows = ShadowCanvasSurfaceView.class)
	public void overlaysTheGamepadOnceTheFlashSurfaceIsThere()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ControlWebView webView = activity.findViewById(R.id.webview);
		ControlView controlView = activity.findViewById(R.sample_gamepad.container);
		new WebViewControlManager(activity, webView, controlView);

		// Calling onSizeChanged directly sets the web view's height to 700 without a layout pass;
		// the y values below are derived from it.
		webView.onSizeChanged(480, 700, 0, 0);
		controlView.layout(0, 0, 100, 50);
		// Three seconds with no FlashPaintSurface child must leave no overlay.
		idle(3000);
		assertNull(overlay(webView));

		webView.addView(new FlashPaintSurface(activity));
		idle(3000);
		ControlSurfaceView overlay = overlay(webView);
		// y is the web view height less the container height, so the overlay sits flush with the
		// bottom edge; with the container 50 high, y is 650.
		assertPlaced(overlay, 0, 700 - controlView.getHeight(), controlView.getWidth(), controlView.getHeight());

		controlView.layout(0, 0, 200, 80);
		// No idling is needed here: relaying out the container to 200 by 80 moves and resizes the
		// overlay at once, giving y = 700 - 80 = 620.
		assertPlaced(overlay, 0, 700 - 80, 200, 80);

		// each frame of the transparent overlay starts from cleared pixels, not from the last frame
		final List<PorterDuff.Mode> backgrounds = new ArrayList<PorterDuff.Mode>();
		((ShadowCanvasSurfaceView) Shadow.extract(overlay)).canvas = new Canvas() {
			@Override
			public void drawColor(int color, PorterDuff.Mode mode)
			{
				backgrounds.add(mode);
			}
		};
		// The surface callbacks are called directly, and one created-then-changed pair must draw
		// exactly one frame, cleared with PorterDuff CLEAR.
		overlay.surfaceCreated(overlay.getHolder());
		overlay.surfaceChanged(overlay.getHolder(), PixelFormat.RGBA_8888, 200, 80);
		assertEquals(Arrays.asList(PorterDuff.Mode.CLEAR), backgrounds);
	}
}
