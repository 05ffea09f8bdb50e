// Stand-in for the calendar library's date click listener.
package com.roomorama.caldroid;

import android.view.View;

import java.util.Date;

public abstract class CaldroidListener
{
	/**
	 * The only callback here, where the real listener also has empty onChangeMonth,
	 * onLongClickDate and onCaldroidViewCreated.
	 */
	public abstract void onSelectDate(Date date, View view);
}
