/*
 * Calendar tap handler that counts the recite rows whose play time falls on the tapped day. It
 * shows the formatted date and that count in a short toast. A new ReciteStore is opened for each
 * tap, and its helper is closed once the count has been read.
 */
package com.dalrofen.rosary.utility;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.roomorama.caldroid.CaldroidListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class DateClickListener extends CaldroidListener
{
	final CaldroidSampleActivity activity;
	final SimpleDateFormat dateFormat;

	DateClickListener(final CaldroidSampleActivity activity, final SimpleDateFormat dateFormat)
	{
		this.activity = activity;
		this.dateFormat = dateFormat;
	}

	//Shows the number of recitations on the selected day
	@Override
	public final void onSelectDate(final Date date, final View view)
	{
		ReciteStore store = new ReciteStore(view.getContext());
		store.open();
		final long dateMillis = date.getTime();
		final Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(dateMillis);
		// The time is reset to local midnight so the range starts at the first instant of the
		// tapped day, whatever time the Date carries.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		final long todaymilliseconds = cal.getTimeInMillis();
		// Counts plays from that midnight to the next one, a calendar day later.
		cal.add(Calendar.DATE, 1);
		// BETWEEN includes both ends, so a play stamped exactly at the next midnight falls inside
		// this day's range as well.
		final String query2 = "SELECT count() FROM recite WHERE play BETWEEN " + todaymilliseconds + " AND " + cal.getTimeInMillis() + ";";
		Cursor cursor = store.database.rawQuery(query2, null);
		// count() always returns one row, so moveToFirst succeeds and a day with no plays reads 0.
		cursor.moveToFirst();
		final int count = cursor.getInt(0);
		cursor.close();
		store.helper.close();
		Toast.makeText(activity.getApplicationContext(), dateFormat.format(date) + ": " + count, Toast.LENGTH_SHORT).show();
	}
}
