/*
 * Shows a rate-this-app dialog every interval launches until the user opts out, keeping a launch
 * counter and a never-remind flag in the given SharedPreferences. The constructor loads both
 * values and counts the current launch, then builds the dialog only if reminders are still on.
 * run() then either saves the new count or, on a matching launch, resets the count to zero, shows
 * the dialog and saves. Each button handler saves the state, and "Rate Now" and "Don't Remind Me
 * Again" also set the flag so that later runs do nothing.
 */
package com.galvovia.content;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class PlzRateMe {

	private static final String TAG = PlzRateMe.class.getSimpleName();
	private static final String PREF_I_LAUNCH_COUNT = "pref_launch_count";
	private static final String PREF_B_NEVER_REMIND = "pref_never_remind";

	private static final boolean D = false;

	String			appName = null;
	String			appId = null;

	/**
	 * Launches between prompts; with 1, the count modulo interval is always 0, so run() shows the
	 * dialog on every launch until the flag is set.
	 */
	int				interval = 1;

	int prefLaunchCount = 0;
	boolean prefNeverRemind = false;

	Context context = null;
	SharedPreferences prefs = null;
	AlertDialog.Builder builder = null;

	public PlzRateMe(Context context, SharedPreferences prefs, String appName, String appId) {

		this.prefs = prefs;

		// load() reads through prefs, so prefs must be assigned before this call.
		this.load();

		this.appName = appName;
		this.appId = appId;

		this.context = context;

		// When the stored flag is already set, builder stays null; run() checks the same flag
		// before it uses builder.
		if (!this.prefNeverRemind) {
			this.builder = new AlertDialog.Builder(context);
			this.builder.setMessage("Have fun playing " + appName + ", please rate us 5 stars :)\nThanks Alot - YOUR AWESOME!")
			.setCancelable(false)
			.setNeutralButton("Not Now",
					new DialogInterface.OnClickListener() 
					{
				public void onClick(DialogInterface dialog, int id) 
				{
					PlzRateMe.this.save();
					dialog.cancel();
				}
					}
					)
					.setPositiveButton("Rate Now",
							new DialogInterface.OnClickListener() 
							{
						public void onClick(DialogInterface dialog, int id) 
						{
							// The flag is set and saved before the market link is opened, so the
							// prompt stays off even when starting the activity throws.
							PlzRateMe.this.prefNeverRemind = true;
							PlzRateMe.this.save();
							try {
								Intent i = new Intent(Intent.ACTION_VIEW, Uri
										.parse("market://details?id=" + PlzRateMe.this.appId));
								PlzRateMe.this.context.startActivity(i);
							} catch (Exception e) {
								// extremely simplistic exception handling
							}
						}
							}
							)
							.setNegativeButton("Don't Remind Me Again", 
									new DialogInterface.OnClickListener() 
									{
								public void onClick(DialogInterface dialog, int id) 
								{
									PlzRateMe.this.prefNeverRemind = true;
									PlzRateMe.this.save();
									dialog.cancel();
								}
									}
									);
		}
	}

	/**
	 * load the shared preferences
	 */
	public void load() {
		this.prefLaunchCount = this.prefs.getInt(PREF_I_LAUNCH_COUNT, 0);
		this.prefNeverRemind = this.prefs.getBoolean(PREF_B_NEVER_REMIND, false);
		// The increment counts the current launch; it reaches storage only when save() runs later.
		this.prefLaunchCount++;
	}

	/**
	 * save the shared preferences
	 */
	public void save() {
		SharedPreferences.Editor e = this.prefs.edit();

		e.putInt(PREF_I_LAUNCH_COUNT, this.prefLaunchCount);
		e.putBoolean(PREF_B_NEVER_REMIND, this.prefNeverRemind);
		e.commit();
	}

	/**
	 * run the rate me sequence
	 */
	public void run() {

		if (!this.prefNeverRemind) {
			// Example with interval 3: stored counts 0, 1 and 2 load as 1, 2 and 3; at 3 the
			// remainder is 0, so the count resets to 0, the dialog shows, and 0 is saved for the
			// next cycle.
			if ((this.prefLaunchCount % this.interval) != 0) {
				this.save();
			} else {
				this.prefLaunchCount = 0;
				this.builder.create().show();
				this.save();
			}
		}
	};

}
