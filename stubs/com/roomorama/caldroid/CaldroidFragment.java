// Stand-in for the calendar library's month fragment.
package com.roomorama.caldroid;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hirondelle.date4j.DateTime;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public abstract class CaldroidFragment extends Fragment
{
	public static int MONDAY = Calendar.MONDAY;
	public static int selectedBackgroundDrawable = -1;
	public static int selectedTextColor = Color.BLACK;
	public static int disabledBackgroundDrawable = -1;
	public static int disabledTextColor = Color.GRAY;

	public CaldroidListener caldroidListener;
	public HashMap extraData = new HashMap();

	private int month;
	private int year;
	private TextView title;
	private GridView grid;

	public CaldroidFragment()
	{
	}

	// Keeps the arguments and the shown month under key; setArguments takes them back.
	public void saveStatesToKey(Bundle outState, String key)
	{
		Bundle state = getArguments() == null ? new Bundle() : new Bundle(getArguments());
		if(month != 0)
		{
			state.putInt("month", month);
			state.putInt("year", year);
		}
		outState.putBundle(key, state);
	}

	public HashMap getCaldroidData()
	{
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		HashMap data = new HashMap();
		// These four are always null here, where the real fragment fills them from its setters for
		// disabled, selected and min or max dates.
		data.put("disableDates", null);
		data.put("selectedDates", null);
		data.put("minDate", null);
		data.put("maxDate", null);
		data.put("startDayOfWeek", args.getInt("startDayOfWeek", Calendar.SUNDAY));
		return data;
	}

	// Makes the grid adapter for a month (1..12).
	public abstract CaldroidGridAdapter getNewDatesGridAdapter(int month, int year);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Calendar now = Calendar.getInstance();
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		month = args.getInt("month", now.get(Calendar.MONTH) + 1);
		year = args.getInt("year", now.get(Calendar.YEAR));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Context context = getActivity();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER_VERTICAL);
		title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(20);
		// Months change only through these two buttons, with no swiping pager as in the real
		// fragment.
		header.addView(monthButton("<", -1));
		header.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
		header.addView(monthButton(">", 1));
		root.addView(header);
		LinearLayout weekdays = new LinearLayout(context);
		String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
		int start = (Integer) getCaldroidData().get("startDayOfWeek");
		for(int i = 0; i < 7; i++)
		{
			TextView name = new TextView(context);
			name.setGravity(Gravity.CENTER);
			name.setText(names[(start - 1 + i) % 7 + 1]);
			weekdays.addView(name, new LinearLayout.LayoutParams(0, -2, 1));
		}
		root.addView(weekdays);
		grid = new GridView(context);
		grid.setNumColumns(7);
		grid.setOnItemClickListener((parent, view, position, id) ->
		{
			if(caldroidListener != null)
			{
				DateTime day = (DateTime) parent.getItemAtPosition(position);
				caldroidListener.onSelectDate(new Date(day.getMilliseconds(TimeZone.getDefault())), view);
			}
		});
		root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
		refresh();
		return root;
	}

	private Button monthButton(String label, final int step)
	{
		Button button = new Button(getActivity());
		button.setText(label);
		button.setOnClickListener(v ->
		{
			month += step;
			if(month < 1 || month > 12)
			{
				year += step;
				month -= 12 * step;
			}
			// The listener is never told of the new month, where the real fragment calls
			// onChangeMonth.
			refresh();
		});
		return button;
	}

	private void refresh()
	{
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, 1);
		title.setText(new SimpleDateFormat("MMMM yyyy").format(cal.getTime()));
		grid.setAdapter(getNewDatesGridAdapter(month, year));
	}
}
