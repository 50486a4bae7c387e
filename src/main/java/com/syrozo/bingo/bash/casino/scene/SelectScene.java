/*
 * Shows four cards and a home button after the player presses Play. Picking a card stores its
 * index on the Bingo activity and replaces the scene with the game scene, while home returns to
 * the main lobby. Like the lobby, the layer uses a 2048x1536 design layout scaled to the window,
 * with the anchor at zero.
 */
package com.syrozo.bingo.bash.casino.scene;

import com.syrozo.bingo.bash.casino.Bingo;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public class SelectScene extends CCLayer{

	public static CCScene scene() {
		CCScene scene = CCScene.node();
		SelectScene layer = new SelectScene();
		scene.addChild(layer);
		return scene;
	}

	public SelectScene() {
		init();		
	}
	private void init() {
		
		// Scale the 2048x1536 design layout to the screen
		CGSize winSize = CCDirector.sharedDirector().winSize();
		float fScaleX = winSize.width / 2048.0f;
		float fScaleY = winSize.height / 1536.0f;
		setScaleX(fScaleX);
		setScaleY(fScaleY);	
		
		setAnchorPoint(0, 0);
		
		CCSprite spBG = CCSprite.sprite("img/cardselect_background.jpg");
		spBG.setPosition(1024, 768);
		addChild(spBG);

		CCMenuItemImage btnCard1 = CCMenuItemImage.item("img/cardselect_card1.png", "img/cardselect_card1.png", this, "onCard");
		// onCard turns tags 1–4 into card indices 0–3.
		btnCard1.setTag(1);
		btnCard1.setPosition(710, 926);
		
		CCMenuItemImage btnCard2 = CCMenuItemImage.item("img/cardselect_card2.png", "img/cardselect_card2.png", this, "onCard");
		btnCard2.setTag(2);
		btnCard2.setPosition(1338, 926);

		CCMenuItemImage btnCard3 = CCMenuItemImage.item("img/cardselect_card3.png", "img/cardselect_card3.png", this, "onCard");
		btnCard3.setTag(3);
		btnCard3.setPosition(710, 336);
		
		CCMenuItemImage btnCard4 = CCMenuItemImage.item("img/cardselect_card4.png", "img/cardselect_card4.png", this, "onCard");
		btnCard4.setTag(4);
		btnCard4.setPosition(1338, 336);
		
		CCMenuItemImage btnHome = CCMenuItemImage.item("img/cardselect_home_button.png", "img/cardselect_home_button.png", this, "onHome");
		btnHome.setPosition(200, 1358);
		
		// The menu sits at the origin, so the buttons' design coordinates are used as given.
		CCMenu menu = CCMenu.menu(btnCard1, btnCard2, btnCard3, btnCard4, btnHome);
		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);
		addChild(menu);
		
		CCSprite spHome = CCSprite.sprite("img/cardselect_home_label.png");
		spHome.setPosition(342, 1358);
		addChild(spHome);		
	}	
	/**
	 * The tag minus 1 gives the card index. For example, card 3 (tag 3) stores 2, and this is
	 * stored before the game scene replaces this one.
	 */
	public void onCard(Object sender)
	{
		CCNode node = (CCNode)sender;
		Bingo bingo = (Bingo)CCDirector.sharedDirector().getActivity();
		bingo.setCard(node.getTag() - 1);
		CCDirector.sharedDirector().replaceScene(GameScene.scene());
	}
	public void onHome(Object sender)
	{
		// A new MainScene rebuilds the lobby from the activity's current state, including any
		// coins already taken by onPlay.
		CCDirector.sharedDirector().replaceScene(MainScene.scene());
	}
}
