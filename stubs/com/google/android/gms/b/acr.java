// Stand-in for a Play services flag: a named setting with its default value.
package com.google.android.gms.b;

public final class acr
{
	public final String key;
	public final Integer defaultValue;

	private acr(final String key, final Integer defaultValue)
	{
		this.key = key;
		this.defaultValue = defaultValue;
	}

	public static acr a(final String key, final Integer defaultValue)
	{
		return new acr(key, defaultValue);
	}
}
