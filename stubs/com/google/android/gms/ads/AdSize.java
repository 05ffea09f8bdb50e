// Stand-in for the Play services ad size: SMART_BANNER is the full-width banner.
package com.google.android.gms.ads;

public final class AdSize
{
	/**
	 * Fixed 50 height here, where the real smart banner sizes its height to the screen.
	 */
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);
	public final int width;
	public final int height;

	public AdSize(final int width, final int height)
	{
		this.width = width;
		this.height = height;
	}
}
