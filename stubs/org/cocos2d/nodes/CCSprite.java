// Stand-in for the cocos2d-android engine (no registry serves it): keeps its frame, draws nothing.
package org.cocos2d.nodes;

public class CCSprite extends CCNode
{
	private CCSpriteFrame frame;

	public CCSprite( String file )
	{
		frame = new CCSpriteFrame( file );
	}

	public static CCSprite sprite( String file )
	{
		return new CCSprite( file );
	}

	public static CCSprite sprite( CCSpriteFrame frame )
	{
		CCSprite sprite = new CCSprite( null );
		sprite.frame = frame;
		return sprite;
	}

	public CCSpriteFrame displayedFrame()
	{
		return frame;
	}

	public void setDisplayFrame( CCSpriteFrame frame )
	{
		this.frame = frame;
	}
}
