package com.galvovia.controller;

import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/* Hands out the test's canvas when the surface is locked: Robolectric's surface holder gives none. */
@Implements(SurfaceView.class)
public class ShadowCanvasSurfaceView extends ShadowSurfaceView {
	/**
	 * Null until a test sets it; lockCanvas returns null until then.
	 */
	public Canvas canvas = null;

	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas()
		{
			return canvas;
		}
	};

	@Implementation
	@Override
	protected SurfaceHolder getHolder()
	{
		// The same holder on every call, so a canvas set later still reaches it.
		return holder;
	}
}
