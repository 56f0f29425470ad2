/*
 * Installs a hierarchy listener on a web view that moves each newly added child of the plugin
 * surface class below its window in Z order; this is the same step WebViewControlManager performs,
 * but without any overlay. Installing it replaces any hierarchy listener already set on that web
 * view, including the manager's.
 */
package com.galvovia.controller;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class WebViewFlashPaintSurfaceEnhancer {
	public static void enhance(WebView webView)
	{
		webView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			@Override
			public void onChildViewRemoved(View parent, View child) {}

			@Override
			public void onChildViewAdded(View parent, View child) {
				if (Constants.FLASH_PLUGIN_SURFACE_CLASS_NAME.equals(child.getClass().getName()))
					((SurfaceView) child).setZOrderOnTop(false);
			}
		});
	}
}
