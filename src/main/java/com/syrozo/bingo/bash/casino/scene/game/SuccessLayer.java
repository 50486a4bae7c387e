/*
 * Shows the overlay for a won game: a success image centred in the 2048x1536 design space and a
 * home button. onHome replaces the whole running scene with the main scene. The layer sets no
 * scale of its own, so its positions assume a parent already scaled to the design layout.
 */
package com.syrozo.bingo.bash.casino.scene.game;

import com.syrozo.bingo.bash.casino.scene.MainScene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;

public class SuccessLayer extends CCLayer
{
	public SuccessLayer()
	{
		CCSprite spSuccess = CCSprite.sprite( "img/bingo_success.png" );
		spSuccess.setPosition( 1024, 768 );
		addChild( spSuccess );

		CCMenuItemImage btnHome = CCMenuItemImage.item( "img/cardselect_home_button.png", "img/cardselect_home_button.png", this, "onHome" );
		btnHome.setPosition( 1024, 400 );
		CCMenu menu = CCMenu.menu( btnHome );
		menu.setPosition( 0, 0 );
		addChild( menu );
	}

	public void onHome( Object sender )
	{
		CCDirector.sharedDirector().replaceScene( MainScene.scene() );
	}
}
