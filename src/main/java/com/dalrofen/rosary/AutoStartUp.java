/*
 * Runs on a received broadcast and registers the repeating daily TimeNotification alarm again at
 * the hour and minute saved in default preferences, or 16:00 if nothing is saved. The old alarm is
 * cancelled first. The first firing is set for today, or for a day later if that time has already
 * passed.
 */
package com.dalrofen.rosary;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.Date;

public class AutoStartUp extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		SharedPreferences shre= PreferenceManager.getDefaultSharedPreferences(context);
		int hour= shre.getInt("notification_time.hour", 16);
		int minute= shre.getInt("notification_time.minute", 0);
		
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, TimeNotification.class);
		
		// Reschedule the daily notification at the saved time
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
		
		// Cancelling with a matching PendingIntent removes the alarm set earlier, so only one
		// daily alarm stays registered.
		am.cancel(sender);
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, 0);
		Date date= cal.getTime();
		            
		// A time already past moves one INTERVAL_DAY later: 16:00 read at 17:30 first fires at
		// 16:00 tomorrow.
		if( date.getTime() < System.currentTimeMillis() )
		{
			date.setTime( date.getTime() + AlarmManager.INTERVAL_DAY );
		}
		am.setRepeating(AlarmManager.RTC_WAKEUP, date.getTime(), AlarmManager.INTERVAL_DAY, sender);
    }
}
