// Stand-in for the cocos2d-android engine (no registry serves it): names its image, which is never loaded.
package org.cocos2d.nodes;

public class CCSpriteFrame
{
	private final String file;

	CCSpriteFrame( String file )
	{
		this.file = file;
	}
}
