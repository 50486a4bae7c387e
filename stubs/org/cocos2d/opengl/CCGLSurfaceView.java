// Stand-in for the cocos2d-android engine (no registry serves it): a plain view with no GL surface,
// that hands its touches to the director.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.CCDirector;

public class CCGLSurfaceView extends View
{
	public CCGLSurfaceView( Context context )
	{
		super( context );
	}

	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		// This dispatches at once on the UI thread; cocos2d-android's view queues the touch for
		// its GL thread.
		CCDirector.sharedDirector().dispatchTouch( event );
		return true;
	}
}
