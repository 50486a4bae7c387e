// Stand-in for AdMob's ad listener (the SDK is not served here, and ads are not rebuilt).
package com.google.android.gms.ads;

public abstract class AdListener
{
	/**
	 * Only onAdLoaded here; AdMob's AdListener also has onAdClosed and other callbacks.
	 */
	public void onAdLoaded()
	{
	}
}
