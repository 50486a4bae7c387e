// Stand-in for the cocos2d-android engine (no registry serves it): a node tree that keeps its state
// and runs its timers, drawing nothing. Only what this project calls.
package org.cocos2d.nodes;

import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode
{
	private final List<CCNode> children = new ArrayList<CCNode>();
	private final Map<String, float[]> timers = new LinkedHashMap<String, float[]>();
	private CCNode parent = null;
	private CGPoint position = CGPoint.zero();
	private CGPoint anchorPoint = CGPoint.zero();
	private float scaleX = 1, scaleY = 1;
	private boolean visible = true;
	private int tag = -1;

	public void addChild( CCNode child )
	{
		child.parent = this;
		children.add( child );
	}

	// z orders drawing only, and nothing is drawn
	public void addChild( CCNode child, int z )
	{
		addChild( child );
	}

	public List<CCNode> getChildren()
	{
		return children;
	}

	public void setTag( int tag )
	{
		this.tag = tag;
	}

	public int getTag()
	{
		return tag;
	}

	public void setPosition( CGPoint position )
	{
		this.position = position;
	}

	public void setPosition( float x, float y )
	{
		setPosition( CGPoint.ccp( x, y ) );
	}

	public void setAnchorPoint( CGPoint anchorPoint )
	{
		this.anchorPoint = anchorPoint;
	}

	public void setAnchorPoint( float x, float y )
	{
		setAnchorPoint( CGPoint.ccp( x, y ) );
	}

	public void setScale( float scale )
	{
		scaleX = scale;
		scaleY = scale;
	}

	public void setScaleX( float scale )
	{
		scaleX = scale;
	}

	public void setScaleY( float scale )
	{
		scaleY = scale;
	}

	public void setVisible( boolean visible )
	{
		this.visible = visible;
	}

	// selector(float dt) every frame
	public void schedule( String selector )
	{
		schedule( selector, 0 );
	}

	// selector(float dt) every interval seconds: { interval, time since the last call }
	public void schedule( String selector, float interval )
	{
		timers.put( selector, new float[] { interval, 0 } );
	}

	public void unschedule( String selector )
	{
		timers.remove( selector );
	}

	// one frame of dt seconds for this node and all below it
	void tick( float dt )
	{
		for( String selector : new ArrayList<String>( timers.keySet() ) )
		{
			float[] timer = timers.get( selector );
			if( timer == null )
				continue;
			timer[1] += dt;
			if( timer[1] < timer[0] )
				continue;
			float elapsed = timer[1];
			timer[1] = timer[0] > 0 ? timer[1] - timer[0] : 0;
			perform( this, selector, float.class, elapsed );
		}
		for( CCNode child : new ArrayList<CCNode>( children ) )
			child.tick( dt );
	}

	// the touch in this node's own coordinates: the view's y flipped, each parent's position and scale undone
	public CGPoint convertTouchToNodeSpace( MotionEvent event )
	{
		CGSize size = CCDirector.sharedDirector().winSize();
		return toNodeSpace( CGPoint.ccp( event.getX(), size.height - event.getY() ) );
	}

	private CGPoint toNodeSpace( CGPoint point )
	{
		if( parent != null )
			point = parent.toNodeSpace( point );
		return CGPoint.ccp( ( point.x - position.x ) / scaleX, ( point.y - position.y ) / scaleY );
	}

	// calls target.selector(arg), as the engine's selectors do
	public static void perform( Object target, String selector, Class<?> type, Object arg )
	{
		try
		{
			target.getClass().getMethod( selector, type ).invoke( target, arg );
		}
		catch( InvocationTargetException e )
		{
			if( e.getCause() instanceof RuntimeException )
				throw (RuntimeException) e.getCause();
			throw new RuntimeException( e.getCause() );
		}
		catch( ReflectiveOperationException e )
		{
			throw new RuntimeException( e );
		}
	}
}
