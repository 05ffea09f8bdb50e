package com.dalrofen.rosary.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrofen.rosary.R;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import hirondelle.date4j.DateTime;

import java.util.Calendar;
import java.util.HashMap;

public final class CellAdapter extends CaldroidGridAdapter
{
	public CellAdapter(Context context, int month, int year, HashMap caldroidData, HashMap extraData)
	{
		super(context, month, year, caldroidData, extraData);
		this.extraData = extraData;
	}

	@SuppressLint("InflateParams")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// convertView may be a recycled cell; text color, background and count are set again below
		// so nothing carries over from its last date.
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.custom_cell, null);
		}

		// Keep the original padding of the cell
		final int paddingTop = convertView.getPaddingTop();
		// A background drawable can replace the view's padding, so all four values are read before
		// any background is set.
		final int paddingLeft = convertView.getPaddingLeft();
		final int paddingBottom = convertView.getPaddingBottom();
		final int paddingRight = convertView.getPaddingRight();

		final TextView tv = convertView.findViewById(R.id.tv1);
		tv.setTextColor(Color.BLACK);

		final TextView tv2 = convertView.findViewById(R.id.tv2);

		//Set color of the dates in previous / next month
		final DateTime cell = datetimeList.get(position);
		// Cells outside the shown month get the darker gray text.
		if(cell.getMonth() != month)
		{
			tv.setTextColor(ContextCompat.getColor(context, R.color.caldroid_darker_gray));
		}

		boolean shouldProcess = true;

		//Customize for disabled dates and date outside min/max dates
		if((minDateTime != null && cell.lt(minDateTime)) || (maxDateTime != null && cell.gt(maxDateTime)) || (disableDates != null && disableDates.indexOf(cell) != -1))
		{
			// When the value is -1 the bundled disable_cell drawable is used; today still gets its
			// own red-bordered gray background.
			tv.setTextColor(CaldroidFragment.disabledTextColor);
			if(CaldroidFragment.disabledBackgroundDrawable == -1)
			{
				convertView.setBackgroundResource(R.drawable.disable_cell);
			}
			else
			{
				convertView.setBackgroundResource(CaldroidFragment.disabledBackgroundDrawable);
			}
			if(cell.equals(getToday()))
			{
				convertView.setBackgroundResource(R.drawable.red_border_gray_bg);
			}

			//Don't customize any further
			shouldProcess = false;
		}

		//Customize for selected dates
		if(selectedDates != null && selectedDates.indexOf(cell) != -1)
		{
			if(CaldroidFragment.selectedBackgroundDrawable == -1)
			{
				convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.caldroid_sky_blue));
			}
			else
			{
				convertView.setBackgroundResource(CaldroidFragment.selectedBackgroundDrawable);
			}
			tv.setTextColor(CaldroidFragment.selectedTextColor);

			//Don't customize any further
			shouldProcess = false;
		}

		//Set color if date is today
		if(shouldProcess)
		{
			if(cell.equals(getToday()))
			{
				convertView.setBackgroundResource(R.drawable.red_border);
			}
			else
			{
				convertView.setBackgroundResource(R.drawable.cell_bg);
			}
		}

		//Look up the number of recitations for this day
		int recites = 0;
		Calendar cal = Calendar.getInstance();
		// The month argument of Calendar.set is zero-based, hence the minus one.
		cal.set(cell.getYear(), cell.getMonth() - 1, cell.getDay());
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		final long millis = cal.getTimeInMillis();
		// Keys are local-midnight millis as decimal strings; a count shows only if extraData stores it
		// under exactly this form, and its value must be an Integer.
		if(extraData.get(String.valueOf(millis)) != null)
		{
			recites = (Integer) extraData.get(String.valueOf(millis));
		}
		tv.setText("" + cell.getDay());
		if(recites > 0)
		{ //rosary
			tv.setBackgroundResource(R.drawable.small_rosary);
			tv2.setText(String.valueOf(recites));
		}
		else
		{
			// Resource 0 clears the rosary mark left from a recycled cell.
			tv.setBackgroundResource(0);
			tv2.setText("");
		}

		//Restore the original padding
		convertView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

		setCustomResources(cell, convertView, tv);

		return convertView;
	}
}
