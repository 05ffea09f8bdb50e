/*
 * Shows the preferences from R.layout.preferences. On creation it writes the saved notification
 * time, 16:00 if unset, as the time picker's summary, in 24-hour or 12-hour form to match the
 * device. While visible it listens for changes: a language change shows a restart toast, and any
 * change refreshes the mysteries list summary. On pause it stops listening and applies the chosen
 * language.
 */
package com.dalrofen.rosary;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.dalrofen.rosary.utility.TimePreference;
import com.dalrofen.rosary.utility.languages.LocaleHelper;

public class SettingsActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.preferences);
		TimePreference tp = (TimePreference) findPreference("notification_time");
		int tH = getPreferenceScreen().getSharedPreferences().getInt("notification_time.hour", 16);
		int tM = getPreferenceScreen().getSharedPreferences().getInt("notification_time.minute", 0);
		String tmpTime="";
		if (DateFormat.is24HourFormat(this.getApplicationContext()))
			tmpTime=String.format("%02d", tH)+":"+String.format("%02d", tM);
		else
		{
			// In 12-hour form hour 0 becomes 12AM, 12 stays 12PM and 13 to 23 drop by 12, so 16:05
			// shows as 04:05PM.
			if (tH >= 12)
				tmpTime=String.format("%02d", tH == 12 ? 12 : tH - 12)+":"+String.format("%02d", tM)+"PM";
			else
				tmpTime=String.format("%02d", tH == 0 ? 12 : tH)+":"+String.format("%02d", tM)+"AM";
		}
		tp.setSummary(tmpTime);
	}

	@Override
	protected void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		String momLang=PreferenceManager.getDefaultSharedPreferences(this).getString("language", "");
		// The language is applied on every pause, whether it changed or not.
		LocaleHelper.applyLocale(this, momLang, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if (key.equals("language"))
		{
			Toast.makeText(getBaseContext(), R.string.should_restart, Toast.LENGTH_LONG).show();
		}
		// This summary is refreshed after a change to any key, not only misteries_preference.
		ListPreference lp = (ListPreference) findPreference("misteries_preference");
        lp.setSummary(lp.getEntry());
	}
}
