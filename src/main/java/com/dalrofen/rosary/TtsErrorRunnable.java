/*
 * Runs on the UI thread after a speech error and clicks the activity's pause button, following the
 * same path as a user pressing Pause.
 */
package com.dalrofen.rosary;

final class TtsErrorRunnable implements Runnable
{
	final TtsProgressListener listener;

	TtsErrorRunnable(final TtsProgressListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		listener.activity.pauseButton.performClick();
	}
}
