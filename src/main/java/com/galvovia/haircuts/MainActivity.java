package com.galvovia.haircuts;

import android.app.Activity;
import android.os.Bundle;

import com.galvovia.controller.ControlView;
import com.galvovia.controller.ControlWebView;
import com.galvovia.controller.WebViewControlManager;
import com.galvovia.controller.WebViewFlashPaintSurfaceEnhancer;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		ControlWebView webView = (ControlWebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/index.html");
		if (WebViewControlManager.needOverlay())
			new WebViewControlManager(this, webView, (ControlView) findViewById(R.sample_gamepad.container));
		else
			WebViewFlashPaintSurfaceEnhancer.enhance(webView);
	}
}
