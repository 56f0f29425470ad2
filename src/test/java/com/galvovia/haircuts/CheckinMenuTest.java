/*
 * Checks that the options menu shows the check-in item with its string title, and that choosing it
 * checks in with the app's message, read from the first log entry under the check-in tag.
 */
package com.galvovia.haircuts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CheckinMenuTest {

	@Test
	public void checksInFromTheMenu()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		RoboMenu menu = new RoboMenu(activity);
		// The menu is inflated into a RoboMenu by hand to read its title; clickMenuItem then
		// dispatches the same id through the activity's selection handling.
		activity.onCreateOptionsMenu(menu);
		assertEquals(activity.getString(R.string.menu_heyzap_checkin), menu.findItem(R.main_menu.heyzap_action).getTitle());

		shadowOf(activity).clickMenuItem(R.main_menu.heyzap_action);
		assertEquals("checkin " + activity.getString(R.string.heyzap_checkin_message),
				ShadowLog.getLogsForTag("HeyzapLib").get(0).msg);
	}
}
