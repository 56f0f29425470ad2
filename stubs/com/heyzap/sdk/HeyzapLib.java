/* Stand-in for the Heyzap check-in SDK, which can't be had here: it checks in nowhere, it logs the message. */
package com.heyzap.sdk;

import android.content.Context;
import android.util.Log;

public class HeyzapLib {

	public static void checkin(Context context, String message)
	{
		Log.i("HeyzapLib", "checkin " + message);
	}
}
