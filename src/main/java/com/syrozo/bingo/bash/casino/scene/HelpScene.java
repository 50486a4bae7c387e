/*
 * Builds the help screen and its way back to the main screen. The static scene() wraps a new layer
 * in a scene. The constructor scales a 2048x1536 design layout to the window and places a
 * background, a home button and its label. The button's onHome callback then replaces this scene
 * with the main one.
 */
package com.syrozo.bingo.bash.casino.scene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public class HelpScene extends CCLayer
{
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		HelpScene layer = new HelpScene();
		scene.addChild( layer );
		return scene;
	}

	public HelpScene()
	{
		// Scale the 2048x1536 design layout to the screen
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// On a 1024x768 window both scales are 0.5, so the background's centre at (1024, 768)
		// lands at (512, 384).
		setScaleX( winSize.width / 2048.0f );
		setScaleY( winSize.height / 1536.0f );
		setAnchorPoint( 0, 0 );

		CCSprite spHelp = CCSprite.sprite( "img/help_background.jpg" );
		spHelp.setPosition( 1024, 768 );
		addChild( spHelp );

		// The engine finds onHome by name on this target, so renaming that method silently unhooks
		// the button.
		CCMenuItemImage btnHome = CCMenuItemImage.item( "img/cardselect_home_button.png", "img/cardselect_home_button.png", this, "onHome" );
		btnHome.setPosition( 200, 1358 );
		CCMenu menu = CCMenu.menu( btnHome );
		// With the menu at the origin, the item's position is read directly in the layer's design
		// coordinates.
		menu.setPosition( 0, 0 );
		addChild( menu );

		CCSprite spHome = CCSprite.sprite( "img/cardselect_home_label.png" );
		spHome.setPosition( 342, 1358 );
		addChild( spHome );
	}

	public void onHome( Object sender )
	{
		CCDirector.sharedDirector().replaceScene( MainScene.scene() );
	}
}
