/*
 * Lets one optional SizeChangedCallback hear of each size change of this RelativeLayout, after the
 * layout's own handling has run.
 */
package com.galvovia.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ControlView extends RelativeLayout {
	/**
	 * Null means size changes are not reported to anyone.
	 */
	private SizeChangedCallback sizeChangedCallback = null;

	public ControlView(Context context) {
		super(context);
	}
	
	public ControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setSizeChangedCallback(SizeChangedCallback sizeChangedCallback)
	{
		this.sizeChangedCallback = sizeChangedCallback;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// The callback gets the old width and height first and the new ones second, which is the
		// reverse of the order that onSizeChanged receives them.
		if (sizeChangedCallback != null)
			sizeChangedCallback.sizeChanged(oldw, oldh, w, h);
	}
}
