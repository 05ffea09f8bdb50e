// Stand-in for the calendar library's date click listener, under the shrunk name the app's build gave it.
package com.roomorama.caldroid;

import android.view.View;

import java.util.Date;

public abstract class h
{
	public abstract void a(Date date, View view);
}
