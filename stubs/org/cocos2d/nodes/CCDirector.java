// Stand-in for the cocos2d-android engine (no registry serves it): runs the scene's timers on the main
// looper's clock and hands it the view's touches; renders nothing. Only what this project calls.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

public class CCDirector implements Runnable
{
	private static final long FRAME_MS = 16;
	private static final CCDirector director = new CCDirector();

	private Activity activity = null;
	private CCScene runningScene = null;
	private Handler handler = null;
	private long lastFrame = 0;

	public static CCDirector sharedDirector()
	{
		return director;
	}

	public void attachInView( View view )
	{
		activity = (Activity) view.getContext();
	}

	public Activity getActivity()
	{
		return activity;
	}

	public CGSize winSize()
	{
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		return CGSize.make( metrics.widthPixels, metrics.heightPixels );
	}

	public CCScene getRunningScene()
	{
		return runningScene;
	}

	public void runWithScene( CCScene scene )
	{
		replaceScene( scene );
		if( handler != null )
			handler.removeCallbacks( this );
		handler = new Handler( Looper.getMainLooper() );
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed( this, FRAME_MS );
	}

	// the old scene's timers stop, as only the running scene gets frames
	public void replaceScene( CCScene scene )
	{
		runningScene = scene;
		Log.d( "CCDirector", "running " + scene.getChildren().get( 0 ).getClass().getSimpleName() );
	}

	// one frame
	public void run()
	{
		long now = SystemClock.uptimeMillis();
		( (CCNode) runningScene ).tick( ( now - lastFrame ) / 1000f );
		lastFrame = now;
		handler.postDelayed( this, FRAME_MS );
	}

	public void dispatchTouch( MotionEvent event )
	{
		if( event.getActionMasked() == MotionEvent.ACTION_DOWN )
			touch( runningScene, event );
	}

	private void touch( CCNode node, MotionEvent event )
	{
		if( node instanceof CCLayer && ( (CCLayer) node ).isTouchEnabled() )
			( (CCLayer) node ).ccTouchesBegan( event );
		for( CCNode child : new ArrayList<CCNode>( node.getChildren() ) )
			touch( child, event );
	}
}
