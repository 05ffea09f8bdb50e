/*
 * Drawer toggle that asks MainActivity to invalidate its options menu each time the drawer opens
 * or closes, so the menu is prepared again for the new drawer state.
 */
package com.dalrofen.rosary;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;

final class DrawerToggle extends ActionBarDrawerToggle
{
	final MainActivity mainActivity;

	DrawerToggle(final MainActivity act, final Activity activity, final DrawerLayout dl)
	{
		super(activity, dl);
		mainActivity = act;
	}

	@Override
	public final void onDrawerOpened()
	{
		//call onPrepareOptionsMenu
		mainActivity.invalidateOptionsMenu();
	}

	@Override
	public final void onDrawerClosed()
	{
		//call onPrepareOptionsMenu
		mainActivity.invalidateOptionsMenu();
	}
}
