// Stand-in for the calendar library's grid adapter.
package com.roomorama.caldroid;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public abstract class CaldroidGridAdapter extends BaseAdapter
{
	protected ArrayList<DateTime> datetimeList = new ArrayList<>();
	protected int month;
	protected Context context;
	protected ArrayList<DateTime> disableDates;
	protected ArrayList<DateTime> selectedDates;
	protected DateTime minDateTime;
	protected DateTime maxDateTime;
	protected HashMap extraData;

	// caldroidData is the fragment's getCaldroidData(); month is 1..12.
	@SuppressWarnings("unchecked")
	public CaldroidGridAdapter(Context context, int month, int year, HashMap caldroidData, HashMap extraData)
	{
		this.context = context;
		this.month = month;
		this.extraData = extraData;
		disableDates = (ArrayList<DateTime>) caldroidData.get("disableDates");
		selectedDates = (ArrayList<DateTime>) caldroidData.get("selectedDates");
		minDateTime = (DateTime) caldroidData.get("minDate");
		maxDateTime = (DateTime) caldroidData.get("maxDate");
		Integer start = (Integer) caldroidData.get("startDayOfWeek");
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, 1);
		cal.add(Calendar.DATE, -((cal.get(Calendar.DAY_OF_WEEK) - (start == null ? Calendar.SUNDAY : start) + 7) % 7));
		// Always six weeks of 42 days, where the real adapter can use fewer when its six-week
		// setting is off.
		for(int i = 0; i < 42; i++)
		{
			datetimeList.add(DateTime.forDateOnly(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)));
			cal.add(Calendar.DATE, 1);
		}
	}

	protected DateTime getToday()
	{
		return DateTime.today(TimeZone.getDefault());
	}

	// Per-day customisation hook, called last by getView; does nothing here.
	protected void setCustomResources(DateTime dateTime, View backgroundView, TextView textView)
	{
	}

	@Override
	public int getCount()
	{
		return datetimeList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return datetimeList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
}
