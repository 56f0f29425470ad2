/*
 * Turns the start and end of a touch on one button view into key requests on an EventsGenerator.
 */
package com.galvovia.controller;

import android.view.View;

public class ViewTouchTranslator {
	private final View source;
	private final EventsGenerator generator;
	private final int keyCode;
	private final boolean momentary;

	public View getSource()
	{
		return source;
	}

	public ViewTouchTranslator(View source, EventsGenerator generator, int keyCode, boolean momentary)
	{
		super();
		if (source == null)
			throw new IllegalArgumentException("Parameter 'source' must be specified.");
		if (generator == null)
			throw new IllegalArgumentException("Parameter 'generator' must be specified.");
		this.source = source;
		this.generator = generator;
		this.keyCode = keyCode;
		this.momentary = momentary;
	}

	public void handleStart()
	{
		// A momentary button sends down and up together on start, with the up spaced 50 ms later
		// by the generator, and sends nothing on end; any other button holds its key down until
		// end.
		if (momentary)
			generator.executeDownUp(keyCode);
		else
			generator.executeDown(keyCode);

	}

	public void handleEnd()
	{
		if (!momentary)
			generator.executeUp(keyCode);
	}
}
