// Stand-in for the cocos2d-android engine (no registry serves it): a menu item that switches between items.
package org.cocos2d.menus;

public class CCMenuItemToggle extends CCMenuItem
{
	private CCMenuItem[] items;
	private int selectedIndex = 0;

	public static CCMenuItemToggle item( Object target, String selector, CCMenuItem... items )
	{
		CCMenuItemToggle toggle = new CCMenuItemToggle();
		toggle.items = items;
		toggle.setTarget( target, selector );
		return toggle;
	}

	@Override
	public void activate()
	{
		// This advances even while disabled and shows no item, while cocos2d's toggle advances
		// only when enabled and swaps its shown child.
		selectedIndex = ( selectedIndex + 1 ) % items.length;
		super.activate();
	}
}
