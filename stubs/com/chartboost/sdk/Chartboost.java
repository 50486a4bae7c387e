// Stand-in for the Chartboost SDK (not served here, and ads are not rebuilt): a log line a call, nothing shown.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost
{
	private static final Chartboost chartboost = new Chartboost();

	public static Chartboost sharedChartboost()
	{
		return chartboost;
	}

	public void onCreate( Activity activity, String appId, String appSignature, Object delegate )
	{
		Log.i( "Chartboost", "onCreate " + appId );
	}

	public void startSession()
	{
		Log.i( "Chartboost", "startSession" );
	}

	public void showInterstitial()
	{
		Log.i( "Chartboost", "showInterstitial" );
	}

	public void onStart( Activity activity )
	{
		Log.i( "Chartboost", "onStart" );
	}
}
