package com.galvovia.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.galvovia.haircuts.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlzRateMeTest {
	private MainActivity activity;

	/* Launches the app; returns the rate-me dialog that this launch showed, or null. */
	private AlertDialog launch()
	{
		// Counting first means dialogs from earlier launches in the same test are ignored. Only a
		// dialog added by this launch is returned, and the last one added is taken as the prompt.
		int shown = ShadowDialog.getShownDialogs().size();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		return dialogs.size() > shown ? (AlertDialog) dialogs.get(dialogs.size() - 1) : null;
	}

	private static void click(AlertDialog dialog, int button)
	{
		dialog.getButton(button).performClick();
		// Idling runs anything the click posted to the main looper before the test checks the
		// results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void asksEachLaunchUntilRated()
	{
		AlertDialog dialog = launch();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Have fun playing Haircuts, "));
		// Neutral leaves the prompt active, so the next launch must show it again.
		click(dialog, AlertDialog.BUTTON_NEUTRAL);

		dialog = launch();
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.galvovia.haircuts", market.getDataString());

		// Two empty launches in a row show that the answer stays recorded past a single launch.
		assertNull(launch());
		assertNull(launch());
	}

	@Test
	public void neverAsksAgainWhenToldNotTo()
	{
		click(launch(), AlertDialog.BUTTON_NEGATIVE);
		assertNull(launch());
	}
}
