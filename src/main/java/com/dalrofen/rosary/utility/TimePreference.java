/*
 * Dialog preference that edits a time with a TimePicker. Automatic persistence is off, so the
 * value is stored as two ints under the preference key plus ".hour" and ".minute", not under the
 * key itself. Binding the dialog loads those ints, defaulting to hour 16 and minute 0, and follows
 * the device's 12- or 24-hour setting. On a positive close it writes both ints and sets the
 * summary to the formatted time.
 */
package com.dalrofen.rosary.utility;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.DialogPreference;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import com.dalrofen.rosary.R;

public class TimePreference extends DialogPreference
{
	private TimePicker timePicker;

	public TimePreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setPersistent(false);
	}

	private String formatTime(int hour, int minute)
	{
		String result;
		// timePicker is set in onBindDialogView, so this method only works after the dialog view
		// has been bound.
		if(DateFormat.is24HourFormat(timePicker.getContext()))
		{
			result = String.format("%02d", hour) + ":" + String.format("%02d", minute);
		}
		else
		{
			if(hour >= 12)
			{
				// Hour 12 stays 12PM and hour 13 becomes 01PM; both fields are zero-padded to two
				// digits.
				result = String.format("%02d", hour > 12 ? hour - 12 : hour) + ":" + String.format("%02d", minute) + "PM";
			}
			else
			{
				// Hour 0 shows as 12AM, as in SettingsActivity.
				result = String.format("%02d", hour == 0 ? 12 : hour) + ":" + String.format("%02d", minute) + "AM";
			}
		}
		return result;
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onBindDialogView(View view)
	{
		super.onBindDialogView(view);
		timePicker = view.findViewById(R.id.prefTimePicker);
		timePicker.setIs24HourView(DateFormat.is24HourFormat(timePicker.getContext()));
		// API 23 introduced setHour and getHour; older releases use the setCurrentHour and
		// getCurrentHour variants.
		if(android.os.Build.VERSION.SDK_INT >= 23)
		{
			timePicker.setHour(getSharedPreferences().getInt(getKey() + ".hour", 16));
			timePicker.setMinute(getSharedPreferences().getInt(getKey() + ".minute", 0));
		}
		else
		{
			timePicker.setCurrentHour(getSharedPreferences().getInt(getKey() + ".hour", 16));
			timePicker.setCurrentMinute(getSharedPreferences().getInt(getKey() + ".minute", 0));
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		super.onDialogClosed(positiveResult);
		if(positiveResult)
		{
			//Set the summary
			if(android.os.Build.VERSION.SDK_INT >= 23)
			{
				setSummary(formatTime(timePicker.getHour(), timePicker.getMinute()));

				//Clears focus from the Edit text so we can save state
				timePicker.clearFocus();

				//Store hour and minute
				SharedPreferences.Editor editor = getEditor();
				editor.putInt(getKey() + ".hour", timePicker.getHour());
				editor.putInt(getKey() + ".minute", timePicker.getMinute());
				// commit writes synchronously, so the stored time is saved before this method
				// returns.
				editor.commit();
			}
			else
			{
				//Set the summary
				setSummary(formatTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute()));

				//Clears focus from the Edit text so we can save state
				timePicker.clearFocus();

				//Store hour and minute
				SharedPreferences.Editor editor = getEditor();
				editor.putInt(getKey() + ".hour", timePicker.getCurrentHour());
				editor.putInt(getKey() + ".minute", timePicker.getCurrentMinute());
				editor.commit();
			}
		}
	}
}
