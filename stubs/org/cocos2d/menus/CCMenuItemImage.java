// Stand-in for the cocos2d-android engine (no registry serves it): a menu item made from image files.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItemSprite
{
	public static CCMenuItemImage item( String normal, String selected )
	{
		return item( normal, selected, null, null );
	}

	public static CCMenuItemImage item( String normal, String selected, Object target, String selector )
	{
		return init( new CCMenuItemImage(), target, selector, CCSprite.sprite( normal ), CCSprite.sprite( selected ) );
	}
}
