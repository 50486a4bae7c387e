/*
 * Builds the lobby screen, where the player picks a room (level 0–4) and a difficulty (0–3),
 * toggles sound, effects and the advanced option, then moves on to card selection, help, the logo
 * screen or app exit. The layer is laid out in a fixed 2048x1536 design space and scaled to fit
 * the window. The constructor reads the current settings from the Bingo activity, builds every
 * sprite and menu item in init, then applies the stored audio flags and starts the background
 * music. Menu callbacks write changes straight back to the activity. They also keep the room
 * picture, the room title and the Play, Next and Prev buttons in step with the chosen level.
 */
package com.syrozo.bingo.bash.casino.scene;

import com.google.android.gms.ads.AdRequest;
import com.syrozo.bingo.bash.casino.Bingo;
import com.syrozo.bingo.bash.casino.R;
import com.syrozo.bingo.bash.casino.SoundManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class MainScene extends CCLayer{

	AdRequest adRequest;

	/**
	 * Pictures and titles for the five rooms, filled in init and indexed by level 0–4. The room
	 * sprites switch between these frames rather than being rebuilt.
	 */
	private CCSpriteFrame frameRoom[] = new CCSpriteFrame[5];
	private CCSpriteFrame frameRoomTitle[] = new CCSpriteFrame[5];
	
	/**
	 * Kept as fields because onNext and onPrev enable or disable them again after the level
	 * changes.
	 */
	private CCMenuItemSprite btnPlay, btnNext, btnPrev;
	
	private Bingo bingo=null;
	
	private CCSprite spRoom=null, spRoomTitle=null, spSelectLevel=null;
	
	/**
	 * Left-centre positions of the four difficulty marker sprites, from top to bottom, indexed by
	 * difficulty 0–3. The selected marker is moved onto one of these.
	 */
	private CGPoint posDifficulty[] = {
			CGPoint.ccp(50, 1136),
			CGPoint.ccp(50, 956),
			CGPoint.ccp(50, 776),
			CGPoint.ccp(50, 596)
	};
	/**
	 * Label buttons sit at the same heights as the markers, 110 units further right, so each label
	 * lines up with its marker.
	 */
	private CGPoint posDifficultyLabel[] = {
			CGPoint.ccp(160, 1136),
			CGPoint.ccp(160, 956),
			CGPoint.ccp(160, 776),
			CGPoint.ccp(160, 596)
	};
	
	/**
	 * Wraps a new layer in a scene so it can be passed to CCDirector.replaceScene.
	 */
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		MainScene layer = new MainScene();
		scene.addChild(layer);
		return scene;
	}

	public MainScene() {		
		
		// Scale the 2048x1536 design layout to the screen
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// Example: a 1024x768 window gives a scale of 0.5 on both axes, so the design centre
		// (1024, 768) lands at the centre of the window.
		float fScaleX = winSize.width / 2048.0f;
		float fScaleY = winSize.height / 1536.0f;
		
		setScaleX(fScaleX);
		setScaleY(fScaleY);
		setAnchorPoint(0, 1);		
		
		// The running activity holds the settings and progress that this screen reads and writes.
		bingo = (Bingo)CCDirector.sharedDirector().getActivity();
		
		// init sets the anchor point to zero, so that is the anchor the layer keeps after
		// construction.
		init();
		
		// The audio flags are applied before playBGM, so the music starts muted or audible to
		// match the stored setting.
		SoundManager.sharedSoundManager().setBackgroundMusicOn(bingo.getSound());
		SoundManager.sharedSoundManager().setEffectOn(bingo.getEffect());
		SoundManager.sharedSoundManager().playBGM(R.raw.music, true);
		
	}
	private void init() {
		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		float fScaleX = winSize.width / 2048.0f;
		float fScaleY = winSize.height / 1536.0f;
		setScaleX(fScaleX);
		setScaleY(fScaleY);		

		setAnchorPoint(CGPoint.zero());
		
		CCSprite spBG = CCSprite.sprite("img/main_background.jpg");
		spBG.setPosition(CGPoint.ccp(1024, 768));
		addChild(spBG);
		
		CCSprite spRoomBG = CCSprite.sprite("img/main_room_background.png");
		spRoomBG.setPosition(CGPoint.ccp(1024, 768));
		addChild(spRoomBG);
		
		btnPlay = CCMenuItemSprite.item(CCSprite.sprite("img/main_play_button.png"), CCSprite.sprite("img/main_play_button.png"), CCSprite.sprite("img/main_locked_button.png"), this, "onPlay");
		btnPlay.setPosition(CGPoint.ccp(1024, 484));
		// && binds tighter than ||, so Play is disabled when the room is above the unlocked limit,
		// or when the room is above 0 and the player has 10 coins or fewer. Example: at level 2
		// with limit 3, 11 coins leaves Play enabled, while 10 coins disables it, because onPlay
		// charges 10.
		if((bingo.getLevel() > bingo.getLimitLevel()) || (bingo.getLevel() > 0) && (bingo.getCoin() <= 10))
			btnPlay.setIsEnabled(false);
		
		btnNext = CCMenuItemSprite.item(CCSprite.sprite("img/main_nextroom_button_normal.png"), CCSprite.sprite("img/main_nextroom_button_hover.png"), this, "onNext");
		btnNext.setPosition(CGPoint.ccp(1450, 511));
		int iLevel = bingo.getLevel();
		// Room 4 is the last one, so Next is disabled and greyed to opacity 150 there. Room 0 does
		// the same for Prev below.
		if(iLevel == 4)
		{
			btnNext.setIsEnabled(false);
			btnNext.setOpacity(150);
		}
		
		btnPrev = CCMenuItemSprite.item(CCSprite.sprite("img/main_prevroom_button_normal.png"), CCSprite.sprite("img/main_prevroom_button_hover.png"), this, "onPrev");
		btnPrev.setPosition(CGPoint.ccp(624, 511));
		if(iLevel == 0)
		{
			btnPrev.setIsEnabled(false);
			btnPrev.setOpacity(150);
		}
		
		// Tags 1001-1004 map to difficulty indices 0-3
		CCMenuItemSprite btnBeginner = CCMenuItemSprite.item(CCSprite.sprite("img/main_beginner_label.png"), CCSprite.sprite("img/main_beginner_label.png"), 
				this, "onDifficulty");
		btnBeginner.setTag(1001);
		btnBeginner.setAnchorPoint(0, 0.5f);
		btnBeginner.setPosition(posDifficultyLabel[0]);
		
		CCMenuItemSprite btnEasy = CCMenuItemSprite.item(CCSprite.sprite("img/main_easy_label.png"), CCSprite.sprite("img/main_easy_label.png"), 
				this, "onDifficulty");
		btnEasy.setTag(1002);
		btnEasy.setAnchorPoint(0, 0.5f);
		btnEasy.setPosition(posDifficultyLabel[1]);
		
		CCMenuItemSprite btnMedium = CCMenuItemSprite.item(CCSprite.sprite("img/main_medium_label.png"), CCSprite.sprite("img/main_medium_label.png"), 
				this, "onDifficulty");
		btnMedium.setTag(1003);
		btnMedium.setAnchorPoint(0, 0.5f);
		btnMedium.setPosition(posDifficultyLabel[2]);
		
		CCMenuItemSprite btnHard = CCMenuItemSprite.item(CCSprite.sprite("img/main_hard_label.png"), CCSprite.sprite("img/main_hard_label.png"), 
				this, "onDifficulty");
		btnHard.setTag(1004);
		btnHard.setAnchorPoint(0, 0.5f);
		btnHard.setPosition(posDifficultyLabel[3]);
		
		CCMenuItemSprite btnLogOut = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_logout_button.png"), CCSprite.sprite("img/main_logout_button.png"), 
				this, "onLogOut");
		btnLogOut.setPosition(128, 116);
		
		CCMenuItemSprite btnExit = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_exit_button.png"), CCSprite.sprite("img/main_exit_button.png"), 
				this, "onExit");
		btnExit.setPosition(1958, 116);
		
		CCMenuItemSprite btnProfile = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_profile_button.png"), CCSprite.sprite("img/main_profile_button.png"), 
				this, "onProfile");
		btnProfile.setPosition(576, 1451);
		
		CCMenuItemImage btnCoin = CCMenuItemImage.item("img/main_coinplus_button.png", "img/main_coinplus_button.png", 
				this, "onCoin");
		btnCoin.setPosition(1951, 1451);
		
		CCMenuItemSprite btnHelp = CCMenuItemSprite.item(CCSprite.sprite("img/main_help_button.png"), 
				CCSprite.sprite("img/main_help_button_hover.png"), this, "onHelp");
		btnHelp.setPosition(1950, 1003);
		
		CCMenuItemToggle btnAdvanced;
		CCMenuItemSprite btnAdvanceEnable = CCMenuItemImage.item("img/main_advanced_check.png", "img/main_advanced_check.png");
		CCMenuItemSprite btnAdvanceDisable = CCMenuItemImage.item("img/main_advanced_uncheck.png", "img/main_advanced_uncheck.png");
		// CCMenuItemToggle shows its first item first, so the order is chosen to show the stored
		// setting. Each tap flips the picture and calls onAdvance, which flips the stored flag, so
		// the two stay in step. The effect and music toggles below use the same pattern.
		if(bingo.getAdvanced())
			btnAdvanced = CCMenuItemToggle.item(this, "onAdvance", btnAdvanceEnable, btnAdvanceDisable);
		else
			btnAdvanced = CCMenuItemToggle.item(this, "onAdvance", btnAdvanceDisable, btnAdvanceEnable);
		btnAdvanced.setPosition(330, 376);
		
		CCMenuItemToggle btnEffect;
		CCMenuItemSprite btnEffectEnable = CCMenuItemSprite.item(CCSprite.sprite("img/main_option_music_normal.png"), CCSprite.sprite("img/main_option_music_disable.png"));
		CCMenuItemSprite btnEffectDisable = CCMenuItemSprite.item(CCSprite.sprite("img/main_option_music_disable.png"), CCSprite.sprite("img/main_option_music_normal.png"));
		if(bingo.getEffect())
			btnEffect = CCMenuItemToggle.item(this, "onEffect", btnEffectEnable, btnEffectDisable);
		else			
			btnEffect = CCMenuItemToggle.item(this, "onEffect", btnEffectDisable, btnEffectEnable);
		btnEffect.setPosition(1950, 1224);
		
		CCMenuItemToggle btnMusic;
		CCMenuItemSprite btnMusicEnable = CCMenuItemSprite.item(CCSprite.sprite("img/main_option_sound_normal.png"), CCSprite.sprite("img/main_option_sound_disable.png"));
		CCMenuItemSprite btnMusicDisable = CCMenuItemSprite.item(CCSprite.sprite("img/main_option_sound_disable.png"), CCSprite.sprite("img/main_option_sound_normal.png"));
		if(bingo.getSound())
			btnMusic = CCMenuItemToggle.item(this, "onSound", btnMusicEnable, btnMusicDisable);
		else				
			btnMusic = CCMenuItemToggle.item(this, "onSound", btnMusicDisable, btnMusicEnable);
		btnMusic.setPosition(1950, 1118);
		
		// Added at z order 1, so every button draws above the sprites added at the default z
		// order, including those added later.
		CCMenu menu = CCMenu.menu(btnPlay, btnNext, btnPrev, btnBeginner, btnEasy, btnMedium, btnHard, btnLogOut, btnExit, btnProfile, btnCoin, btnHelp, btnEffect, btnMusic, btnAdvanced);
		menu.setAnchorPoint(CGPoint.zero());
		menu.setPosition(CGPoint.zero());
		addChild(menu, 1);
		
		CCSprite spLogOut = CCSprite.sprite("img/main_logout_label.png");
		spLogOut.setPosition(310, 116);
		addChild(spLogOut);
		
		CCSprite spExit = CCSprite.sprite("img/main_exit_lavel.png");
		spExit.setPosition(1830, 116);
		addChild(spExit);
		
		// Each frame is taken from a throwaway sprite's displayed frame, so spRoom and spRoomTitle
		// can later switch rooms with setDisplayFrame.
		frameRoom[0] = CCSprite.sprite("img/main_room_standard_image.png").displayedFrame();
		frameRoom[1] = CCSprite.sprite("img/main_room_fourcorner_image.png").displayedFrame();
		frameRoom[2] = CCSprite.sprite("img/main_room_daigonal_image.png").displayedFrame();
		frameRoom[3] = CCSprite.sprite("img/main_room_blackout_image.png").displayedFrame();
		frameRoom[4] = CCSprite.sprite("img/main_room_post_image.png").displayedFrame();
		
		frameRoomTitle[0] = CCSprite.sprite("img/main_room_standard_label.png").displayedFrame();
		frameRoomTitle[1] = CCSprite.sprite("img/main_room_fourcorner_label.png").displayedFrame();
		frameRoomTitle[2] = CCSprite.sprite("img/main_room_diagnal_label.png").displayedFrame();
		frameRoomTitle[3] = CCSprite.sprite("img/main_room_blackout_label.png").displayedFrame();
		frameRoomTitle[4] = CCSprite.sprite("img/main_room_post_label.png").displayedFrame();
		
		// The level must be 0–4 here, or the frame lookup throws ArrayIndexOutOfBoundsException.
		spRoom = CCSprite.sprite(frameRoom[iLevel]);
		spRoom.setPosition(CGPoint.ccp(1024, 768));
		addChild(spRoom);

		spRoomTitle = CCSprite.sprite(frameRoomTitle[iLevel]);
		spRoomTitle.setPosition(CGPoint.ccp(1024, 1214));
		addChild(spRoomTitle);

		CCSprite spProfile = CCSprite.sprite("img/main_profile_background.png");
		spProfile.setPosition(327, 1451);
		addChild(spProfile);
		
		CCSprite spProfileStar = CCSprite.sprite("img/main_profile_start.png");
		spProfileStar.setPosition(80, 1451);
		addChild(spProfileStar);
		
		CCSprite spCoin = CCSprite.sprite("img/main_coin_background.png");
		spCoin.setPosition(1721, 1451);
		addChild(spCoin);
		
		CCSprite spCoinStar = CCSprite.sprite("img/main_coin_label.png");
		spCoinStar.setPosition(1468, 1451);
		addChild(spCoinStar);

		CCSprite spBeginner = CCSprite.sprite("img/main_level_button_normal.png");
		spBeginner.setPosition(posDifficulty[0]);
		spBeginner.setAnchorPoint(0, 0.5f);
		addChild(spBeginner);
		
		CCSprite spEasy = CCSprite.sprite("img/main_level_button_normal.png");
		spEasy.setPosition(posDifficulty[1]);
		spEasy.setAnchorPoint(0, 0.5f);
		addChild(spEasy);

		CCSprite spMedium = CCSprite.sprite("img/main_level_button_normal.png");
		spMedium.setPosition(posDifficulty[2]);
		spMedium.setAnchorPoint(0, 0.5f);
		addChild(spMedium);
		
		CCSprite spHard = CCSprite.sprite("img/main_level_button_normal.png");
		spHard.setPosition(posDifficulty[3]);
		spHard.setAnchorPoint(0, 0.5f);
		addChild(spHard);
		
		spSelectLevel = CCSprite.sprite("img/main_level_button_selected.png");
		spSelectLevel.setAnchorPoint(0, 0.5f);
		// The difficulty must be 0–3 to index posDifficulty. The selected marker is added after
		// the four normal markers, so it draws over the one it covers.
		spSelectLevel.setPosition(posDifficulty[bingo.getDifficulty()]);
		addChild(spSelectLevel);
		
		// The score and coin labels are drawn once, when the scene is built.
		CCLabel lblScore = CCLabel.makeLabel(bingo.getScore()+"", "", 64);
		lblScore.setColor(ccColor3B.ccYELLOW);
		lblScore.setPosition(327, 1451);
		addChild(lblScore);
		
		CCLabel lblCoin = CCLabel.makeLabel(bingo.getCoin()+"", "", 64);
		lblCoin.setColor(ccColor3B.ccYELLOW);
		lblCoin.setPosition(1715, 1451);
		addChild(lblCoin);
		
	}
	/**
	 * Rooms above 0 cost 10 coins, which are taken before moving to card selection. The enable
	 * rule in init, onNext and onPrev keeps Play off unless more than 10 coins are held.
	 */
	public void onPlay(Object sender)
	{
		if(bingo.getLevel() > 0)
			bingo.setCoin(bingo.getCoin() - 10);
		CCDirector.sharedDirector().replaceScene(SelectScene.scene());
	}
	public void onLogOut(Object sender)
	{
		// Progress is saved first, then load is called with an empty string, and then the logo
		// scene is shown.
		bingo.save();
		bingo.load("");
		CCDirector.sharedDirector().replaceScene(LogoScene.scene());
	}
	public void onExit(Object sender)
	{
		// Settings are saved, then finish and System.exit are posted to the Android UI thread,
		// where activity lifecycle calls run.
		Bingo.app.showInterstitialAds();
		bingo.save();
		bingo.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				bingo.finish();
				System.exit(1);
		    }
		});
	}
	/**
	 * The sender's tag minus 1001 gives the difficulty index. For example, Medium's tag 1003 gives
	 * 2, which moves the marker to (50, 776) and stores 2.
	 */
	public void onDifficulty(Object sender)
	{
		CCNode node = (CCNode)sender;
		spSelectLevel.setPosition(posDifficulty[node.getTag() - 1001]);
		bingo.setDifficulty(node.getTag() - 1001);
	}
	public void onNext(Object sender)
	{
		// Steps to the next room, wrapping from 4 back to 0, then swaps the room picture and title
		// and works out again whether Play is allowed.
		int iLevel = bingo.getLevel();
		iLevel++;
		if(iLevel > 4)
			iLevel = 0;
		bingo.setLevel(iLevel);
		spRoom.setDisplayFrame(frameRoom[iLevel]);
		spRoomTitle.setDisplayFrame(frameRoomTitle[iLevel]);
		// Same rule as in init: rooms above the limit are locked, and rooms above 0 also need more
		// than 10 coins.
		if(iLevel <= bingo.getLimitLevel())
		{
			btnPlay.setIsEnabled(true);
			if((bingo.getLevel() > 0) && (bingo.getCoin() <= 10))
				btnPlay.setIsEnabled(false);
		}
		else
			btnPlay.setIsEnabled(false);
		
		if(iLevel == 4)
		{
			btnNext.setIsEnabled(false);
			btnNext.setOpacity(150);
		}
		// After moving forward there is always a room before this one, so Prev is enabled again at
		// full opacity 255.
		btnPrev.setIsEnabled(true);
		btnPrev.setOpacity(255);
	}
	public void onPrev(Object sender)
	{
		// Mirror of onNext: steps back one room, wrapping from 0 to 4.
		int iLevel = bingo.getLevel();
		iLevel--;
		if(iLevel < 0)
			iLevel = 4;
		bingo.setLevel(iLevel);
		spRoom.setDisplayFrame(frameRoom[iLevel]);
		spRoomTitle.setDisplayFrame(frameRoomTitle[iLevel]);
		if(iLevel <= bingo.getLimitLevel())
		{
			btnPlay.setIsEnabled(true);
			if((bingo.getLevel() > 0) && (bingo.getCoin() <= 10))
				btnPlay.setIsEnabled(false);
		}
		else
			btnPlay.setIsEnabled(false);
	
		// After moving back there is always a room after this one, so Next is enabled again.
		btnNext.setIsEnabled(true);
		btnNext.setOpacity(255);
		
		if(iLevel == 0)
		{
			btnPrev.setIsEnabled(false);
			btnPrev.setOpacity(150);
		}
	}
	public void onHelp(Object sender)
	{
		CCDirector.sharedDirector().replaceScene(HelpScene.scene());
	}
	public void onCoin(Object sender)
	{
		
	}
	public void onProfile(Object sender)
	{
		
	}
	/**
	 * Flips the stored flag, then passes it to SoundManager so the change takes effect at once.
	 * onEffect does the same for effects.
	 */
	public void onSound(Object sender)
	{
		bingo.setSound(!bingo.getSound());
		
		SoundManager.sharedSoundManager().setBackgroundMusicOn(bingo.getSound());		
	}
	/**
	 * Only stores the flag. Nothing on this screen reads it afterwards.
	 */
	public void onAdvance(Object sender)
	{
		bingo.setAdvanced(!bingo.getAdvanced());		
	}
	public void onEffect(Object sender)
	{
		bingo.setEffect(!bingo.getEffect());
		
		SoundManager.sharedSoundManager().setEffectOn(bingo.getEffect());
	}

}
