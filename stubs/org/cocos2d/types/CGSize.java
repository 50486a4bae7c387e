// Stand-in for the cocos2d-android engine (no registry serves it): only what this project calls.
package org.cocos2d.types;

public class CGSize
{
	public float width, height;

	public static CGSize make( float width, float height )
	{
		CGSize size = new CGSize();
		size.width = width;
		size.height = height;
		return size;
	}
}
