// Stand-in for the cocos2d-android engine (no registry serves it): a menu item shown by sprites.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemSprite extends CCMenuItem
{
	private int opacity = 255;

	// normal, selected and, if given, disabled sprite
	protected static <T extends CCMenuItemSprite> T init( T item, Object target, String selector, CCSprite... sprites )
	{
		for( CCSprite sprite : sprites )
			item.addChild( sprite );
		item.setTarget( target, selector );
		return item;
	}

	public static CCMenuItemSprite item( CCSprite normal, CCSprite selected )
	{
		return init( new CCMenuItemSprite(), null, null, normal, selected );
	}

	public static CCMenuItemSprite item( CCSprite normal, CCSprite selected, Object target, String selector )
	{
		return init( new CCMenuItemSprite(), target, selector, normal, selected );
	}

	public static CCMenuItemSprite item( CCSprite normal, CCSprite selected, CCSprite disabled, Object target, String selector )
	{
		return init( new CCMenuItemSprite(), target, selector, normal, selected, disabled );
	}

	public void setOpacity( int opacity )
	{
		this.opacity = opacity;
	}
}
