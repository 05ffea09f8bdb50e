/*
 * Handles taps on navigation drawer rows by position: row 0 opens SettingsActivity for a result,
 * row 1 opens the recitation calendar, and row 2 shares text through a chooser. Any other position
 * starts nothing. Every tap then unchecks the row and closes the drawer through the activity's
 * drawerList and drawerLayout fields.
 */
package com.dalrofen.rosary;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalrofen.rosary.utility.CaldroidSampleActivity;

final class DrawerItemClickListener implements AdapterView.OnItemClickListener
{
	final MainActivity activity;

	DrawerItemClickListener(final MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id)
	{
		switch(position)
		{
			case 0:
				final Intent settingsIntent = new Intent(activity, SettingsActivity.class);
				// Request code 1 identifies this launch when the result comes back to the
				// activity's onActivityResult.
				activity.startActivityForResult(settingsIntent, 1);
				break;
			case 1:
				final Intent calendarIntent = new Intent(activity, CaldroidSampleActivity.class);
				activity.startActivity(calendarIntent);
				break;
			case 2:
				final Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.description));
				intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share_url));
				// The chooser lists apps that accept plain text and uses the share string as its
				// title.
				activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share)));
				break;
			default:
				break;
		}
		//Uncheck the clicked drawer item and close the drawer
		activity.drawerList.setItemChecked(position, false);
		activity.drawerLayout.closeDrawer(activity.drawerList);
	}
}
