/*
 * Holds, as string constants, the ad identifiers and keys that BootReceiver passes to the ad
 * library constructors.
 */
package com.galvovia.content;

public class LeadboltAirpush {

	public static final String LEADBOLT_ICON = "YOUR_LEADBOLT_ICON_ID";
	public static final String LEADBOLT_NOTIFICATION = "YOUR_LEADBOLT_NOTIFICATION_ID";
	public static final String AIRPUSH_API = "YOUR_AIRPUSH_API_KEY";
	public static final String AIRPUSH_ID = "YOUR_AIRPUSH_APP_ID";
}
