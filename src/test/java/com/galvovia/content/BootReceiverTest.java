/*
 * Checks that the boot-completed broadcast is routed to BootReceiver, and that handling it starts
 * both ad services, as read back from the messages their classes log.
 */
package com.galvovia.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

	/**
	 * Gives the messages logged under one tag, in order, from the whole test so far.
	 */
	private static List<String> logs(String tag)
	{
		List<String> result = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			result.add(item.msg);
		return result;
	}

	@Test
	public void bootStartsTheAds()
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		// Taking get(0) requires BootReceiver to be the first receiver matched for the boot
		// action.
		assertEquals(BootReceiver.class.getName(),
				app.getPackageManager().queryBroadcastReceivers(boot, 0).get(0).activityInfo.name);

		app.sendBroadcast(boot);
		// The broadcast is delivered through the main looper, so nothing is logged until the
		// looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		String airpush = logs("Airpush").get(0);
		// The start message must carry both the id and the API key from LeadboltAirpush. The other
		// tag must log the notification load and then the icon load, each with its own section
		// constant.
		assertTrue(airpush.contains(LeadboltAirpush.AIRPUSH_ID) && airpush.contains(LeadboltAirpush.AIRPUSH_API));
		List<String> expected = new ArrayList<String>();
		expected.add("loadNotification " + LeadboltAirpush.LEADBOLT_NOTIFICATION);
		expected.add("loadIcon " + LeadboltAirpush.LEADBOLT_ICON);
		assertEquals(expected, logs("AdController"));
	}
}
