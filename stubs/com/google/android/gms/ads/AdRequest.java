// Stand-in for AdMob's ad request (the SDK is not served here, and ads are not rebuilt).
package com.google.android.gms.ads;

public class AdRequest
{
	public static class Builder
	{
		public AdRequest build()
		{
			// Builder has only build() here; AdMob's also takes keywords and extras.
			return new AdRequest();
		}
	}
}
