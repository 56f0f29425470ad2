/*
 * Checks what one launch of MainActivity leaves in place. The web view is a ControlWebView with
 * JavaScript on, showing the bundled index page, alongside a banner WebView and a ControlView
 * gamepad container.
 */
package com.galvovia.haircuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.adobe.flashplayer.FlashPaintSurface;
import com.galvovia.controller.ControlView;
import com.galvovia.controller.ControlWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void opensTheGameWithTheGamepadAndPutsTheFlashSurfaceUnder()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView webView = activity.findViewById(R.id.webview);
		assertTrue(webView instanceof ControlWebView);
		assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertTrue(activity.findViewById(R.id.webbanner) instanceof WebView);
		assertTrue(activity.findViewById(R.sample_gamepad.container) instanceof ControlView);

		// A FlashPaintSurface that asked to be drawn on top must no longer be on top once it is
		// added to the web view, so it is drawn under the window rather than over it.
		FlashPaintSurface surface = new FlashPaintSurface(activity);
		surface.setZOrderOnTop(true);
		webView.addView(surface);
		assertFalse(surface.isZOrderedOnTop());
	}
}
