/*
 * Sets up the game screen. A ControlWebView with JavaScript on loads the bundled index page, and
 * an on-screen gamepad turns touches into arrow and space key events for it. When
 * WebViewControlManager.needOverlay() is true, the gamepad container goes to a
 * WebViewControlManager; otherwise the web view goes to WebViewFlashPaintSurfaceEnhancer.enhance.
 * Each creation ends by running the rate-me prompt, and the options menu offers a check-in.
 */
package com.galvovia.haircuts;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.galvovia.content.PlzRateMe;
import com.galvovia.controller.ControlWebView;
import com.galvovia.controller.OnScreenGamepad;
import com.galvovia.controller.WebViewControlManager;
import com.galvovia.controller.WebViewFlashPaintSurfaceEnhancer;
import com.heyzap.sdk.HeyzapLib;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		ControlWebView webView = findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/index.html");
		if (WebViewControlManager.needOverlay())
			new WebViewControlManager(this, webView, findViewById(R.sample_gamepad.container));
		else
			WebViewFlashPaintSurfaceEnhancer.enhance(webView);

		// The gamepad gets the content root and the web view's id, not the view itself; the
		// gamepad tests show that an id with no view throws.
		OnScreenGamepad gamepad = new OnScreenGamepad(findViewById(android.R.id.content), R.id.webview, true);
		gamepad.setupButton(R.sample_gamepad.left, KeyEvent.KEYCODE_DPAD_LEFT, false);
		gamepad.setupButton(R.sample_gamepad.right, KeyEvent.KEYCODE_DPAD_RIGHT, false);
		gamepad.setupButton(R.sample_gamepad.up, KeyEvent.KEYCODE_DPAD_UP, false);
		gamepad.setupButton(R.sample_gamepad.down, KeyEvent.KEYCODE_DPAD_DOWN, false);
		// Fire gets true where the arrows get false. The gamepad tests show that fire's key goes
		// up 50 ms after its down even if the finger lifts sooner, while an arrow stays down until
		// release.
		gamepad.setupButton(R.sample_gamepad.fire, KeyEvent.KEYCODE_SPACE, true);

		// These are the activity's own private preferences, so the prompt's state carries over to
		// later launches of this activity.
		new PlzRateMe(this, getPreferences(MODE_PRIVATE), getString(R.string.app_name), getPackageName()).run();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.main_menu.heyzap_action)
		{
			HeyzapLib.checkin(this, getString(R.string.heyzap_checkin_message));
			return true;
		}
		// Any other item falls through to the superclass.
		return super.onOptionsItemSelected(item);
	}
}
