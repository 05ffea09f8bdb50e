/*
 * Handles the reset confirmation dialog. The positive button stops speech, swaps the pause button
 * for play, and starts a fresh RosaryState whose prayer is then shown. The negative button does
 * nothing.
 */
package com.dalrofen.rosary;

import android.content.DialogInterface;
import android.view.View;

import com.dalrofen.rosary.utility.RosaryState;

final class ResetClickListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;

	ResetClickListener(final MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch(which)
		{
			case DialogInterface.BUTTON_POSITIVE:
				//Yes button clicked
				MainActivity.stopSpeaking(activity);
				activity.pauseButton.setVisibility(View.GONE);
				activity.playButton.setVisibility(View.VISIBLE);
				try {activity.tts.stop();} catch(final Exception e){}
				// currentPrayer must be read from the new state before updatePrayerViews runs, or
				// the views would show the old prayer.
				activity.rosaryState = new RosaryState(activity);
				activity.currentPrayer = activity.rosaryState.getPrayer(activity);
				activity.updatePrayerViews();
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				//No button clicked
				break;
		}
	}
}
