/*
 * Hosts the game's cocos2d view and passes the back key to the game. onCreate gives the activity a
 * GL surface and attaches the shared director to it. The back key is first offered to each
 * GameScene found among the running scene's direct children.
 */
package com.syrozo.bingo.bash.casino.nodes;

import android.app.Activity;
import android.os.Bundle;

import com.syrozo.bingo.bash.casino.scene.GameScene;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCGLSurfaceView;

public class CocosActivity extends Activity
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		CCGLSurfaceView view = new CCGLSurfaceView( this );
		setContentView( view );
		CCDirector.sharedDirector().attachInView( view );
	}

	@Override
	public void onBackPressed()
	{
		for( CCNode child : CCDirector.sharedDirector().getRunningScene().getChildren() )
		{
			if( child instanceof GameScene )
				( (GameScene) child ).onBackPressed();
		}
		// This runs after the GameScene handlers, so the activity's default back handling, which
		// finishes it, still takes place.
		super.onBackPressed();
	}
}
