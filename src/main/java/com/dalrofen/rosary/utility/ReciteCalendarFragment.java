/*
 * Calendar fragment whose grid adapter is built from per-day recitation counts. Starting at the
 * store's first play day, it steps one calendar day at a time up to the day after the last play.
 * For each day it counts recite rows and stores the count under that day's start millis as a
 * decimal string, the key form CellAdapter looks up.
 */
package com.dalrofen.rosary.utility;

import android.database.Cursor;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import java.util.Calendar;
import java.util.HashMap;

public final class ReciteCalendarFragment extends CaldroidFragment
{
	//Builds the grid adapter with the number of recitations per day
	@Override
	public final CaldroidGridAdapter getNewDatesGridAdapter(int month, int year)
	{
		ReciteStore recite = new ReciteStore(getActivity());
		recite.open();
		final HashMap p = new HashMap<>();
		int c_Key_Play = 0;
		long dayStart = recite.getFirstPlayDay();
		long firstDayAfter = recite.getDayAfterLastPlay();
		// If dayStart is not below firstDayAfter, the loop never runs, the map stays empty and no
		// cell shows a count.
		while(dayStart < firstDayAfter)
		{
			Calendar next = Calendar.getInstance();
			next.setTimeInMillis(dayStart);
			// Adding a calendar day keeps the next start on local midnight across daylight-saving
			// changes.
			next.add(Calendar.DATE, 1);
			long tonight = next.getTimeInMillis();
			final String selectQuery = "SELECT count() FROM recite WHERE play BETWEEN " + dayStart + " AND " + tonight + ";";
			Cursor curaray = recite.database.rawQuery(selectQuery, null);
			curaray.moveToFirst();
			c_Key_Play = curaray.getInt(0);
			curaray.close();
			p.put(String.valueOf(dayStart), c_Key_Play);
			dayStart = tonight;
		}
		extraData = p;
		recite.helper.close();
		// Each call counts every day again from the first play, whatever month is being shown.
		return new CellAdapter(getActivity(), month, year, getCaldroidData(), extraData);
	}
}
