// Stand-in for the Play services ad request: only holds the content URL.
package com.google.android.gms.ads;

public final class AdRequest
{
	public final String contentUrl;

	AdRequest(final String contentUrl)
	{
		this.contentUrl = contentUrl;
	}

	public static final class Builder
	{
		private String url;

		public Builder setContentUrl(final String contentUrl)
		{
			url = contentUrl;
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest(url);
		}
	}
}
