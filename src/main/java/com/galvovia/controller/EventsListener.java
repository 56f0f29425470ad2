/*
 * Receives key down and key up events, each identified by a key code, from EventsGenerator.
 */
package com.galvovia.controller;

public interface EventsListener {
	public void keyDown(int keyCode);
	public void keyUp(int keyCode);
}
