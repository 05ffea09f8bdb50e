/*
 * Checks RosaryState against the mysteries setting and against a full walk of the positions.
 * choose writes the setting and then builds a new state, because the constructor reads the setting
 * only once.
 */
package com.dalrofen.rosary.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RosaryStateTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	private RosaryState choose(String setting)
	{
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("misteries_preference", setting).commit();
		return new RosaryState(app);
	}

	@Test
	public void settingChoosesTheMysteries()
	{
		for (Mystery m : Mystery.values())
			assertEquals(m, choose(String.valueOf(m.value)).mystery);
		RosaryState complete = choose("4");
		assertTrue(complete.completed);
		assertEquals(Mystery.GAUDIOSI, complete.mystery);
		// Sunday to Saturday.
		Mystery[] ofTheDay = {Mystery.GLORIOSI, Mystery.GAUDIOSI, Mystery.DOLOROSI, Mystery.GLORIOSI, Mystery.LUMINOSI, Mystery.DOLOROSI, Mystery.GAUDIOSI};
		RosaryState byDay = choose("-1");
		assertFalse(byDay.completed);
		// DAY_OF_WEEK counts from 1 for Sunday, hence the -1 when indexing the array.
		assertEquals(ofTheDay[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1], byDay.mystery);
	}

	@Test
	public void eightyFivePrayersWithAnnouncementsAndOneEnd()
	{
		RosaryState state = choose("2");
		// Every position from 0 to 84 is checked: the number and hasNext, the crown on the five
		// decades, and the animation and long pause only on each decade's first step.
		for (int p = 0; p <= 84; p++)
		{
			state.position = p;
			PrayerContent prayer = state.getPrayer(app);
			boolean announcement = p >= 9 && p <= 78 && (p - 9) % 14 == 0;
			assertEquals(p, prayer.number);
			assertEquals(p < 84, prayer.hasNext);
			assertEquals(p >= 9 && p <= 78, prayer.crownImage != null);
			assertEquals(announcement, prayer.animationImage != null);
			assertEquals(announcement, prayer.getPauseMillis() > 1000);
			// Apart from the ellipses made from line breaks, no speech text may contain a full
			// stop.
			assertFalse(prayer.speechText.replace("...", "").contains("."));
		}
	}
}
