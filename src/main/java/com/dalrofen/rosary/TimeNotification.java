/*
 * Broadcast receiver that posts a reminder notification only when the promoEnabled preference is
 * on and app_is_running is off; otherwise it does nothing. Tapping the notification reopens
 * MainActivity. The notification plays the default sound and clears itself when tapped. Separate
 * SequenceCounter.next() calls supply the pending intent's request code and the notification ID.
 * The builder path depends on the platform level.
 */
package com.dalrofen.rosary;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;

import com.dalrofen.rosary.utility.SequenceCounter;

public class TimeNotification extends BroadcastReceiver
{

	private NotificationManager notificationManager;
	private Notification notification;

	@TargetApi(16)
	@Override
	public void onReceive(Context context, Intent arg1)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Both flags default to false, so until promoEnabled is stored as true no reminder is ever
		// posted.
		boolean promoNotify = prefs.getBoolean("promoEnabled", false);
		boolean isAppRunning = prefs.getBoolean("app_is_running", false);

		if(promoNotify && !isAppRunning)
		{
			Intent goBack = new Intent(context, MainActivity.class);
			PendingIntent pendingIntent =
					PendingIntent.getActivity(context, SequenceCounter.next(), goBack, Intent.FLAG_ACTIVITY_NEW_TASK);

			String title = context.getResources().getString(R.string.promemoria_titolo);
			String messageTicker = context.getResources().getString(R.string.app_name);
			String message = context.getResources().getString(R.string.promemoria_messaggio);

			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			//Make sure we don't use the new notification features on a device that doesn't have them, or it'll crash.
			if(android.os.Build.VERSION.SDK_INT >= 16)
			{
				// On API 16 and later, the launcher icon is added as a large icon and BigTextStyle
				// lets the full message expand. Older releases put the message in plain content
				// text and build with getNotification().
				Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
				notification = new Notification.Builder(context)
					.setContentTitle(title)
					.setTicker(messageTicker)
					.setWhen(System.currentTimeMillis())
					.setContentIntent(pendingIntent)
					.setDefaults(Notification.DEFAULT_SOUND)
					.setAutoCancel(true)
					.setSmallIcon(R.drawable.ic_launcher)
					.setLargeIcon(icon)
					.setStyle(new Notification.BigTextStyle().bigText(message)).build();
			}
			else
			{
				notification = new Notification.Builder(context)
					.setContentTitle(title)
					.setTicker(messageTicker)
					.setWhen(System.currentTimeMillis())
					.setContentIntent(pendingIntent)
					.setDefaults(Notification.DEFAULT_SOUND)
					.setAutoCancel(true)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentText(message).getNotification();
			}
			// This ID comes from its own next() call, apart from the request code taken above.
			notificationManager.notify(SequenceCounter.next(), notification);
		}
	}
}
