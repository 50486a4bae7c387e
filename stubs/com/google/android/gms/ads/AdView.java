// Stand-in for AdMob's banner view (the SDK is not served here, and ads are not rebuilt): a bare type.
package com.google.android.gms.ads;

/**
 * This is not a View, unlike AdMob's AdView, which is a ViewGroup.
 */
public class AdView
{
}
