/*
 * Tests the recitation calendar. Plays are inserted straight into the recite table, then
 * CaldroidSampleActivity is started and its grid cells are read to get the number of plays per
 * day. The helpers find the grid by its child position in the fragment's view, and find a day's
 * cell by scanning the adapter's dates, which also include days of the neighbouring months. The
 * tests cover counts, taps, recreation, the reset from the menu, local days across a
 * daylight-saving change, month navigation and the store's first-day and last-day queries.
 */
package com.dalrofen.rosary.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dalrofen.rosary.R;
import com.roomorama.caldroid.CaldroidGridAdapter;

import hirondelle.date4j.DateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest
{
	/**
	 * Returns a day of the current month at the given hour, keeping the current minutes and
	 * seconds, so two plays on the same day differ only in hour.
	 */
	private static long at(int day, int hour)
	{
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, day);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		return cal.getTimeInMillis();
	}

	private static void record(long... plays)
	{
		ReciteStore store = new ReciteStore(RuntimeEnvironment.getApplication());
		store.open();
		for (long play : plays)
			store.database.execSQL("INSERT INTO recite (play) VALUES (?)", new Object[] {play});
		store.helper.close();
	}

	private static GridView grid(CaldroidSampleActivity activity)
	{
		View root = activity.getFragmentManager().getFragments().get(0).getView();
		// Child 2 of the fragment's root is the date grid, and child 0 is the header used in
		// previousMonthButtonShowsLastMonth.
		return (GridView) ((android.view.ViewGroup) root).getChildAt(2);
	}

	// The cell of a day of the shown month.
	private static int cell(GridView grid, int day)
	{
		for (int i = 0; ; i++)
		{
			DateTime d = (DateTime) grid.getAdapter().getItem(i);
			// The month check skips cells from the previous or next month that share the day
			// number. DateTime months start at 1 and Calendar months at 0, hence the +1.
			if (d.getDay() == day && d.getMonth() == Calendar.getInstance().get(Calendar.MONTH) + 1)
				return i;
		}
	}

	private static String count(GridView grid, int day)
	{
		View view = grid.getAdapter().getView(cell(grid, day), null, grid);
		return ((TextView) view.findViewById(R.id.tv2)).getText().toString();
	}

	@Test
	public void calendarShowsCountsTapsAndEmpties()
	{
		// Two plays on the 10th and one on the 11th, while the 12th stays empty.
		record(at(10, 9), at(10, 18), at(11, 12));
		ActivityController<CaldroidSampleActivity> controller = Robolectric.buildActivity(CaldroidSampleActivity.class).setup();
		CaldroidSampleActivity activity = controller.get();
		GridView grid = grid(activity);
		assertEquals("2", count(grid, 10));
		assertEquals("1", count(grid, 11));
		assertEquals("", count(grid, 12));
		View ten = grid.getAdapter().getView(cell(grid, 10), null, grid);
		// A day that has plays gets a background on tv1.
		assertNotNull(ten.findViewById(R.id.tv1).getBackground());

		grid.performItemClick(ten, cell(grid, 10), 0);
		// A tap reports the day's count in a toast that ends with the number, zero included.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith(": 2"));
		grid.performItemClick(ten, cell(grid, 12), 0);
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith(": 0"));

		// After recreate there is still exactly one fragment, not a second one added on top, and
		// the counts are rebuilt.
		controller.recreate();
		activity = controller.get();
		assertEquals(1, activity.getFragmentManager().getFragments().size());
		assertEquals("2", count(grid(activity), 10));

		// After menu item 1, the 10th shows no count and loses its background.
		shadowOf(activity).clickMenuItem(1);
		activity.getFragmentManager().executePendingTransactions();
		assertEquals(1, activity.getFragmentManager().getFragments().size());
		assertEquals("", count(grid(activity), 10));
		assertNull(grid(activity).getAdapter().getView(cell(grid(activity), 10), null, grid).findViewById(R.id.tv1).getBackground());
	}

	@Test
	public void countsKeepToLocalDaysAcrossDaylightSaving()
	{
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
		try
		{
			// Clocks go forward on 29 March 2026, a day of 23 hours.
			Calendar play = Calendar.getInstance();
			// The play is at half past midnight on the day after the 23-hour day. Counting fixed
			// 24-hour spans from the start of the short day would reach 01:00 of the next day and
			// so place this play on the wrong date.
			play.set(2026, Calendar.MARCH, 30, 0, 30, 0);
			record(play.getTimeInMillis());
			CaldroidSampleActivity activity = Robolectric.buildActivity(CaldroidSampleActivity.class).setup().get();
			ReciteCalendarFragment fragment = (ReciteCalendarFragment) activity.getFragmentManager().getFragments().get(0);
			// Builds that month's grid directly, whatever month the activity shows.
			CaldroidGridAdapter march = fragment.getNewDatesGridAdapter(3, 2026);
			for (int i = 0; i < march.getCount(); i++)
			{
				DateTime day = (DateTime) march.getItem(i);
				if (day.getMonth() == 3 && (day.getDay() == 29 || day.getDay() == 30))
					assertEquals(day.getDay() == 30 ? "1" : "", ((TextView) march.getView(i, null, null).findViewById(R.id.tv2)).getText().toString());
			}
			play.set(Calendar.DAY_OF_MONTH, 29);
			// Selecting the short day itself must report zero.
			fragment.caldroidListener.onSelectDate(play.getTime(), fragment.getView());
			assertTrue(ShadowToast.getTextOfLatestToast().endsWith(": 0"));
		}
		finally
		{
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void previousMonthButtonShowsLastMonth()
	{
		CaldroidSampleActivity activity = Robolectric.buildActivity(CaldroidSampleActivity.class).setup().get();
		Fragment fragment = activity.getFragmentManager().getFragments().get(0);
		android.view.ViewGroup header = (android.view.ViewGroup) ((android.view.ViewGroup) fragment.getView()).getChildAt(0);
		((Button) header.getChildAt(0)).performClick();
		Calendar last = Calendar.getInstance();
		// Moving to day 1 before subtracting a month avoids rolling over from a 31st into a
		// shorter month.
		last.set(Calendar.DAY_OF_MONTH, 1);
		last.add(Calendar.MONTH, -1);
		assertEquals(new SimpleDateFormat("MMMM yyyy").format(last.getTime()), ((TextView) header.getChildAt(1)).getText().toString());
	}

	@Test
	public void firstAndLastPlayDaysAndUpgrade()
	{
		ReciteStore store = new ReciteStore(RuntimeEnvironment.getApplication());
		store.open();
		long now = System.currentTimeMillis();
		// With no plays, both queries return a time no earlier than now.
		assertTrue(store.getFirstPlayDay() >= now);
		assertTrue(store.getDayAfterLastPlay() >= now);
		store.helper.close();

		Calendar newYearsEve = Calendar.getInstance();
		newYearsEve.set(2025, Calendar.DECEMBER, 31, 23, 0, 0);
		Calendar january = Calendar.getInstance();
		january.set(2026, Calendar.JANUARY, 5, 0, 30, 0);
		// The plays are inserted out of order, so the results must come from the values and not
		// from the order of insertion.
		record(january.getTimeInMillis(), newYearsEve.getTimeInMillis());
		store.open();
		Calendar midnight = Calendar.getInstance();
		midnight.clear();
		midnight.set(2025, Calendar.DECEMBER, 31);
		// The first play day is the local midnight that starts the day of the earliest play.
		assertEquals(midnight.getTimeInMillis(), store.getFirstPlayDay());
		midnight.set(2026, Calendar.JANUARY, 6);
		// The latest play is on one day, so the result is the midnight that follows it.
		assertEquals(midnight.getTimeInMillis(), store.getDayAfterLastPlay());
		// After the upgrade call the store behaves as empty again.
		store.helper.onUpgrade(store.database, 1, 2);
		assertTrue(store.getFirstPlayDay() >= now);
		store.helper.close();
	}
}
