/*
 * WebView that, after its normal size handling, reports each size change to one optional
 * SizeChangedCallback.
 */
package com.galvovia.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ControlWebView extends WebView {
	private SizeChangedCallback sizeChangedCallback = null;

	public ControlWebView(Context context) {
		super(context);
	}
	
	public ControlWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ControlWebView(Context context, AttributeSet attrs, int defStyle) {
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
		// The callback receives the old size first and then the new one, in the parameter order of
		// SizeChangedCallback; when no callback is set, nothing extra happens.
		if (sizeChangedCallback != null)
			sizeChangedCallback.sizeChanged(oldw, oldh, w, h);
	}
}
