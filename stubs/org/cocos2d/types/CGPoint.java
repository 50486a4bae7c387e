// Stand-in for the cocos2d-android engine (no registry serves it): only what this project calls.
package org.cocos2d.types;

public class CGPoint
{
	public float x, y;

	public static CGPoint ccp( float x, float y )
	{
		CGPoint point = new CGPoint();
		point.x = x;
		point.y = y;
		return point;
	}

	public static CGPoint zero()
	{
		return ccp( 0, 0 );
	}
}
