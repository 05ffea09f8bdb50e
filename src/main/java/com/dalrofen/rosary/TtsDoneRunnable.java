/*
 * Runs on the UI thread when an utterance finishes. If the activity is still speaking, it turns
 * vibration off and clicks Next to advance.
 */
package com.dalrofen.rosary;

final class TtsDoneRunnable implements Runnable
{
	final TtsProgressListener listener;

	TtsDoneRunnable(final TtsProgressListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		if(listener.activity.speaking)
		{
			listener.activity.vibrateEnabled = false;
			listener.activity.nextButton.performClick();
		}
	}
}
