/*
 * Delivers each key down or key up as a KeyEvent dispatched directly to a target view, which is
 * required.
 */
package com.galvovia.controller;

import android.view.KeyEvent;
import android.view.View;

public class ViewKeysDispatcher implements EventsListener {
	private final View target;

	public ViewKeysDispatcher(View target)
	{
		// A null target fails here, at construction, rather than at the first key event.
		if (target == null)
			throw new IllegalArgumentException("Parameter 'target' must be specified.");
		this.target = target;
	}

	@Override
	public void keyDown(int keyCode) {
		target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));		
	}

	@Override
	public void keyUp(int keyCode) {
		target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}
}
