/*
 * Checks the settings screen, the daily reminder and locale switching against the real app under
 * Robolectric, all through shared preferences. The keys written here are read by RosaryState,
 * MainActivity, the boot receiver and the reminder, so each test writes the keys it relies on
 * before starting the component under test. The 12 or 24 hour system setting is set where a
 * summary is checked, because the time summary follows it. The default locale is restored after
 * each test because LocaleHelper changes the default for the whole process.
 */
package com.dalrofen.rosary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.TimePicker;

import com.dalrofen.rosary.utility.Mystery;
import com.dalrofen.rosary.utility.RosaryState;
import com.dalrofen.rosary.utility.TimePreference;
import com.dalrofen.rosary.utility.languages.LocaleHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	/**
	 * Captured when the test instance is built, before any test changes it, so restoreLocale can
	 * put it back.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale()
	{
		// Reapplies the saved tag with true after every test, including tests that fail partway.
		LocaleHelper.applyLocale(app, locale.toLanguageTag(), true);
	}

	private void use12HourClock(boolean twelve)
	{
		// The app reads this value from Robolectric's settings provider to choose the summary
		// format.
		Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, twelve ? "12" : "24");
	}

	private ShadowAlarmManager alarms()
	{
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void settingsShowAndStoreEveryChoice()
	{
		use12HourClock(false);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		for (String key : new String[] {"misteries_preference", "language", "promoEnabled", "notification_time", "speed_value"})
			assertNotNull(key, settings.findPreference(key));
		// With nothing stored, the reminder defaults to this time, shown in 24-hour form.
		assertEquals("16:00", settings.findPreference("notification_time").getSummary());

		ListPreference mysteries = (ListPreference) settings.findPreference("misteries_preference");
		// The new value is stored at once: a fresh RosaryState reads it and picks the luminous
		// set.
		mysteries.setValue("3");
		assertEquals("Luminous", mysteries.getSummary().toString());
		assertEquals(Mystery.LUMINOSI, new RosaryState(app).mystery);

		((ListPreference) settings.findPreference("language")).setValue("it");
		assertEquals(app.getString(R.string.should_restart), ShadowToast.getTextOfLatestToast());

		TimePreference time = (TimePreference) settings.findPreference("notification_time");
		// Row 3 of the list is the reminder time, following the key order above; clicking it opens
		// the picker dialog.
		settings.getListView().performItemClick(null, 3, 3);
		AlertDialog dialog = (AlertDialog) time.getDialog();
		TimePicker picker = (TimePicker) dialog.findViewById(R.id.prefTimePicker);
		picker.setHour(7);
		picker.setMinute(30);
		// The positive button stores hour and minute under separate keys, and the summary is
		// zero-padded.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("07:30", time.getSummary());
		assertEquals(7, prefs.getInt("notification_time.hour", 0));
		assertEquals(30, prefs.getInt("notification_time.minute", 0));
	}

	@Test
	public void reminderSummariesInTwelveHourForm()
	{
		use12HourClock(true);
		int[][] times = {{16, 5}, {0, 30}, {12, 0}};
		// Midnight shows as 12AM and noon as 12PM, and 16:05 shows as 04:05PM.
		String[] expected = {"04:05PM", "12:30AM", "12:00PM"};
		for (int i = 0; i < times.length; i++)
		{
			prefs.edit().putInt("notification_time.hour", times[i][0]).putInt("notification_time.minute", times[i][1]).commit();
			SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
			TimePreference time = (TimePreference) settings.findPreference("notification_time");
			assertEquals(expected[i], time.getSummary());
			settings.getListView().performItemClick(null, 3, 3);
			((AlertDialog) time.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(expected[i], time.getSummary());
		}
	}

	@Test
	public void closingSettingsArmsTheDailyReminderAtTheNextTime()
	{
		// A minute ago: already past today, so the first alarm is tomorrow.
		Calendar past = Calendar.getInstance();
		past.add(Calendar.MINUTE, -1);
		prefs.edit().putInt("notification_time.hour", past.get(Calendar.HOUR_OF_DAY)).putInt("notification_time.minute", past.get(Calendar.MINUTE)).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Request code 1 with result code 0 is the return from settings, and it arms the reminder.
		main.onActivityResult(1, 0, null);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		long now = System.currentTimeMillis();
		// The trigger must be in the future and at most one day ahead. Because the chosen time
		// passed a minute ago, it lands about a day from now.
		assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(past.get(Calendar.HOUR_OF_DAY), at.get(Calendar.HOUR_OF_DAY));
		assertEquals(past.get(Calendar.MINUTE), at.get(Calendar.MINUTE));
	}

	@Test
	public void bootArmsTheReminderWhichPostsOnlyWhenOnAndTheAppIsAway() throws Exception
	{
		prefs.edit().putInt("notification_time.hour", 7).putInt("notification_time.minute", 30).commit();
		// The boot broadcast alone arms the same daily repeating alarm.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Each pair is promoEnabled then app_is_running. Only the pair that is on and away should
		// post, so three firings leave one notification.
		boolean[][] flags = {{false, false}, {true, true}, {true, false}};
		for (boolean[] f : flags)
		{
			prefs.edit().putBoolean("promoEnabled", f[0]).putBoolean("app_is_running", f[1]).commit();
			alarm.operation.send();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, shadowOf(notifications).size());
		Notification n = shadowOf(notifications).getAllNotifications().get(0);
		// Tapping the notification opens MainActivity.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void savedLanguageShowsTheAppInItalian()
	{
		prefs.edit().putString("language", "it").commit();
		// Running the application's onCreate again applies the stored language before the activity
		// starts.
		app.onCreate();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Rosario", main.getActionBar().getTitle());
		assertTrue(((android.widget.TextView) main.findViewById(R.id.textViewShortPrayer)).getText().toString().startsWith("Nel nome del Padre"));
	}

	@Test
	public void localeSettingsForms()
	{
		// The resource-qualifier form, with r before the region, and the hyphenated tag both give
		// the same locale.
		LocaleHelper.applyLocale(app, "pt-rBR", false);
		assertEquals(new Locale("pt", "BR"), app.getResources().getConfiguration().locale);
		LocaleHelper.applyLocale(app, "it", false);
		LocaleHelper.applyLocale(app, "pt-BR", false);
		assertEquals(new Locale("pt", "BR"), Locale.getDefault());
		// An empty tag with false keeps the current locale, while an empty tag with true brings
		// back the value saved in the locale field.
		LocaleHelper.applyLocale(app, "", false);
		assertEquals(new Locale("pt", "BR"), Locale.getDefault());
		LocaleHelper.applyLocale(app, "", true);
		assertEquals(locale, Locale.getDefault());
	}
}
