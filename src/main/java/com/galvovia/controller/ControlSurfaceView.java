/*
 * Transparent surface, drawn above its window, that renders the ControlView onto its own canvas.
 * The surface callbacks track whether a surface exists and what size it has. redrawGamepad()
 * clears the canvas and asks the control view to draw only when a surface of nonzero size is
 * present; otherwise it only marks a redraw as pending. Each surfaceChanged() triggers a redraw,
 * and resize() sets the size of the buffer that is drawn into.
 */
package com.galvovia.controller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class ControlSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	private final ControlView controlView;
	private boolean gotSurface = false;
	private int surfaceWidth = 0;
	private int surfaceHeight = 0;
	private boolean redrawPending = false;

	public ControlSurfaceView(Context context, ControlView controlView) {
		super(context);
		this.controlView = controlView;
		init();
	}
	
	private void init()
	{
		getHolder().addCallback(this);
		getHolder().setFormat(PixelFormat.RGBA_8888);
		// The buffer starts with no fixed size; resize() later fixes it to the reported gamepad
		// size.
		getHolder().setFixedSize(0, 0);
		
		// draw above the window so transparent areas show what is below
		setZOrderOnTop(true);
	}
	
	public void resize(int w, int h)
	{
		// Zero or negative sizes are ignored, so the buffer keeps its last valid size.
		if (w > 0 && h > 0)
			getHolder().setFixedSize(w, h);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		gotSurface = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		Log.d("ControlSurfaceView", "surfaceChanged:");
		surfaceWidth = width;
		surfaceHeight = height;
		redrawGamepad();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		gotSurface = false;
		surfaceWidth = 0;
		surfaceHeight = 0;
	}

	public void redrawGamepad()
	{
		if (!gotSurface)
		{
			redrawPending = true;
			return;
		}
		// A zero size means surfaceChanged() has not run yet, or surfaceDestroyed() reset it; in
		// that case the pending flag records the skipped redraw.
		if (surfaceWidth != 0 && surfaceHeight != 0)
			redrawPending = false;
		else
		{
			redrawPending = true;
			return;
		}
		Canvas surfaceCanvas = getHolder().lockCanvas();
		// lockCanvas() can return null when no surface is available; the frame is then skipped,
		// and no unlock is needed.
		if (surfaceCanvas != null)
		{
			drawBackground(surfaceCanvas);
			drawGamepad(surfaceCanvas);
			getHolder().unlockCanvasAndPost(surfaceCanvas);
		}
	}

	private void drawBackground(Canvas canvas)
	{
		// CLEAR mode wipes every pixel to fully transparent, so the areas the control view leaves
		// blank show the content beneath.
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);
	}

	private void drawGamepad(Canvas canvas)
	{
		controlView.draw(canvas);
	}

	private void drawTest(Canvas canvas)
	{
		Paint testPaint = new Paint();
		testPaint.setStrokeWidth(10);
		testPaint.setColor(Color.RED);
		canvas.drawLine(0, 0, surfaceWidth, 0, testPaint);
		canvas.drawLine(surfaceWidth, 0, surfaceWidth, surfaceHeight, testPaint);
		canvas.drawLine(surfaceWidth, surfaceHeight, 0, surfaceHeight, testPaint);
		canvas.drawLine(0, surfaceHeight, 0, 0, testPaint);

	}
}
