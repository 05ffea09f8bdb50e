/*
 * Dialog button handler whose onClick does nothing, so the button needs no action beyond the
 * dialog's own handling.
 */
package com.dalrofen.rosary;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;

	DismissClickListener(final MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
