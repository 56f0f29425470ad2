/*
 * Places a surface copy of the gamepad over a web view that hosts a plugin surface, along the web
 * view's bottom edge. Size callbacks from the web view and from the control view record both
 * sizes. Once both are positive, maintainOverlay works out the overlay rectangle and either
 * schedules adding the overlay or updates its layout. Adding is allowed only after a child of the
 * plugin surface class appears, and it runs through a Handler one second later. needOverlay()
 * reports whether the running API level is below 11.
 */
package com.galvovia.controller;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

public class WebViewControlManager {
	public final static long OVERLAY_ADD_DELAY = 1000;
	public final static int MSG_ADD_OVERLAY = 1;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (MSG_ADD_OVERLAY == msg.what)
				addOverlay();
		}
	};

	private final ControlWebView webView;
	private final ControlView controlView;
	private final ControlSurfaceView overlayView;
	/**
	 * Current overlay rectangle; makeOverlayLayoutParams hands out copies of it, so the overlay
	 * view never holds this instance.
	 */
	private final AbsoluteLayout.LayoutParams overlayLayoutParams = new AbsoluteLayout.LayoutParams(0, 0, 0, 0);

	/**
	 * -1 marks a size that has not been reported yet; maintainOverlay waits until all four values
	 * are positive.
	 */
	private int webViewWidth = -1;
	private int webViewHeight = -1;
	private int gamepadWidth = -1;
	private int gamepadHeight = -1;		

	private boolean canAddOverlay = false;	
	private boolean overlayAdded = false;

	public static boolean needOverlay()
	{
		return Build.VERSION.SDK_INT < Constants.ANDROID_API_VERSION_HONEYCOMB;
	}

	public WebViewControlManager(Context context, ControlWebView webView, ControlView controlView) {
		this.webView = webView;
		this.controlView = controlView;
		overlayView = new ControlSurfaceView(context, controlView);
		setup();
	}

	private void setup()
	{
		webView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {	
			@Override
			public void onChildViewRemoved(View parent, View child) {}

			@Override
			public void onChildViewAdded(View parent, View child) {
				// When the plugin surface is added, it is moved below its window so the overlay
				// can show above it, and adding the overlay is enabled.
				if (Constants.FLASH_PLUGIN_SURFACE_CLASS_NAME
						.equals(child.getClass().getName()))
				{
					((SurfaceView) child).setZOrderOnTop(false);
					canAddOverlay = true;
					maintainOverlay();
				}
			}
		});

		webView.setSizeChangedCallback(new SizeChangedCallback() {
			@Override
			public void sizeChanged(int oldw, int oldh, int w, int h)
			{
				webViewSizeChanged(w, h);
			}
		});

		controlView.setSizeChangedCallback(new SizeChangedCallback() {
			@Override
			public void sizeChanged(int oldw, int oldh, int w, int h)
			{
				gamepadSizeChanged(w, h);
			}
		});
	}

	private AbsoluteLayout.LayoutParams makeOverlayLayoutParams()
	{
		final AbsoluteLayout.LayoutParams result = new AbsoluteLayout.LayoutParams(0, 0, 0, 0);
		result.x = overlayLayoutParams.x;
		result.y = overlayLayoutParams.y;
		result.width = overlayLayoutParams.width;
		result.height = overlayLayoutParams.height;
		return result;
	}

	private void scheduleAddOverlay()
	{
		handler.sendEmptyMessageDelayed(MSG_ADD_OVERLAY, OVERLAY_ADD_DELAY);
	}

	private void addOverlay()
	{
		// If the overlay is already present, the message removes it and schedules another add one
		// second later, so the overlay is added again as the web view's last child.
		if (overlayAdded)
		{
			overlayAdded = false;
			webView.removeView(overlayView);
			scheduleAddOverlay();
		}
		else
		{
			overlayAdded = true;
			webView.addView(overlayView, makeOverlayLayoutParams());
		}
	}

	private void gamepadSizeChanged(int w, int h)
	{
		if (w != gamepadWidth ||
				h != gamepadHeight)
		{
			// The overlay buffer is resized to match the gamepad before maintainOverlay positions
			// it.
			overlayView.resize(w, h);
			gamepadWidth		= w;
			gamepadHeight	= h;
			maintainOverlay();
		}
	}

	private void webViewSizeChanged(int w, int h)
	{
		if (w != webViewWidth ||
				h != webViewHeight)
		{
			webViewWidth  = w;
			webViewHeight = h;
			maintainOverlay();
		}
	}

	private void maintainOverlay()
	{
		if (!(webViewWidth > 0 && webViewHeight > 0 &&
				gamepadWidth  > 0 && gamepadHeight  > 0))
			return;

		overlayLayoutParams.x = 0;
		// Example: a web view of 800x480 and a gamepad of 800x120 give an overlay at x 0, y 360,
		// sized 800x120, flush with the bottom of the web view.
		overlayLayoutParams.y = webViewHeight - gamepadHeight;
		overlayLayoutParams.width = gamepadWidth;
		overlayLayoutParams.height = gamepadHeight;

		// Before the plugin surface appears nothing is scheduled; the child-added listener calls
		// maintainOverlay again when it does.
		if (!overlayAdded)
		{
			if (canAddOverlay)
				scheduleAddOverlay();
		}
		else
		{
			// An overlay that is already added gets a fresh copy of the rectangle and a layout
			// pass that moves or resizes it.
			overlayView.setLayoutParams(makeOverlayLayoutParams());
			webView.requestLayout();
		}
	}
}
