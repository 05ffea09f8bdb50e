/*
 * Shows the recitation calendar in a ReciteCalendarFragment. After a rotation it starts from the
 * saved fragment state; otherwise it opens on the current month with Monday first, swiping enabled
 * and six week rows. A DateClickListener reports the count for each tapped day. The single menu
 * item deletes every row from the recite table, then swaps in a new fragment that keeps the same
 * listener, so the grid is rebuilt from the now empty store.
 */
package com.dalrofen.rosary.utility;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.dalrofen.rosary.R;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CaldroidSampleActivity extends FragmentActivity
{
	private CaldroidFragment dialogFragment;
	private CaldroidFragment calendarFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		// The pattern gives a two-digit day, short month name and four-digit year in the device
		// locale; the date listener uses it for its toast text.
		final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

		//Setup caldroid fragment
		calendarFragment = new ReciteCalendarFragment();
		//Check saved state
		if(savedInstanceState != null)
		{
			//Restore the calendar's saved state
			if(savedInstanceState != null && savedInstanceState.containsKey("CALDROID_SAVED_STATE"))
			{
				Bundle caldroidSavedState = savedInstanceState.getBundle("CALDROID_SAVED_STATE");
				// The saved arguments replace the defaults, so the restored fragment keeps the
				// month and settings it showed before.
				calendarFragment.setArguments(caldroidSavedState);
			}
		}
		else
		{
			//Setup arguments
			Bundle args = new Bundle();
			Calendar cal = Calendar.getInstance();
			// Calendar.MONTH is zero-based while the fragment expects a one-based month, so
			// January's 0 is passed as 1.
			args.putInt("month", cal.get(Calendar.MONTH) + 1);
			args.putInt("year", cal.get(Calendar.YEAR));
			args.putBoolean("enableSwipe", true);
			args.putBoolean("sixWeeksInCalendar", true);
			args.putInt("startDayOfWeek", CaldroidFragment.MONDAY);
			calendarFragment.setArguments(args);
		}
		//Add the calendar fragment and commit
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		t.replace(calendarFragment);
		t.commit();
		//Setup calendar listener
		final DateClickListener listener = new DateClickListener(this, formatter);
		calendarFragment.caldroidListener = listener;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		// Group 0, item ID 1, order 0; ID 1 is the value onOptionsItemSelected switches on.
		menu.add(0, 1, 0, getString(R.string.empty_calendar));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
			case 1:
				//Delete all recitations and rebuild the calendar
				ReciteStore store = new ReciteStore(this);
				store.open();
				store.database.execSQL("DELETE FROM recite;");
				// The helper is closed only after the delete runs, which ends the connection that
				// open() created.
				store.helper.close();

				// A new fragment instance has no listener, so the current one is saved here and
				// set on the replacement.
				final CaldroidListener listener = calendarFragment.caldroidListener;
				calendarFragment = new ReciteCalendarFragment();
				calendarFragment.caldroidListener = listener;
				final Bundle args = new Bundle();
				final Calendar cal = Calendar.getInstance();
				args.putInt("month", cal.get(Calendar.MONTH) + 1);
				args.putInt("year", cal.get(Calendar.YEAR));
				args.putBoolean("enableSwipe", true);
				args.putBoolean("sixWeeksInCalendar", true);
				args.putInt("startDayOfWeek", CaldroidFragment.MONDAY);
				calendarFragment.setArguments(args);
				final FragmentTransaction t = getSupportFragmentManager().beginTransaction();
				t.replace(calendarFragment);
				t.commit();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if(calendarFragment != null)
		{
			// The key matches the one onCreate checks, so the calendar's month and settings
			// survive recreation.
			calendarFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
		}
		if(dialogFragment != null)
		{
			//Keep track of the dialog fragment
			dialogFragment.saveStatesToKey(outState, "DIALOG_CALDROID_SAVED_STATE");
		}
	}
}
