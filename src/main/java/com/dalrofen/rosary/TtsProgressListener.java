/*
 * Text-to-speech progress callbacks arrive off the UI thread. Done and error events are therefore
 * posted through runOnUiThread as TtsDoneRunnable and TtsErrorRunnable, and start events are
 * ignored.
 */
package com.dalrofen.rosary;

import android.speech.tts.UtteranceProgressListener;

final class TtsProgressListener extends UtteranceProgressListener
{
	final MainActivity activity;

	TtsProgressListener(final MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onDone(String utteranceId)
	{
		activity.runOnUiThread(new TtsDoneRunnable(this));
	}

	@Override
	public final void onError(String utteranceId)
	{
		activity.runOnUiThread(new TtsErrorRunnable(this));
	}

	@Override
	public final void onStart(String utteranceId)
	{
	}
}
