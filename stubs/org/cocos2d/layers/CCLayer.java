// Stand-in for the cocos2d-android engine (no registry serves it): a node that may take the view's touches.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode
{
	private boolean isTouchEnabled = false;

	public static CCLayer node()
	{
		return new CCLayer();
	}

	public void setIsTouchEnabled( boolean enabled )
	{
		// This only stores the flag, while cocos2d-android's also registers the layer with its
		// touch dispatcher.
		isTouchEnabled = enabled;
	}

	public boolean isTouchEnabled()
	{
		return isTouchEnabled;
	}

	public boolean ccTouchesBegan( MotionEvent event )
	{
		return false;
	}
}
