/*
 * API level threshold and the plugin surface class name that the controller code matches against.
 */
package com.galvovia.controller;

class Constants {
	public static final int ANDROID_API_VERSION_HONEYCOMB = 11;

	public static final String FLASH_PLUGIN_SURFACE_CLASS_NAME 
	= "com.adobe.flashplayer.FlashPaintSurface";
}
