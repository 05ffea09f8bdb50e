/*
 * Plain holder pairing a drawer row's title with the drawable resource ID shown as its icon.
 */
package com.dalrofen.rosary;

public final class DrawerItem
{
	public int iconRes;
	public String title;

	public DrawerItem(final String title, final int iconRes)
	{
		this.iconRes = iconRes;
		this.title = title;
	}
}
