/*
 * Receives a view's previous and new width and height after its size changes.
 */
package com.galvovia.controller;

public interface SizeChangedCallback {
	public void sizeChanged(int oldw, int oldh, int w, int h);
}
