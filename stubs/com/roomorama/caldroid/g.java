// Stand-in for the calendar library's grid adapter, under the shrunk name the app's build gave it.
package com.roomorama.caldroid;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public abstract class g extends BaseAdapter
{
	protected ArrayList<a.a.a_2> a = new ArrayList<>();
	protected int b_3;
	protected Context d;
	protected ArrayList<a.a.a_2> e_3;
	protected ArrayList<a.a.a_2> f;
	protected a.a.a_2 i_2;
	protected a.a.a_2 j;
	protected HashMap p;

	// caldroidData is the fragment's r(); month is 1..12.
	@SuppressWarnings("unchecked")
	public g(Context context, int month, int year, HashMap caldroidData, HashMap extraData)
	{
		d = context;
		b_3 = month;
		p = extraData;
		e_3 = (ArrayList<a.a.a_2>) caldroidData.get("disableDates");
		f = (ArrayList<a.a.a_2>) caldroidData.get("selectedDates");
		i_2 = (a.a.a_2) caldroidData.get("minDate");
		j = (a.a.a_2) caldroidData.get("maxDate");
		Integer start = (Integer) caldroidData.get("startDayOfWeek");
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, 1);
		cal.add(Calendar.DATE, -((cal.get(Calendar.DAY_OF_WEEK) - (start == null ? Calendar.SUNDAY : start) + 7) % 7));
		for(int i = 0; i < 42; i++)
		{
			a.add(new a.a.a_2(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)));
			cal.add(Calendar.DATE, 1);
		}
	}

	// Today as a day.
	public a.a.a_2 b()
	{
		Calendar cal = Calendar.getInstance();
		return new a.a.a_2(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
	}

	// Per-day customisation hook, called last by getView; does nothing here.
	protected void a(a.a.a_2 day, View cellView, TextView tv)
	{
	}

	@Override
	public int getCount()
	{
		return a.size();
	}

	@Override
	public Object getItem(int position)
	{
		return a.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
}
