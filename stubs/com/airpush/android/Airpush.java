/* Stand-in for the Airpush ad SDK, which can't be had here: it shows no ads, it logs what it was asked. */
package com.airpush.android;

import android.content.Context;
import android.util.Log;

public class Airpush {

	public Airpush(Context context, String appId, String apiKey, boolean testMode, boolean notificationAds, boolean iconAds)
	{
		Log.i("Airpush", "start appId=" + appId + " apiKey=" + apiKey
				+ " testMode=" + testMode + " notificationAds=" + notificationAds + " iconAds=" + iconAds);
	}
}
