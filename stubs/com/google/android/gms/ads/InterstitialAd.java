// Stand-in for AdMob's interstitial (the SDK is not served here, and ads are not rebuilt): it always has
// an ad, and showing one writes a log line.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd
{
	private String adUnitId = null;
	private AdListener listener = null;

	public InterstitialAd( Context context )
	{
	}

	public void setAdUnitId( String adUnitId )
	{
		this.adUnitId = adUnitId;
	}

	public void setAdListener( AdListener listener )
	{
		this.listener = listener;
	}

	public void loadAd( AdRequest request )
	{
		if( listener != null )
			listener.onAdLoaded();
	}

	public void show()
	{
		Log.i( "InterstitialAd", "show " + adUnitId );
	}
}
