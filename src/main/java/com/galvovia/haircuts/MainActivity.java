package com.galvovia.haircuts;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.galvovia.controller.ControlView;
import com.galvovia.controller.ControlWebView;
import com.galvovia.controller.OnScreenGamepad;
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

		OnScreenGamepad gamepad = new OnScreenGamepad(findViewById(android.R.id.content), R.id.webview, true);
		gamepad.setupButton(R.sample_gamepad.left, KeyEvent.KEYCODE_DPAD_LEFT, false);
		gamepad.setupButton(R.sample_gamepad.right, KeyEvent.KEYCODE_DPAD_RIGHT, false);
		gamepad.setupButton(R.sample_gamepad.up, KeyEvent.KEYCODE_DPAD_UP, false);
		gamepad.setupButton(R.sample_gamepad.down, KeyEvent.KEYCODE_DPAD_DOWN, false);
		gamepad.setupButton(R.sample_gamepad.fire, KeyEvent.KEYCODE_SPACE, true);
	}
}
