package com.galvovia.controller;

import android.view.KeyEvent;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/* Records the key events that reach a web view: Robolectric's web view engine does nothing with them. */
@Implements(WebView.class)
public class ShadowKeysWebView extends ShadowWebView {
	public final List<String> keys = new ArrayList<String>();

	@Implementation
	protected boolean dispatchKeyEvent(KeyEvent event)
	{
		// Any action other than down is recorded as up.
		keys.add((event.getAction() == KeyEvent.ACTION_DOWN ? "down " : "up ") + event.getKeyCode());
		// Returning true marks every key as handled.
		return true;
	}
}
