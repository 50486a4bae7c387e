// Stand-in for the cocos2d-android engine (no registry serves it): a button that calls target.selector(this).
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode
{
	private Object target = null;
	private String selector = null;
	private boolean isEnabled = true;

	protected void setTarget( Object target, String selector )
	{
		this.target = target;
		this.selector = selector;
	}

	public void setIsEnabled( boolean enabled )
	{
		isEnabled = enabled;
	}

	// what a press does: nothing while disabled
	public void activate()
	{
		if( isEnabled && target != null )
			CCNode.perform( target, selector, Object.class, this );
	}
}
