package com.dalrofen.rosary;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;

final class DrawerToggle extends android.support.v7.a.d
{
	final MainActivity mainActivity;

	DrawerToggle(final MainActivity act, final Activity activity, final DrawerLayout dl)
	{
		super(activity, dl);
		mainActivity = act;
	}

	/**
	 * Both overrides only invalidate the options menu so it is rebuilt.
	 */
	@Override
	public final void a()
	{
		//call onPrepareOptionsMenu
		mainActivity.invalidateOptionsMenu();
	}

	@Override
	public final void b()
	{
		//call onPrepareOptionsMenu
		mainActivity.invalidateOptionsMenu();
	}
}
