/*
 * Shows the start screen, whose login button opens an Android dialog that asks for a name. The
 * dialog is built inside runOnUiThread, since Android views and dialogs belong on the UI thread.
 * Only the dialog's OK handler reads the typed text. A non-empty name is handed to the Bingo
 * activity's load, and then the main scene replaces this one. An empty name leaves the player on
 * this screen.
 */
package com.syrozo.bingo.bash.casino.scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.syrozo.bingo.bash.casino.Bingo;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public class LogoScene extends CCLayer
{
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		LogoScene layer = new LogoScene();
		scene.addChild( layer );
		return scene;
	}

	public LogoScene()
	{
		// Scale the 2048x1536 design layout to the screen
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setScaleX( winSize.width / 2048.0f );
		setScaleY( winSize.height / 1536.0f );
		setAnchorPoint( 0, 0 );

		CCSprite spLogo = CCSprite.sprite( "img/logo_background.jpg" );
		spLogo.setPosition( 1024, 768 );
		addChild( spLogo );

		CCMenuItemImage btnLogin = CCMenuItemImage.item( "img/logo_login_button.png", "img/logo_login_button.png", this, "onLogin" );
		btnLogin.setPosition( 1024, 300 );
		CCMenu menu = CCMenu.menu( btnLogin );
		menu.setPosition( 0, 0 );
		addChild( menu );
	}

	// asks the player's name; with one, that player's progress is loaded
	public void onLogin( Object sender )
	{
		// The director's activity is cast to Bingo, so this scene only works while running inside
		// that activity.
		final Bingo bingo = (Bingo) CCDirector.sharedDirector().getActivity();
		bingo.runOnUiThread( new Runnable()
		{
			@Override
			public void run()
			{
				final EditText editName = new EditText( bingo );
				new AlertDialog.Builder( bingo )
					.setTitle( "Log in" )
					.setView( editName )
					.setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick( DialogInterface dialog, int which )
						{
							String name = editName.getText().toString();
							// An empty name just lets the dialog close and keeps the login screen
							// up. A name of only spaces is not empty and gets through.
							if( name.equals( "" ) )
								return;
							// load runs before MainScene.scene() builds the next screen.
							bingo.load( name );
							CCDirector.sharedDirector().replaceScene( MainScene.scene() );
						}
					} )
					.show();
			}
		} );
	}
}
