package com.adobe.flashplayer;

import android.content.Context;
import android.view.SurfaceView;

/* Stands for the Flash plugin's surface, which the web view adds as a child. */
public class FlashPaintSurface extends SurfaceView {
	/**
	 * Tests add it to the web view to start the Flash handling.
	 */
	public FlashPaintSurface(Context context)
	{
		super(context);
	}
}
