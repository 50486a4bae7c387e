// Stand-in for the cocos2d-android engine (no registry serves it): holds its items; without a renderer
// nothing has a size, so it does no hit-testing and an item is pressed by its activate().
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;

public class CCMenu extends CCLayer
{
	public static CCMenu menu( CCMenuItem... items )
	{
		// Position stays at the origin here; cocos2d-android's menu starts at the window centre.
		CCMenu menu = new CCMenu();
		for( CCMenuItem item : items )
			menu.addChild( item );
		return menu;
	}
}
